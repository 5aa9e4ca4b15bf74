/*
 * Binding object for HomeBrightcoveViewHolder. The constructor looks up the required ll_container
 * view by id and type before throwing, and unbind throws IllegalStateException on every call
 * without touching any holder.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class HomeBrightcoveViewHolder_ViewBinding implements Unbinder {

  public HomeBrightcoveViewHolder_ViewBinding(HomeBrightcoveViewHolder target, View source) {
    LinearLayout mLinearContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLinearContainer'", LinearLayout.class);
    // the holder has no field to receive this view, so binding always fails
    throw new NullPointerException();
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
