/*
 * Connects four SelectPerfilFragment fields, the toolbar, background image, view pager and name
 * label, to views from the inflated layout, and clears them on unbind. Each lookup throws if its
 * id is absent or the view has a different type. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravio.btg.R;

public class SelectPerfilFragment_ViewBinding implements Unbinder {
  public SelectPerfilFragment target;

  public SelectPerfilFragment_ViewBinding(SelectPerfilFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageViewBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImageViewBg'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPerfilFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImageViewBg = null;
    target.mViewPager = null;
    target.mTextViewName = null;
  }
}
