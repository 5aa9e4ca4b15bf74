/*
 * Connects AccountFragment's layout views to its fields and routes taps on the edit and change
 * images to onClickEdit and onClickChange through debouncing listeners. Those two views are also
 * kept in editView and changeView so that unbind can detach their listeners. unbind clears target
 * first and throws IllegalStateException if it is called again.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountFragment_ViewBinding implements Unbinder {
  public AccountFragment target;

  public View editView;

  public View changeView;

  /**
   * Every lookup is required. A missing id or a view of the wrong type throws during construction,
   * and the fields assigned before that point stay set.
   */
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    target.mImageViewUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImageViewUser'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'mImageViewEdit' and method 'onClickEdit'");
    target.mImageViewEdit = Utils.castView(view, R.id.img_edit, "field 'mImageViewEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change, "field 'mImageViewChange' and method 'onClickChange'");
    target.mImageViewChange = Utils.castView(view, R.id.img_change, "field 'mImageViewChange'", ImageView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChange();
      }
    });
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTextViewType'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewUser = null;
    target.mImageViewEdit = null;
    target.mImageViewChange = null;
    target.mTextViewName = null;
    target.mTextViewType = null;
    target.mTabLayout = null;
    target.mContainer = null;

    // Detaching the listeners stops taps from reaching the fragment after its fields have been
    // nulled.
    editView.setOnClickListener(null);
    editView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
