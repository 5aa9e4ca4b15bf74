/*
 * Shows AuthenticationFragment with the intent's element and, in the same onViewReady, starts a
 * version check through ProfileSyncPresenter. Only the version answer is acted on; the other
 * presenter callbacks do nothing here. The presenter is detached when the activity is destroyed.
 */
package com.torravio.btg.presentation.ui.activity;

import android.os.Bundle;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.AuthenticationFragment;

import java.util.ArrayList;

import unnamed.ActivityPresenter;
import unnamed.ProfileSyncPresenter;

/**
 * Logged-out entry point: hosts AuthenticationFragment, which reads this activity's intent data
 * for the password-reset link, and runs the version check.
 */
public class LandingActivity extends BaseActivity implements ProfileSyncPresenter.ProfileSyncView {

    public ProfileSyncPresenter presenter;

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
        navigator.showFragment(AuthenticationFragment.newInstanceWithAsset(getIntent().getSerializableExtra("EXTRA_ELEMENT")));

        presenter = new ProfileSyncPresenter();
        // The view is attached before the request, so the result can reach showVersionAccepted.
        presenter.attachView(this);
        presenter.requestVersionCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before onViewReady created the presenter.
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void showVersionAccepted(boolean accepted) {
        // Only a rejected version reacts: true shows nothing, false opens the invalid-version
        // dialog.
        if (!accepted) {
            SkyMasActivity.showInvalidVersionDialog(this, true);
        }
    }

    /**
     * Profile, failure, empty and error callbacks are left empty; this screen ignores them.
     */
    @Override
    public void showAllocable(Boolean result) {
    }

    @Override
    public void showProfiles(ArrayList<UserProfile> profiles) {
    }

    @Override
    public void showFailure() {
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showError(String message) {
    }
}
