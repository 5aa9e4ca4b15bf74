/*
 * Connects XDRViewHolder's view fields to the row layout and later releases them, in the Unbinder
 * form that ButterKnife uses. The constructor looks up each id in the source view and assigns the
 * result to the matching holder field, and unbind drops the holder and nulls those same fields.
 * Both lists must stay in step with the @BindView fields in XDRViewHolder, so adding or renaming a
 * field there needs the same change in both places here.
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

public class XDRViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  public XDRViewHolder target;

  public XDRViewHolder_ViewBinding(XDRViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view under that id that is of the given class and throws otherwise,
    // with the quoted field text naming the field in that error. A layout lacking any one of these
    // ids fails the whole binding.
    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLinearContainer'", ViewGroup.class);
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.img_asset, "field 'mImagenAsset'", ImageView.class);
    target.mTextViewInLive = Utils.findRequiredViewAsType(source, R.id.txt_in_live, "field 'mTextViewInLive'", TextView.class);
    target.mImagenLive = Utils.findRequiredViewAsType(source, R.id.img_in_live, "field 'mImagenLive'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgress'", ProgressBar.class);
    target.mLinearDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'mLinearDetail'", LinearLayout.class);
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTextViewDuration'", TextView.class);
    target.mImageViewOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mImageViewOptions'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mProgressOptions = Utils.findRequiredViewAsType(source, R.id.progres_options, "field 'mProgressOptions'", ProgressBar.class);
    target.mLinearMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLinearMenu'", LinearLayout.class);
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
    XDRViewHolder target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding stops holding the holder even
    // while it empties it.
    this.target = null;

    // Nulling each field lets the views be released while the holder stays alive; any later use of
    // the holder's views would hit null.
    target.mLinearContainer = null;
    target.mImagenAsset = null;
    target.mTextViewInLive = null;
    target.mImagenLive = null;
    target.mProgress = null;
    target.mLinearDetail = null;
    target.mTextViewDuration = null;
    target.mImageViewOptions = null;
    target.mTextViewTitle = null;
    target.mProgressOptions = null;
    target.mLinearMenu = null;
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
