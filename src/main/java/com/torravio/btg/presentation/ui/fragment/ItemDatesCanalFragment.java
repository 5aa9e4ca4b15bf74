/*
 * One day cell in the channel date carousel. newInstance() packs the day, scale and carousel
 * position into arguments and attaches the CanalView listener. setupViews() scales the cell and
 * prints a Spanish short day name and the day number. It highlights the cell when it is today.
 * Touches on the container are routed by the binder to onTouchRootContainer, then through
 * GestureHelper to this class's gesture callbacks. A single tap reports the cell's position to the
 * listener.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.BaseFragment;
import unnamed.CanalPresenter;
import unnamed.ContextUtils;
import unnamed.GestureHelper;
import unnamed.StringUtils;

public class ItemDatesCanalFragment extends BaseFragment implements GestureDetector.OnGestureListener {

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

    public GestureHelper gestureHelper;
    public int position;
    public float scale;

    public CanalPresenter.CanalView listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_dates_canal;
    }

    /**
     * The listener goes into a field, not into the Bundle, so only this instance carries it.
     * Argument keys must match those read in setupViews().
     */
    public static ItemDatesCanalFragment newInstance(Calendar mainDay, float scale, CanalPresenter.CanalView listener, int i) {
        Bundle data = new Bundle();

        data.putSerializable("CALENDAR", mainDay);
        data.putFloat("SCALE", scale);
        data.putInt("POSITION", i);

        ItemDatesCanalFragment fragment = new ItemDatesCanalFragment();
        fragment.setArguments(data);
        fragment.setListener(listener);

        return fragment;
    }

    @Override
    public void setupViews() {
        // Must exist before any touch arrives, since onTouchRootContainer uses it without a null
        // check.
        gestureHelper = new GestureHelper(requireContext(), this);

        scale = getArguments().getFloat("SCALE");
        mCarousel.setScaleBoth(scale);

        Calendar cal = (Calendar) getArguments().getSerializable("CALENDAR");
        // The time of day is cleared, so the comparison with now below matches at any hour of the
        // same day.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // The Spanish locale is fixed here, whereas the day-number format uses the device default.
        // Dots are stripped and the text is lower-cased before capitalizing.
        SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEE", new Locale("es", "ES"));
        mTextDayName.setText(StringUtils.capitalize(dayNameFormat.format(cal.getTime())
                .toLowerCase().replace(".", "")));

        SimpleDateFormat dayFormat = new SimpleDateFormat("d");
        mTextDay.setText(dayFormat.format(cal.getTime()));

        position = getArguments().getInt("POSITION");
        // Stores the position on the container view as its tag, next to the copy kept in the
        // field.
        mContainer.setTag(position);

        Calendar calTemp = Calendar.getInstance();
        calTemp.set(Calendar.HOUR_OF_DAY, 0);
        calTemp.set(Calendar.MINUTE, 0);
        calTemp.set(Calendar.SECOND, 0);
        calTemp.set(Calendar.MILLISECOND, 0);

        // Calendar.equals compares the instant along with calendar settings such as the time zone.
        // Both calendars must agree on these as well as on the date.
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
        // Sends the position from the arguments, along with the raw event, to whoever set the
        // listener. Without a listener the tap is still consumed.
        if (listener != null) listener.onDateSelected(position, motionEvent);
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

    /**
     * Returning true claims the whole touch sequence, so GestureHelper sees the later events it
     * needs to detect a tap.
     */
    @OnTouch({R.id.container})
    public boolean onTouchRootContainer(View view, MotionEvent event) {
        gestureHelper.handleTouch(event);
        return true;
    }

    public void setListener(CanalPresenter.CanalView listener) {
        this.listener = listener;
    }
}
