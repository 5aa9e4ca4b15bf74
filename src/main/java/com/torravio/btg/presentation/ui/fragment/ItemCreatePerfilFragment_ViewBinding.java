/*
 * Butter Knife binder that assigns the carousel root and the user image to
 * ItemCreatePerfilFragment, and clears both on unbind().
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;

import butterknife.internal.Utils;

public class ItemCreatePerfilFragment_ViewBinding implements Unbinder {
    public ItemCreatePerfilFragment target;

    public ItemCreatePerfilFragment_ViewBinding(ItemCreatePerfilFragment target, View source) {
        this.target = target;

        target.mCarousel = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mCarousel'", CarouselLinearLayout.class);
        target.mImageViewUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImageViewUser'", ImageView.class);
    }

    @Override
    public void unbind() {
        ItemCreatePerfilFragment target = this.target;
        // unbind() may run only once; a second call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mCarousel = null;
        target.mImageViewUser = null;
    }
}
