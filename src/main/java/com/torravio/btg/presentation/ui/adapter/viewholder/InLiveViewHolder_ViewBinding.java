/*
 * Fills every @BindView field of an InLiveViewHolder with its view from the given root, cast to
 * the declared widget class, and nulls them all on unbind. ButterKnife.bind(this, view) in the
 * holder's constructor locates this class by the holder's name and calls this constructor, so
 * every lookup finishes before bind runs. unbind is allowed once, and after it the holder's view
 * fields read null.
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

public class InLiveViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind, which lets unbind detect a repeated
   * call.
   */
  public InLiveViewHolder target;

  /**
   * Lookups run in field order; the first id missing from source, or found with another view type,
   * aborts binding with an exception naming that field and leaves the later fields unset.
   */
  public InLiveViewHolder_ViewBinding(InLiveViewHolder target, View source) {
    this.target = target;

    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLinearContainer'", LinearLayout.class);
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.img_asset, "field 'mImagenAsset'", ImageView.class);
    target.mImagenNetwork = Utils.findRequiredViewAsType(source, R.id.img_network, "field 'mImagenNetwork'", ImageView.class);
    target.mTextViewInLive = Utils.findRequiredViewAsType(source, R.id.txt_in_live, "field 'mTextViewInLive'", TextView.class);
    target.mImagenLive = Utils.findRequiredViewAsType(source, R.id.img_in_live, "field 'mImagenLive'", ImageView.class);
    target.mLinearDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'mLinearDetail'", LinearLayout.class);
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTextViewDuration'", TextView.class);
    target.mImageViewOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mImageViewOptions'", ImageView.class);
    target.mProgressOptions = Utils.findRequiredViewAsType(source, R.id.progres_options, "field 'mProgressOptions'", ProgressBar.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    // Only ViewGroup is required here, so the context panel can be any container type.
    target.mContextView = Utils.findRequiredViewAsType(source, R.id.context_view, "field 'mContextView'", ViewGroup.class);
    target.mTextViewTitleCV = Utils.findRequiredViewAsType(source, R.id.tv_title_cv, "field 'mTextViewTitleCV'", TextView.class);
    target.mTextViewDurationCV = Utils.findRequiredViewAsType(source, R.id.tv_duration_cv, "field 'mTextViewDurationCV'", TextView.class);
    target.mCloseCV = Utils.findRequiredViewAsType(source, R.id.img_close_cv, "field 'mCloseCV'", ImageView.class);
    target.mNotif = Utils.findRequiredViewAsType(source, R.id.imgNotif, "field 'mNotif'", ImageView.class);
    target.mFavorite = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'mFavorite'", ImageView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'mPlay'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'mShare'", ImageView.class);
    target.mProgressFav = Utils.findRequiredViewAsType(source, R.id.progress_fav, "field 'mProgressFav'", ProgressBar.class);
    target.mFavViewGroup = Utils.findRequiredViewAsType(source, R.id.rl_fav, "field 'mFavViewGroup'", ViewGroup.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    InLiveViewHolder target = this.target;
    // Reached on a second unbind of the same binding, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so this binding holds no holder reference once unbind
    // returns.
    this.target = null;

    // After this the holder must not touch its views, because bind or applyState would hit null
    // fields.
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
    target.mFavViewGroup = null;
    target.mTextViewDescription = null;
  }
}
