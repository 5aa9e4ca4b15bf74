/*
 * View holder for NetworkItem whose protected constructor passes a null view to the base class.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import com.torravio.btg.data.model.Btg.NetworkItem;

import unnamed.BaseViewHolder;

public class NetworkViewHolder extends BaseViewHolder<NetworkItem> {

  protected NetworkViewHolder() {
    super(null);
  }
}
