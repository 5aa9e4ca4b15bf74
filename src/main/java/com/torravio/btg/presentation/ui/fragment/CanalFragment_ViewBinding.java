/*
 * Binds CanalFragment's eleven view fields and three input handlers to an inflated layout and
 * clears them again on unbind. The constructor fills each field from source with required lookups,
 * so a missing or mistyped view fails at bind time. It then hooks two views to onClickEPGFull and
 * onCloseEPG through debouncing click listeners, and the calendar-now row to onTouchCalendarNow
 * through a plain touch listener. Unbind may run once: it nulls the fields, detaches the listeners
 * and drops the reference to the fragment.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.VerticalCarouselListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CanalFragment_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, so a second call finds null here and throws.
   */
  public CanalFragment target;

  /**
   * The three views with handlers are kept here because the fragment has no fields for them, and
   * unbind still needs them to remove the listeners.
   */
  public View epgFullView;
  public View epgCloseView;
  public View calendarNowView;

  /**
   * Lint warns when a touch listener is set on a view without a performClick call; the warning is
   * suppressed for the listener attached below.
   */
  @SuppressLint("ClickableViewAccessibility")
  public CanalFragment_ViewBinding(final CanalFragment target, View source) {
    this.target = target;

    View view;
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.imagen_asset, "field 'mImagenAsset'", ImageView.class);
    // Bound as a plain View with no cast, since no type is requested, unlike the typed lookups
    // around it.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mViewBg2 = Utils.findRequiredView(source, R.id.view_bg_2, "field 'mViewBg2'");
    target.mRelativeEpg = Utils.findRequiredViewAsType(source, R.id.rl_epg, "field 'mRelativeEpg'", RelativeLayout.class);
    target.mRelativeContainer =
        Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'mRelativeContainer'", RelativeLayout.class);
    target.mLinearDate =
        Utils.findRequiredViewAsType(source, R.id.linear_date, "field 'mLinearDate'", LinearLayout.class);
    target.mTextViewDateNow =
        Utils.findRequiredViewAsType(source, R.id.text_date_noww, "field 'mTextViewDateNow'", TextView.class);
    target.mLinearDateOptions =
        Utils.findRequiredViewAsType(source, R.id.linear_date_options, "field 'mLinearDateOptions'", LinearLayout.class);
    target.mViewPagerDates =
        Utils.findRequiredViewAsType(source, R.id.viewpager_date, "field 'mViewPagerDates'", ViewPager.class);
    // Cast to the app's own VerticalCarouselListView, so the layout must declare that widget class
    // for this lookup to succeed.
    target.mListViewCanales = Utils.findRequiredViewAsType(source, R.id.listview_canal, "field 'mListViewCanales'",
        VerticalCarouselListView.class);
    target.mRecyclerProgramation =
        Utils.findRequiredViewAsType(source, R.id.recycler_programation, "field 'mRecyclerProgramation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_epg_full, "method 'onClickEPGFull'");
    epgFullView = view;
    // The debouncing listener drops any click that arrives before the current one is handled, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickEPGFull();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_epg_close, "method 'onCloseEPG'");
    epgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCloseEPG();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_calendar_now, "method 'onTouchCalendarNow'");
    calendarNowView = view;
    // Unlike the clicks, touches are not debounced. Every event goes to onTouchCalendarNow, and
    // its boolean becomes the consumed flag, so returning true stops the view's own handling of
    // that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchCalendarNow(v, event);
      }
    });
  }

  @Override public void unbind() {
    CanalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagenAsset = null;
    target.mViewBg = null;
    target.mViewBg2 = null;
    target.mRelativeEpg = null;
    target.mRelativeContainer = null;
    target.mLinearDate = null;
    target.mTextViewDateNow = null;
    target.mLinearDateOptions = null;
    target.mViewPagerDates = null;
    target.mListViewCanales = null;
    target.mRecyclerProgramation = null;

    epgFullView.setOnClickListener(null);
    epgFullView = null;
    epgCloseView.setOnClickListener(null);
    epgCloseView = null;
    // The touch listener is removed with setOnTouchListener, to match how it was attached;
    // clearing a click listener would not detach it.
    calendarNowView.setOnTouchListener(null);
    calendarNowView = null;
  }
}
