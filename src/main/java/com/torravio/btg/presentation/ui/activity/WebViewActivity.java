/*
 * Full-screen WebView with JavaScript on that loads the address in BUNDLE_URL_WEBVIEW. Because a
 * WebViewClient is attached, links open in the same view.
 */
package com.torravio.btg.presentation.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page given in BUNDLE_URL_WEBVIEW.
 */
public class WebViewActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("BUNDLE_URL_WEBVIEW"));
    }
}
