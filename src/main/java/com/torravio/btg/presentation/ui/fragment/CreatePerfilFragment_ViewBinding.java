/*
 * Connects CreatePerfilFragment's view fields and handlers to views found in the inflated layout,
 * and releases them again on unbind. Each view is looked up as required and cast to its field
 * type. Clicks reach the fragment through debouncing listeners, and the editor action passes only
 * its action id. unbind nulls the fields, detaches every listener and may run only once.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The four View fields keep the views that got listeners, so unbind can detach them.
 */
public class CreatePerfilFragment_ViewBinding implements Unbinder {
  public CreatePerfilFragment target;

  public View nameView;

  public View nameEditView;

  public View skipDeleteView;

  public View readyView;

  public CreatePerfilFragment_ViewBinding(final CreatePerfilFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager =
        Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mLinearBottom =
        Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'mLinearBottom'", LinearLayout.class);
    // The lookup and the cast are separate steps, because the same view is kept in nameView to
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTextViewName' and method 'onClickName'");
    target.mTextViewName = Utils.castView(view, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mEditTextName' and method 'onEditorActionName'");
    target.mEditTextName = Utils.castView(view, R.id.et_name, "field 'mEditTextName'", EditText.class);
    nameEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded. The returned boolean tells the TextView whether the
        // action was consumed.
        return target.onEditorActionName(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_delete, "field 'mTextViewSkipDelete' and method 'onClickSkip'");
    target.mTextViewSkipDelete =
        Utils.castView(view, R.id.tv_skip_delete, "field 'mTextViewSkipDelete'", TextView.class);
    skipDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ready, "field 'mTextViewReady' and method 'onClickReady'");
    target.mTextViewReady = Utils.castView(view, R.id.tv_ready, "field 'mTextViewReady'", TextView.class);
    readyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickReady();
      }
    });
  }

  @Override public void unbind() {
    CreatePerfilFragment target = this.target;
    // A second call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mLinearBottom = null;
    target.mTextViewName = null;
    target.mEditTextName = null;
    target.mTextViewSkipDelete = null;
    target.mTextViewReady = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    nameView.setOnClickListener(null);
    nameView = null;
    ((TextView) nameEditView).setOnEditorActionListener(null);
    nameEditView = null;
    skipDeleteView.setOnClickListener(null);
    skipDeleteView = null;
    readyView.setOnClickListener(null);
    readyView = null;
  }
}
