/*
 * Binds the movie detail fragment's views from an inflated layout into its fields, and makes a tap
 * on the description text call onClickOpenCloseDescription. The constructor looks up each view by
 * resource id and fails if one is missing or of the wrong type. It keeps the description view so
 * that its listener can be removed later. unbind reverses this once: it nulls the fragment's
 * fields, detaches the click listener and drops its own references, and a second call throws.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MovieDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  public MovieDetailFragment target;

  /**
   * Held only so that unbind can clear the click listener set on it.
   */
  public View viewDescription;

  public MovieDetailFragment_ViewBinding(final MovieDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the layout must contain every one of these ids; the quoted string only names the field in
    // that error.
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.iv_asset_poster, "field 'mImagenAsset'", ImageView.class);
    target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeContainer'", RelativeLayout.class);
    target.mScrollViewMain = Utils.findRequiredViewAsType(source, R.id.scrollView_main, "field 'mScrollViewMain'", NestedScrollView.class);
    target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLinearHeader'", LinearLayout.class);
    target.mImageViewNetwork = Utils.findRequiredViewAsType(source, R.id.img_network, "field 'mImageViewNetwork'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTextViewDetail'", TextView.class);
    // The description view is both a field and a click target, so it is found once, then cast into
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'mTextViewDescription' and method 'onClickOpenCloseDescription'");
    target.mTextViewDescription = Utils.castView(view, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
    viewDescription = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one was handled,
    // so a burst of taps toggles the description once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenCloseDescription();
      }
    });
    target.mTextViewCast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'mTextViewCast'", TextView.class);
    target.mTextViewDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'mTextViewDirector'", TextView.class);
    target.mLinearLayoutFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'mLinearLayoutFav'", LinearLayout.class);
    target.mImageViewFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImageViewFav'", ImageView.class);
    target.mLinearLayoutNot = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'mLinearLayoutNot'", LinearLayout.class);
    target.mLinearLayoutShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLinearLayoutShare'", LinearLayout.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_time_remaining, "field 'mTextViewTimeRemaining'", TextView.class);
    target.mLinearLayoutRelated = Utils.findRequiredViewAsType(source, R.id.ll_related, "field 'mLinearLayoutRelated'", LinearLayout.class);
    target.mLinearLayoutSeeMore = Utils.findRequiredViewAsType(source, R.id.ll_see_more, "field 'mLinearLayoutSeeMore'", LinearLayout.class);
    target.mRecyclerViewRelated = Utils.findRequiredViewAsType(source, R.id.recyclerview_related, "field 'mRecyclerViewRelated'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MovieDetailFragment target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagenAsset = null;
    target.mRelativeContainer = null;
    target.mScrollViewMain = null;
    target.mLinearHeader = null;
    target.mImageViewNetwork = null;
    target.mTextViewTitle = null;
    target.mTextViewDetail = null;
    target.mTextViewDescription = null;
    target.mTextViewCast = null;
    target.mTextViewDirector = null;
    target.mLinearLayoutFav = null;
    target.mImageViewFav = null;
    target.mLinearLayoutNot = null;
    target.mLinearLayoutShare = null;
    target.mTextViewTime = null;
    target.mTextViewTimeRemaining = null;
    target.mLinearLayoutRelated = null;
    target.mLinearLayoutSeeMore = null;
    target.mRecyclerViewRelated = null;

    // Removing the listener stops the anonymous class, which captured target, from keeping the
    // fragment reachable through the view.
    viewDescription.setOnClickListener(null);
    viewDescription = null;
  }
}
