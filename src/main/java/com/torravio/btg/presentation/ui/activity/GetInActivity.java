/*
 * Single-fragment screen that shows LandingFragment in content_fragment, passing along whatever
 * element arrived with the intent; it answers false to isLoginRequired.
 */
package com.torravio.btg.presentation.ui.activity;

import android.os.Bundle;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.LandingFragment;

import unnamed.ActivityPresenter;

/**
 * Phone login screen: the login form of LandingFragment, with the element to open after login.
 */
public class GetInActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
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
        // getSerializableExtra gives null when the intent has no EXTRA_ELEMENT, and that null is
        // handed to the fragment unchanged.
        navigator.showFragment(LandingFragment.newInstanceWithAsset(getIntent().getSerializableExtra("EXTRA_ELEMENT"), false));
    }
}
