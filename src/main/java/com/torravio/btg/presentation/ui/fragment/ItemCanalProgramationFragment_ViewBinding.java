/*
 * Butter Knife binder for ItemCanalProgramationFragment. The constructor looks up each view by id
 * in the inflated layout and stores it in the fragment's public fields. unbind() clears those
 * fields again and detaches the binder from its fragment.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;

import butterknife.internal.Utils;

public class ItemCanalProgramationFragment_ViewBinding implements Unbinder {
    public ItemCanalProgramationFragment target;

    public ItemCanalProgramationFragment_ViewBinding(ItemCanalProgramationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has another type. A layout without any one of these views therefore cannot be
        // bound.
        target.mCarousel = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mCarousel'", CarouselLinearLayout.class);
        target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearContainer'", ConstraintLayout.class);
        target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
        target.mProgressTime = Utils.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressTime'", ProgressBar.class);
        target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
        target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
        target.mImageType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImageType'", ImageView.class);
    }

    @Override
    public void unbind() {
        ItemCanalProgramationFragment target = this.target;
        // The target doubles as a bound flag, so a second unbind() is rejected instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this the fragment's view fields are null, which is why the posted progress
        // runnable checks mProgressTime before using it.
        target.mCarousel = null;
        target.mLinearContainer = null;
        target.mTextType = null;
        target.mTextName = null;
        target.mProgressTime = null;
        target.mTextTime = null;
        target.mTextDescription = null;
        target.mImageType = null;
    }
}
