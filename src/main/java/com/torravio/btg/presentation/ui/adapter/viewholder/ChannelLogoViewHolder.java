/*
 * Shows a single channel logo in a list cell that takes no input. The constructor strips click and
 * focus from the item view, and bind hands the asset to AssetImageLoader with a size chosen by
 * device type.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;

import unnamed.AssetImageLoader;
import unnamed.BaseViewHolder;
import unnamed.DeviceUtils;

public class ChannelLogoViewHolder extends BaseViewHolder<Asset> {

    @BindView(R.id.img_logo)
    public ImageView mChannleLogo;

    public ChannelLogoViewHolder(View view) {
        super(view);

        // Force disable focus
        view.setOnClickListener(null);
        view.setClickable(false);
        view.setFocusable(false);

        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(Asset element) {
        super.bind(element);

        // Both values always come out equal: 320 by 320 on tablets, 240 by 240 otherwise.
        int with = (DeviceUtils.isTablet()) ? 320 : 240;
        int height = (!DeviceUtils.isTablet()) ? 240 : 320;
        AssetImageLoader.loadChannelLogo(mChannleLogo, element, with, height);
    }
}
