/*
 * Profile-picker screen that needs no login. onViewReady forwards to the fragment whether to offer
 * adding a profile (BUNDLE_SHOW_ADD, false by default) and the optional EXTRA_ELEMENT. Orientation
 * is fixed by device type. On a television, back is ignored until a selected profile has been
 * saved.
 */
package com.torravio.btg.presentation.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.SelectPerfilFragment;

import java.io.Serializable;

import unnamed.ActivityPresenter;
import unnamed.DeviceUtils;
import unnamed.ProfileManager;

public class SelectPerfilActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_perfil;
    }

    @Override
    public void initViews() {
        // Tablets are held in landscape, with either landscape side allowed; phones are held in
        // portrait.
        if (DeviceUtils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        boolean showAdd = getIntent().getBooleanExtra("BUNDLE_SHOW_ADD", false);
        Serializable extras = getIntent().getSerializableExtra("EXTRA_ELEMENT");
        navigator = new ActivityPresenter(getSupportFragmentManager(), R.id.content_fragment);
        navigator.showFragment(SelectPerfilFragment.newInstance(showAdd, extras));
    }

    @Override
    public void onBackPressed() {
        if (!DeviceUtils.isTelevision()) {
            super.onBackPressed();
        } else {
            // On a television, leaving is blocked while no selected profile is stored, so the user
            // has to pick one first.
            if (ProfileManager.loadSelectedProfile() != null) {
                super.onBackPressed();
            }
        }
    }
}
