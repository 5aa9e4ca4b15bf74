/*
 * Binds ConcertDetailFragment's view fields from the inflated layout and attaches the
 * description's click handler. The constructor does all lookups at once, and unbind clears them.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, so a layout without
 * any of these ids fails at bind time. unbind may run only once, because the target is cleared on
 * the first call.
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

/**
 * Implements Unbinder so the fragment can release every bound view through a single unbind call.
 */
public class ConcertDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public ConcertDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  public View descriptionView;

  public ConcertDetailFragment_ViewBinding(final ConcertDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.iv_asset_poster, "field 'mImagenAsset'", ImageView.class);
    target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeContainer'", RelativeLayout.class);
    target.mScrollViewMain = Utils.findRequiredViewAsType(source, R.id.scrollView_main, "field 'mScrollViewMain'", NestedScrollView.class);
    target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLinearHeader'", LinearLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTextViewDetail'", TextView.class);
    // The description view is looked up and then cast in two steps, because the same view also
    // gets a listener. The description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'mTextViewDescription' and method 'onClickOpenCloseDescription'");
    target.mTextViewDescription = Utils.castView(view, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
    descriptionView = view;
    // DebouncingOnClickListener debounces clicks, so a quick double tap does not expand and then collapse the
    // description straight away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenCloseDescription();
      }
    });
    target.mTextViewPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTextViewPlace'", TextView.class);
    target.mTextViewGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTextViewGender'", TextView.class);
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
    ConcertDetailFragment target = this.target;
    // A second call fails here instead of clearing fields on an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagenAsset = null;
    target.mRelativeContainer = null;
    target.mScrollViewMain = null;
    target.mLinearHeader = null;
    target.mTextViewTitle = null;
    target.mTextViewDetail = null;
    target.mTextViewDescription = null;
    target.mTextViewPlace = null;
    target.mTextViewGender = null;
    target.mLinearLayoutFav = null;
    target.mImageViewFav = null;
    target.mLinearLayoutNot = null;
    target.mLinearLayoutShare = null;
    target.mTextViewTime = null;
    target.mTextViewTimeRemaining = null;
    target.mLinearLayoutRelated = null;
    target.mLinearLayoutSeeMore = null;
    target.mRecyclerViewRelated = null;

    // Removing the listener drops its captured reference to the fragment.
    descriptionView.setOnClickListener(null);
    descriptionView = null;
  }
}
