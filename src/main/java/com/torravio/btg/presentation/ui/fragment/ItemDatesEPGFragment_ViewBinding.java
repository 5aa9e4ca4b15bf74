/*
 * Butter Knife binder that fills ItemDatesEPGFragment's five view fields from the layout and nulls
 * them on unbind(). It adds no listeners.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;

import butterknife.internal.Utils;

public class ItemDatesEPGFragment_ViewBinding implements Unbinder {
    public ItemDatesEPGFragment target;

    public ItemDatesEPGFragment_ViewBinding(ItemDatesEPGFragment target, View source) {
        this.target = target;

        target.mCarousel = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mCarousel'", CarouselLinearLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mTextDayName = Utils.findRequiredViewAsType(source, R.id.text_day_name, "field 'mTextDayName'", TextView.class);
        target.mTextDay = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'mTextDay'", TextView.class);
        // The today marker is bound as a plain View, so no type check applies to it.
        target.mViewDayNow = Utils.findRequiredView(source, R.id.view_day_now, "field 'mViewDayNow'");
    }

    @Override
    public void unbind() {
        ItemDatesEPGFragment target = this.target;
        // Once cleared, the binder cannot be used again; a repeat call throws instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mCarousel = null;
        target.mContainer = null;
        target.mTextDayName = null;
        target.mTextDay = null;
        target.mViewDayNow = null;
    }
}
