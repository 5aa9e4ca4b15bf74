/*
 * Asset-typed view holder whose only constructor passes a null item view to BaseViewHolder.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import com.torravio.btg.data.model.Ooyala.asset.Asset;

import unnamed.BaseViewHolder;

public class HomeBrightcoveViewHolder extends BaseViewHolder<Asset> {

    protected HomeBrightcoveViewHolder() {
        super(null);
    }
}
