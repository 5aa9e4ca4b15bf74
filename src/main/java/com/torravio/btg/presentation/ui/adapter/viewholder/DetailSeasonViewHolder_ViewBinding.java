/*
 * Connects DetailSeasonViewHolder's fields to views inside an item view and later disconnects
 * them. The constructor looks up each required view by id and type and stores it in the holder.
 * unbind clears the stored target first and then every field, so the holder keeps no view
 * references. A second unbind finds target null and throws.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class DetailSeasonViewHolder_ViewBinding implements Unbinder {
  public DetailSeasonViewHolder target;

  public DetailSeasonViewHolder_ViewBinding(DetailSeasonViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an error naming the quoted field when the id is
    // missing from the layout or the view has another type, so the holder and its layout must
    // agree on every id.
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
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailSeasonViewHolder target = this.target;
    // The target is read into a local and nulled before the fields are cleared, so a repeated call
    // fails here instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mTextViewDescription = null;
  }
}
