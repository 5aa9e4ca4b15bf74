/*
 * Detail screen with a toolbar and back arrow that lists a whole collection. The title comes from
 * EXTRA_TITLE, and the fragment is built from the Component in EXTRA_COMPONENT.
 */
package com.torravio.btg.presentation.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Toolbox.webapi.Component;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.SeeAllFragment;

import unnamed.ActivityPresenter;

/**
 * Lists a whole collection under the title EXTRA_TITLE: the items stored under "SEEALL_VALUES",
 * or the pages of the section component EXTRA_COMPONENT.
 */
public class SeeAllActivity extends BaseActivity {

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initViews() {
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        setDisplayHomeAsUp(true);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        setTitleText(getIntent().getStringExtra("EXTRA_TITLE"));
        navigator = new ActivityPresenter(getSupportFragmentManager(), R.id.content_fragment);
        // getSerializableExtra returns null when EXTRA_COMPONENT is absent, so the fragment is
        // then created with a null component.
        navigator.showFragment(SeeAllFragment.newInstance((Component) getIntent().getSerializableExtra("EXTRA_COMPONENT")));
    }
}
