/*
 * Binds OnDemandFragment's grid, type strip, header and refresh views in the constructor and nulls
 * them all in unbind. unbind throws if called twice. Each lookup fails with the quoted field name
 * when the view is missing or of the wrong class.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

/**
 * Binds the on-demand grid, the type filter strip and the header views.
 */
public class OnDemandFragment_ViewBinding implements Unbinder {
  public OnDemandFragment target;

  public OnDemandFragment_ViewBinding(OnDemandFragment target, View source) {
    this.target = target;

    target.mRecyclerOnDemand = Utils.findRequiredViewAsType(source, R.id.mGridRecyclerOnDemand, "field 'mRecyclerOnDemand'", GridRecyclerView.class);
    target.mLinearLayoutType = Utils.findRequiredViewAsType(source, R.id.mLinearLayoutType, "field 'mLinearLayoutType'", LinearLayout.class);
    target.mScrollViewType = Utils.findRequiredViewAsType(source, R.id.mHorizontalScrollViewType, "field 'mScrollViewType'", HorizontalScrollView.class);
    target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.mRelativeContainer, "field 'mRelativeContainer'", RelativeLayout.class);
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.mImagePlaceholderAsset, "field 'mImagenAsset'", ImageView.class);
    // mViewBg and mViewBg2 are bound as plain View, so only their presence is checked, not their
    // class.
    target.mViewBg = Utils.findRequiredView(source, R.id.mViewBg, "field 'mViewBg'");
    target.mViewBg2 = Utils.findRequiredView(source, R.id.mViewBg2, "field 'mViewBg2'");
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OnDemandFragment target = this.target;
    // target is nulled just below, so a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fields drops the references to views that are no longer used. The fragment has
    // to be bound again before it touches them.
    target.mRecyclerOnDemand = null;
    target.mLinearLayoutType = null;
    target.mScrollViewType = null;
    target.mRelativeContainer = null;
    target.mImagenAsset = null;
    target.mViewBg = null;
    target.mViewBg2 = null;
    target.mSwipeRefresh = null;
  }
}
