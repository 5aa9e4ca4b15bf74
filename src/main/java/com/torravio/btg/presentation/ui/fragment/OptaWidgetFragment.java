/*
 * WebView fragment for the statistics widget. newInstance stores the address under extra_url, and
 * onCreateView loads it into a JavaScript-enabled WebView that becomes the fragment's whole view.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The player's statistics tab: the Opta widget page at the given address.
 */
public class OptaWidgetFragment extends Fragment {

  public static OptaWidgetFragment newInstance(String url) {
    Bundle args = new Bundle();
    args.putString("extra_url", url);
    OptaWidgetFragment fragment = new OptaWidgetFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A new WebView is created each time the view is recreated, so the page reloads from the
    // stored argument.
    WebView webView = new WebView(inflater.getContext());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.loadUrl(getArguments().getString("extra_url"));
    return webView;
  }
}
