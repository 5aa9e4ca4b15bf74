/*
 * Binds the layout's views to NetworksFragment's fields and clears them on unbind. Each lookup is
 * required, so a missing id or wrong view type fails when binding rather than later.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class NetworksFragment_ViewBinding implements Unbinder {
    public NetworksFragment target;

    public NetworksFragment_ViewBinding(NetworksFragment target, View source) {
        this.target = target;

        target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.imagen_asset, "field 'mImagenAsset'", ImageView.class);
        target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
        target.mViewBg2 = Utils.findRequiredView(source, R.id.view_bg_2, "field 'mViewBg2'");
        target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeContainer'", RelativeLayout.class);
        target.mGridNetworks = Utils.findRequiredViewAsType(source, R.id.grid_networks, "field 'mGridNetworks'", ListView.class);
    }

    /**
     * A second call throws because target has already been cleared. Nulling the fields releases
     * the fragment's references to the views.
     */
    @Override
    public void unbind() {
        NetworksFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImagenAsset = null;
        target.mViewBg = null;
        target.mViewBg2 = null;
        target.mRelativeContainer = null;
        target.mGridNetworks = null;
    }
}
