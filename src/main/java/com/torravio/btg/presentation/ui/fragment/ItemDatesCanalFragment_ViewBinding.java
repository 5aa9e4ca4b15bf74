/*
 * Butter Knife binder for ItemDatesCanalFragment. Besides filling the view fields, it installs a
 * touch listener on the container that forwards to onTouchRootContainer. It keeps that view so
 * unbind() can remove the listener as well as clearing the fields.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;

import butterknife.internal.Utils;

public class ItemDatesCanalFragment_ViewBinding implements Unbinder {
    public ItemDatesCanalFragment target;

    public View containerView;

    @SuppressLint("ClickableViewAccessibility")
    public ItemDatesCanalFragment_ViewBinding(ItemDatesCanalFragment target, View source) {
        this.target = target;

        target.mCarousel = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mCarousel'", CarouselLinearLayout.class);
        // One lookup serves both the field and the touch method, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.container, "field 'mContainer' and method 'onTouchRootContainer'");
        target.mContainer = Utils.castView(view, R.id.container, "field 'mContainer'", LinearLayout.class);
        this.containerView = view;
        // Lint's accessibility warning for touch listeners is suppressed on the constructor. The
        // listener's return value is whatever onTouchRootContainer returns.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchRootContainer(v, event);
            }
        });

        target.mTextDayName = Utils.findRequiredViewAsType(source, R.id.text_day_name, "field 'mTextDayName'", TextView.class);
        target.mTextDay = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'mTextDay'", TextView.class);
        target.mViewDayNow = Utils.findRequiredView(source, R.id.view_day_now, "field 'mViewDayNow'");
    }

    @Override
    public void unbind() {
        ItemDatesCanalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mCarousel = null;
        target.mContainer = null;
        target.mTextDayName = null;
        target.mTextDay = null;
        target.mViewDayNow = null;

        // Removing the listener drops the reference to the fragment held by the anonymous class.
        // containerView is then cleared as well.
        containerView.setOnTouchListener(null);
        containerView = null;
    }
}
