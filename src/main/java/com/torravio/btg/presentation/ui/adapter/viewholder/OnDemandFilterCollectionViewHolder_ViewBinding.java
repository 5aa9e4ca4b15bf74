/*
 * Wires the holder's view fields to views found by id under a given root and later clears them.
 * The constructor resolves each id through Utils.findRequiredViewAsType, which throws an exception
 * naming the field when a view is missing or of the wrong type, so a layout lacking any of these
 * ids cannot be bound. unbind nulls the target reference and every field, and may be called only
 * once.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class OnDemandFilterCollectionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards is what marks the binding as cleared.
   */
  public OnDemandFilterCollectionViewHolder target;

  public OnDemandFilterCollectionViewHolder_ViewBinding(OnDemandFilterCollectionViewHolder target,
      View source) {
    this.target = target;

    // The quoted description only feeds the error message raised when this id is missing or the
    // view has another type.
    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.ll_container,
        "field 'mLinearContainer'", LinearLayout.class);
    target.mImagenAsset =
        Utils.findRequiredViewAsType(source, R.id.img_asset, "field 'mImagenAsset'", ImageView.class);
    target.mImagenNetwork = Utils.findRequiredViewAsType(source, R.id.img_network,
        "field 'mImagenNetwork'", ImageView.class);
    target.mTextViewInLive = Utils.findRequiredViewAsType(source, R.id.txt_in_live,
        "field 'mTextViewInLive'", TextView.class);
    target.mImagenLive = Utils.findRequiredViewAsType(source, R.id.img_in_live, "field 'mImagenLive'", ImageView.class);
    target.mLinearDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail,
        "field 'mLinearDetail'", LinearLayout.class);
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration,
        "field 'mTextViewDuration'", TextView.class);
    target.mImageViewOptions = Utils.findRequiredViewAsType(source, R.id.img_options,
        "field 'mImageViewOptions'", ImageView.class);
    target.mProgressOptions = Utils.findRequiredViewAsType(source, R.id.progres_options,
        "field 'mProgressOptions'", ProgressBar.class);
    target.mTextViewTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    // The context panel and favourite group are checked only as ViewGroup, so any container layout
    // passes.
    target.mContextView =
        Utils.findRequiredViewAsType(source, R.id.context_view, "field 'mContextView'", ViewGroup.class);
    target.mTextViewTitleCV = Utils.findRequiredViewAsType(source, R.id.tv_title_cv,
        "field 'mTextViewTitleCV'", TextView.class);
    target.mTextViewDurationCV = Utils.findRequiredViewAsType(source, R.id.tv_duration_cv,
        "field 'mTextViewDurationCV'", TextView.class);
    target.mCloseCV = Utils.findRequiredViewAsType(source, R.id.img_close_cv, "field 'mCloseCV'", ImageView.class);
    target.mNotif = Utils.findRequiredViewAsType(source, R.id.imgNotif, "field 'mNotif'", ImageView.class);
    target.mFavorite = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'mFavorite'", ImageView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'mPlay'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'mShare'", ImageView.class);
    target.mProgressFav = Utils.findRequiredViewAsType(source, R.id.progress_fav, "field 'mProgressFav'", ProgressBar.class);
    target.mFavViewGroup = Utils.findRequiredViewAsType(source, R.id.rl_fav, "field 'mFavViewGroup'", ViewGroup.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.tv_description,
        "field 'mTextViewDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, so a
    // second call sees null and throws instead of repeating the work.
    OnDemandFilterCollectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the layout; touching its views
    // after this throws NullPointerException.
    target.mLinearContainer = null;
    target.mImagenAsset = null;
    target.mImagenNetwork = null;
    target.mTextViewInLive = null;
    target.mImagenLive = null;
    target.mLinearDetail = null;
    target.mTextViewDuration = null;
    target.mImageViewOptions = null;
    target.mProgressOptions = null;
    target.mTextViewTitle = null;
    target.mContextView = null;
    target.mTextViewTitleCV = null;
    target.mTextViewDurationCV = null;
    target.mCloseCV = null;
    target.mNotif = null;
    target.mFavorite = null;
    target.mPlay = null;
    target.mShare = null;
    target.mProgressFav = null;
    target.mFavViewGroup= null;
    target.mTextViewDescription = null;
  }
}
