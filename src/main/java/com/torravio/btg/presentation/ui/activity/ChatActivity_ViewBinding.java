/*
 * Wires four views of a ChatActivity layout into the activity's fields and later clears them. The
 * constructor looks up each view by id in the source view and fails if one is missing or of
 * another type. Unbind may run only once, since it drops the stored target.
 */
package com.torravio.btg.presentation.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class ChatActivity_ViewBinding implements Unbinder {
  public ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.webViewsContainer = Utils.findRequiredViewAsType(source, R.id.web_view_stack, "field 'webViewsContainer'", RelativeLayout.class);
    target.emptyChat = Utils.findRequiredViewAsType(source, R.id.tvEmptyChat, "field 'emptyChat'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.webViewsContainer = null;
    target.emptyChat = null;
    target.progressBar = null;
  }
}
