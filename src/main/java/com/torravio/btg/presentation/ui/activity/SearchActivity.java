/*
 * Shows search results for the query in the BUNDLE_SEARCH extra and uses the query as the title.
 * Both the first launch (onViewReady) and later intents delivered to the running instance
 * (onNewIntent) go through showSearch. showSearch shows a new SearchFragment built for that query.
 */
package com.torravio.btg.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.SearchFragment;

import unnamed.ActivityPresenter;

/**
 * Shows the results of the query "BUNDLE_SEARCH"; a new query from the search dialog reaches the
 * running screen through onNewIntent.
 */
public class SearchActivity extends BaseActivity {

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
        // navigator must exist before showSearch runs, because showSearch uses it.
        navigator = new ActivityPresenter(getSupportFragmentManager(), R.id.content_fragment);
        showSearch(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see the latest query, not the one
        // the screen was launched with.
        setIntent(intent);
        showSearch(intent);
    }

    public void showSearch(Intent intent) {
        String query = intent.getStringExtra("BUNDLE_SEARCH");
        setTitleText(query);
        navigator.showFragment(SearchFragment.withSearch(query));
    }
}
