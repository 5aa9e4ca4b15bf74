/*
 * Looks up the logo ImageView by id and stores it in ChannelLogoViewHolder's field. On unbind it
 * clears that field and its own reference, throwing if called a second time.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class ChannelLogoViewHolder_ViewBinding implements Unbinder {
  public ChannelLogoViewHolder target;

  public ChannelLogoViewHolder_ViewBinding(ChannelLogoViewHolder target, View source) {
    this.target = target;

    // Fails if the layout lacks img_logo or if that view is not an ImageView.
    target.mChannleLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mChannleLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelLogoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChannleLogo = null;

    this.target = null;
  }
}
