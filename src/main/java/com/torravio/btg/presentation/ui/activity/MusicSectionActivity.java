/*
 * Shows one music section on a detail screen with a toolbar and back arrow. start stores the
 * section rows statically on MusicSectionFragment and passes only the title through the intent.
 * onViewReady then sets that title and shows a fragment built without arguments, so the rows reach
 * it only through that static setter.
 */
package com.torravio.btg.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.MusicSectionFragment;

import java.util.ArrayList;
import java.util.TreeMap;

import unnamed.ActivityPresenter;

/**
 * One music section (concerts or karaoke) under its title: its rows of items.
 */
public class MusicSectionActivity extends BaseActivity {

    public static void start(Context context, String title, TreeMap<String, ArrayList<Object>> items) {
        // The rows go through a static setter, not intent extras, so they must be set before
        // startActivity; newInstance takes no arguments to carry them.
        MusicSectionFragment.setSections(items);
        context.startActivity(new Intent(context, MusicSectionActivity.class).putExtra("EXTRA_TITLE", title));
    }

    @Override
    public boolean isLoginRequired() {
        // A logged-in user is required here, unlike on the password and profile-picker screens.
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
        navigator.showFragment(MusicSectionFragment.newInstance());
    }
}
