/*
 * Binding for NetworkViewHolder: the constructor looks up the required ImageView with id
 * icon_network in source without assigning it anywhere, and unbind throws IllegalStateException.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class NetworkViewHolder_ViewBinding implements Unbinder {

  public NetworkViewHolder_ViewBinding(NetworkViewHolder target, View source) {
    Utils.findRequiredViewAsType(source, R.id.icon_network, "field 'mImageNetwork'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
