/*
 * Looks up each view the detail fragment uses in the source view, stores it on the target's
 * fields, and connects the description text to the fragment's open/close handler. unbind() undoes
 * this. The constructor must run once source holds the inflated layout, because every lookup is
 * required and fails on a missing id or a wrong view type. unbind() works only once: it clears
 * target first, so a second call throws. The description view is also kept in its own field, so
 * unbind can remove its listener after the target's fields are nulled.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravio.btg.R;

/**
 * Binds the detail panel shown under the player; the description toggles through a debounced click.
 */
public class PlayerDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  public PlayerDetailFragment target;

  /**
   * Held so unbind can remove the click listener, since the target's own description field is
   * cleared before that step.
   */
  public View descriptionView;

  public PlayerDetailFragment_ViewBinding(final PlayerDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception whose message includes the quoted text, so a
    // layout without this id or with another view type stops here.
    target.mRecyclerViewRelated = Utils.findRequiredViewAsType(source, R.id.recyclerview_related, "field 'mRecyclerViewRelated'", RecyclerView.class);
    target.mImageViewNot = Utils.findRequiredViewAsType(source, R.id.img_not, "field 'mImageViewNot'", ImageView.class);
    target.mImageViewNetwork = Utils.findRequiredViewAsType(source, R.id.img_network, "field 'mImageViewNetwork'", ImageView.class);
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.iv_asset_poster, "field 'mImagenAsset'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTextViewDetail'", TextView.class);
    // The description view is looked up once and then cast, because the same view both fills a
    // field and takes the click. The message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'mTextViewDescription' and method 'onClickOpenCloseDescription'");
    target.mTextViewDescription = Utils.castView(view, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
    descriptionView = view;
    // A debouncing listener ignores clicks that come in quick succession, so a double tap toggles
    // the description only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenCloseDescription();
      }
    });
    target.mTextViewCast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'mTextViewCast'", TextView.class);
    target.mTextViewDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'mTextViewDirector'", TextView.class);
    target.mLinearLayoutFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'mLinearLayoutFav'", LinearLayout.class);
    target.mLinearLayoutNot = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'mLinearLayoutNot'", LinearLayout.class);
    target.mImageViewFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImageViewFav'", ImageView.class);
    target.mLinearLayoutRelated = Utils.findRequiredViewAsType(source, R.id.ll_related, "field 'mLinearLayoutRelated'", LinearLayout.class);
    target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeContainer'", RelativeLayout.class);
    target.mBgContainer = Utils.findRequiredViewAsType(source, R.id.square_bg, "field 'mBgContainer'", ViewGroup.class);
    // mViewBg and mViewBg2 are taken as plain View with no type check, so any view type in the
    // layout is accepted.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mViewBg2 = Utils.findRequiredView(source, R.id.view_bg_2, "field 'mViewBg2'");
    target.mScrollViewMain = Utils.findRequiredViewAsType(source, R.id.scrollView_main, "field 'mScrollViewMain'", ScrollView.class);
    target.mLinearLayoutSeeMore = Utils.findRequiredViewAsType(source, R.id.ll_see_more, "field 'mLinearLayoutSeeMore'", LinearLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'mAdContainer'", RelativeLayout.class);
    target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLinearHeader'", LinearLayout.class);
    target.mLinearLayoutShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLinearLayoutShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the steps below can still reach the
    // fragment.
    PlayerDetailFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewRelated = null;
    target.mImageViewNot = null;
    target.mImageViewNetwork = null;
    target.mImagenAsset = null;
    target.mTextViewTitle = null;
    target.mTextViewDetail = null;
    target.mTextViewDescription = null;
    target.mTextViewCast = null;
    target.mTextViewDirector = null;
    target.mLinearLayoutFav = null;
    target.mLinearLayoutNot = null;
    target.mImageViewFav = null;
    target.mLinearLayoutRelated = null;
    target.mRelativeContainer = null;
    target.mBgContainer = null;
    target.mViewBg = null;
    target.mViewBg2 = null;
    target.mScrollViewMain = null;
    target.mLinearLayoutSeeMore = null;
    target.mAdContainer = null;
    target.mLinearHeader = null;
    target.mLinearLayoutShare = null;

    // Removing the listener also drops the anonymous class, which captures target and would
    // otherwise keep the fragment reachable from the view.
    descriptionView.setOnClickListener(null);
    descriptionView = null;
  }
}
