/*
 * Hosts the password-change fragment for an account reached through a link, with no login
 * required. The account email is read from the opening link's query and handed to the fragment.
 */
package com.torravio.btg.presentation.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.ModifyPasswordFragment;

import unnamed.ActivityPresenter;

/**
 * Opened from the password-reset link; the link's "email" parameter names the account.
 */
public class ModifyPasswordActivity extends BaseActivity {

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
        Uri data = getIntent().getData();
        navigator = new ActivityPresenter(getSupportFragmentManager(), R.id.content_fragment);
        // When the intent carries no data, for example a launch without a link, the fragment
        // receives a null email instead of this line failing.
        navigator.showFragment(ModifyPasswordFragment.newInstance(data != null ? data.getQueryParameter("email") : null));
    }
}
