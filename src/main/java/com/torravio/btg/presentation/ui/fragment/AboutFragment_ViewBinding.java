/*
 * Connects AboutFragment's layout views to its fields and click handlers, and later undoes that
 * wiring. The constructor looks up each id in source, casts it to the field's type and stores it
 * on target. For the four clickable views it also keeps the View so that unbind can detach the
 * listener. unbind clears target first, then nulls every bound field and listener, and a second
 * call throws IllegalStateException.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * target becomes null after unbind, which is how a repeated unbind is detected.
   */
  public AboutFragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  public View versionView;

  public View deviceView;

  public View whatsappView;

  public View chatView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTextViewVersion' and method 'onClickVersion'");
    // castView throws if the found view is not a TextView, again using the description in the
    // message.
    target.mTextViewVersion = Utils.castView(view, R.id.tv_version, "field 'mTextViewVersion'", TextView.class);
    versionView = view;
    // Clicks go through DebouncingOnClickListener, so rapid repeated taps do not reach the handler
    // each time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device, "field 'mTextViewDevice' and method 'onClickDevice'");
    target.mTextViewDevice = Utils.castView(view, R.id.tv_device, "field 'mTextViewDevice'", TextView.class);
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_whatsapp, "field 'mWhatsapp' and method 'onClickWhatsapp'");
    target.mWhatsapp = Utils.castView(view, R.id.ly_whatsapp, "field 'mWhatsapp'", LinearLayout.class);
    whatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWhatsapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_chat, "field 'mChat' and method 'onClickChat'");
    target.mChat = Utils.castView(view, R.id.ly_chat, "field 'mChat'", LinearLayout.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChat();
      }
    });
    // Views without click handlers are found and cast in one step and are not kept for unbind.
    target.mChatWhatsappContainer = Utils.findRequiredViewAsType(source, R.id.whatsapp_chat_container, "field 'mChatWhatsappContainer'", ConstraintLayout.class);
    target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTextView1'", TextView.class);
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // this.target is cleared before the fields are cleared, so a second call fails here instead of
    // touching an already-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewVersion = null;
    target.mTextViewDevice = null;
    target.mWhatsapp = null;
    target.mChat = null;
    target.mChatWhatsappContainer = null;
    target.mTextView1 = null;
    target.mTextView2 = null;
    target.mTextView3 = null;
    target.mTextView4 = null;
    target.mProgress = null;

    // Detaching the listeners stops the views from calling back into the fragment after its fields
    // have been nulled.
    versionView.setOnClickListener(null);
    versionView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
