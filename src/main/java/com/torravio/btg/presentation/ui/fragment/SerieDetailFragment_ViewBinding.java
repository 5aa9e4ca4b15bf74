/*
 * Wires SerieDetailFragment's view fields and two click handlers from the inflated layout, and
 * undoes both on unbind. The description text and the season row are looked up as plain views,
 * cast into their fields and given debounced listeners that call onClickOpenCloseDescription and
 * chancheSeason. Both views are also kept in this object, so unbind can remove the listeners after
 * the target's fields are nulled. unbind must follow the constructor exactly once; a second call
 * throws.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

public class SerieDetailFragment_ViewBinding implements Unbinder {
  public SerieDetailFragment target;

  public View descriptionView;

  public View seasonView;

  public SerieDetailFragment_ViewBinding(final SerieDetailFragment target, View source) {
    this.target = target;

    // Reused for the two views that carry click listeners.
    View view;
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.imagen_asset, "field 'mImagenAsset'", ImageView.class);
    // mViewBg is bound as a plain View, without a type check.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mScrollViewMain = Utils.findRequiredViewAsType(source, R.id.scrollView_main, "field 'mScrollViewMain'", NestedScrollView.class);
    target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeContainer'", RelativeLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTextViewDetail'", TextView.class);
    // Looked up untyped first, so the same view can be cast into the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'mTextViewDescription' and method 'onClickOpenCloseDescription'");
    target.mTextViewDescription = Utils.castView(view, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
    descriptionView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so rapid taps call the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickOpenCloseDescription();
      }
    });
    target.mTextViewCast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'mTextViewCast'", TextView.class);
    target.mTextViewDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'mTextViewDirector'", TextView.class);
    target.mLinearLayoutFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'mLinearLayoutFav'", LinearLayout.class);
    target.mImageViewFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImageViewFav'", ImageView.class);
    target.mLinearLayoutShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLinearLayoutShare'", LinearLayout.class);
    target.mTextViewSeason = Utils.findRequiredViewAsType(source, R.id.text_season, "field 'mTextViewSeason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_season, "field 'mLinearLayoutSeason' and method 'chancheSeason'");
    target.mLinearLayoutSeason = Utils.castView(view, R.id.ll_season, "field 'mLinearLayoutSeason'", LinearLayout.class);
    seasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.chancheSeason();
      }
    });
    target.mImageViewSeaso = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImageViewSeaso'", ImageView.class);
    target.mLinearLayoutSeasonDetail = Utils.findRequiredViewAsType(source, R.id.ll_season_detail, "field 'mLinearLayoutSeasonDetail'", LinearLayout.class);
    target.mRecyclerViewSeason = Utils.findRequiredViewAsType(source, R.id.recyclerview_season, "field 'mRecyclerViewSeason'", GridRecyclerView.class);
    target.mImageViewNetwork = Utils.findRequiredViewAsType(source, R.id.img_network2, "field 'mImageViewNetwork'", ImageView.class);
  }

  @Override
  public void unbind() {
    SerieDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call fails at the check above instead of writing to
    // fields that are already null.
    this.target = null;

    target.mImagenAsset = null;
    target.mViewBg = null;
    target.mScrollViewMain = null;
    target.mRelativeContainer = null;
    target.mTextViewTitle = null;
    target.mTextViewDetail = null;
    target.mTextViewDescription = null;
    target.mTextViewCast = null;
    target.mTextViewDirector = null;
    target.mLinearLayoutFav = null;
    target.mImageViewFav = null;
    target.mLinearLayoutShare = null;
    target.mTextViewSeason = null;
    target.mLinearLayoutSeason = null;
    target.mImageViewSeaso = null;
    target.mLinearLayoutSeasonDetail = null;
    target.mRecyclerViewSeason = null;
    target.mImageViewNetwork = null;

    // The listeners are removed through the views stored here, because the target's fields for
    // those views have already been set to null.
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    seasonView.setOnClickListener(null);
    seasonView = null;
  }
}
