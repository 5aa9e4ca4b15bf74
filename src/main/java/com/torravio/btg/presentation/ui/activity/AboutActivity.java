/*
 * Screen with no views of its own: onViewReady puts AboutFragment into the content_fragment
 * container, and it answers false to isLoginRequired.
 */
package com.torravio.btg.presentation.ui.activity;

import android.os.Bundle;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.AboutFragment;

import unnamed.ActivityPresenter;

/**
 * About screen: hosts AboutFragment.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // Whichever layout is returned must contain R.id.content_fragment, the container handed to
        // ActivityPresenter in onViewReady.
        return R.layout.activity_create_perfil;
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        navigator = new ActivityPresenter(getSupportFragmentManager(), R.id.content_fragment);
        navigator.showFragment(AboutFragment.newInstance());
    }
}
