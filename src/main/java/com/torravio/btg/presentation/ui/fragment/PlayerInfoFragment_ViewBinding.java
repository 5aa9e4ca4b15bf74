/*
 * Finds the pager and tab views in the given root view and assigns them to the fragment's fields.
 * unbind sets both fields back to null.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class PlayerInfoFragment_ViewBinding implements Unbinder {
  public PlayerInfoFragment target;

  public PlayerInfoFragment_ViewBinding(PlayerInfoFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PlayerInfoFragment target = this.target;
    // Calling unbind a second time fails, because the first call already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
