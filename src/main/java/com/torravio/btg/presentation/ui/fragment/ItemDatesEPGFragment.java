/*
 * Day cell for the EPG date carousel. It reuses the channel date cell's layout. setupViews() reads
 * the scale, day and position from arguments that the caller must supply under "SCALE", "CALENDAR"
 * and "POSITION". It prints the day name and number, and marks the cell when it is today. It
 * implements GestureDetector.OnGestureListener, but its callbacks only report that a single tap
 * was handled.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.BaseFragment;
import unnamed.ContextUtils;
import unnamed.StringUtils;

public class ItemDatesEPGFragment extends BaseFragment implements GestureDetector.OnGestureListener {

    @BindView(R.id.root_container)
    public CarouselLinearLayout mCarousel;
    @BindView(R.id.container)
    public LinearLayout mContainer;
    @BindView(R.id.text_day_name)
    public TextView mTextDayName;
    @BindView(R.id.text_day)
    public TextView mTextDay;
    @BindView(R.id.view_day_now)
    public View mViewDayNow;

    public int position;
    public float scale;

    @Override
    public int getLayoutId() {
        // Same layout as ItemDatesCanalFragment, so both bind the same view ids.
        return R.layout.fragment_item_dates_canal;
    }

    @Override
    public void setupViews() {
        scale = getArguments().getFloat("SCALE");
        mCarousel.setScaleBoth(scale);

        // The calendar is reset to midnight before formatting and comparison, so only its date
        // matters.
        Calendar cal = (Calendar) getArguments().getSerializable("CALENDAR");
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // Unlike the channel cell, the day name here follows the device's default locale.
        SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEE");
        mTextDayName.setText(StringUtils.capitalize(dayNameFormat.format(cal.getTime())
                .toLowerCase().replace(".", "")));

        SimpleDateFormat dayFormat = new SimpleDateFormat("d");
        mTextDay.setText(dayFormat.format(cal.getTime()));

        position = getArguments().getInt("POSITION");
        mContainer.setTag(position);

        // The hour and smaller fields are cleared, so the "today" marker shows when the argument
        // falls on the current day.
        Calendar calTemp = Calendar.getInstance();
        calTemp.set(Calendar.HOUR_OF_DAY, 0);
        calTemp.set(Calendar.MINUTE, 0);
        calTemp.set(Calendar.SECOND, 0);
        calTemp.set(Calendar.MILLISECOND, 0);

        // Visibility and highlight use the same comparison. A day other than today keeps the
        // layout's default colours and no background.
        mViewDayNow.setVisibility(calTemp.equals(cal) ? View.VISIBLE : View.GONE);
        if (calTemp.equals(cal)) {
            mTextDayName.setTextColor(ContextUtils.getColor(requireContext(), R.color.blue));
            mTextDay.setTextColor(ContextUtils.getColor(requireContext(), R.color.white));
            mTextDay.setBackgroundResource(R.drawable.bg_day_canal);
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Marks the tap as handled without acting on it.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }
}
