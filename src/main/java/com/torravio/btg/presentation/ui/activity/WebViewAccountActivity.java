/*
 * Loads one of three fixed account pages into a WebView with JavaScript on. The page is chosen by
 * using BUNDLE_TYPE_SKY as an index into PAGES, and no login is needed.
 */
package com.torravio.btg.presentation.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.base.BaseActivity;

/**
 * Fixed account pages: BUNDLE_TYPE_SKY 0 = questions, 1 = terms, 2 = privacy.
 */
public class WebViewAccountActivity extends BaseActivity {

    /**
     * The order must match the values senders put in BUNDLE_TYPE_SKY. A value outside 0 to 2
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] PAGES = { R.string.account_url_questions, R.string.account_url_terms, R.string.account_url_privacy };

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_account;
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.web_view_account);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // When the extra is missing, the default of 0 selects the questions page.
        webView.loadUrl(getString(PAGES[getIntent().getIntExtra("BUNDLE_TYPE_SKY", 0)]));
    }
}
