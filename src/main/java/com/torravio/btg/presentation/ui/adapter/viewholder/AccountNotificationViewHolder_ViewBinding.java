/*
 * Connects an AccountNotificationViewHolder to its row layout by looking up six views by id and
 * writing them into the holder's public fields. The constructor does the lookups. unbind clears
 * those fields and the stored holder, so it can succeed only once.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class AccountNotificationViewHolder_ViewBinding implements Unbinder {
  public AccountNotificationViewHolder target;

  public AccountNotificationViewHolder_ViewBinding(AccountNotificationViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in source and of the given class; the quoted field
    // name appears in the error raised when it is not.
    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLinearContainer'", LinearLayout.class);
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.img_asset, "field 'mImagenAsset'", ImageView.class);
    target.mImagenNetwork = Utils.findRequiredViewAsType(source, R.id.img_network, "field 'mImagenNetwork'", ImageView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mImagenOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mImagenOptions'", ImageView.class);
  }

  @Override
  public void unbind() {
    AccountNotificationViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearContainer = null;
    target.mImagenAsset = null;
    target.mImagenNetwork = null;
    target.mTextViewDescription = null;
    target.mTextViewTitle = null;
    target.mImagenOptions = null;

    this.target = null;
  }
}
