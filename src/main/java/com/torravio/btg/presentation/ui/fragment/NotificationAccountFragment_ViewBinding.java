/*
 * Binds NotificationAccountFragment's views and its header click handler, and undoes both on
 * unbind. Each view id is looked up as required, so a missing or wrongly typed view fails at bind
 * time. The header row at linear_notification forwards clicks to onClickNotification through a
 * debouncing listener, and that row is kept in a field so unbind can detach it.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationAccountFragment_ViewBinding implements Unbinder {
    public NotificationAccountFragment target;

    /**
     * Held only so unbind can remove the click listener it set.
     */
    public View notificationView;

    public NotificationAccountFragment_ViewBinding(final NotificationAccountFragment target, View source) {
        this.target = target;

        target.mLinearOptionsNotification = Utils.findRequiredViewAsType(source, R.id.linear_options_notification, "field 'mLinearOptionsNotification'", LinearLayout.class);
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
        target.mRadioGroupTime = Utils.findRequiredViewAsType(source, R.id.rg_time, "field 'mRadioGroupTime'", RadioGroup.class);
        target.mRadioButtonTime5 = Utils.findRequiredViewAsType(source, R.id.rb_time5, "field 'mRadioButtonTime5'", RadioButton.class);
        target.mRadioButtonTime10 = Utils.findRequiredViewAsType(source, R.id.rb_time10, "field 'mRadioButtonTime10'", RadioButton.class);
        target.mRadioButtonTime15 = Utils.findRequiredViewAsType(source, R.id.rb_time15, "field 'mRadioButtonTime15'", RadioButton.class);
        target.mRecyclerNotification = Utils.findRequiredViewAsType(source, R.id.recycler_notification, "field 'mRecyclerNotification'", GridRecyclerView.class);

        // The description names the target method so a missing view produces a clear binding
        // error.
        notificationView = Utils.findRequiredView(source, R.id.linear_notification, "method 'onClickNotification'");
        // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do
        // not toggle the panel several times.
        notificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNotification();
            }
        });
    }

    /**
     * Calling unbind twice throws, because target is cleared on the first call. The listener is
     * removed before the reference is dropped so the view no longer calls into the fragment.
     */
    @Override
    public void unbind() {
        NotificationAccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearOptionsNotification = null;
        target.mTextViewTime = null;
        target.mRadioGroupTime = null;
        target.mRadioButtonTime5 = null;
        target.mRadioButtonTime10 = null;
        target.mRadioButtonTime15 = null;
        target.mRecyclerNotification = null;

        notificationView.setOnClickListener(null);
        notificationView = null;
    }
}
