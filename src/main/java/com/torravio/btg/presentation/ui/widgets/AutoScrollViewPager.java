/*
 * Moves a ViewPager forward one page per interval, using a Runnable that reposts itself on a
 * main-thread Handler. startAutoScroll restarts the cycle, and a touch-down cancels it when
 * stopWhenTouch is set.
 */
package com.torravio.btg.presentation.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that moves to the next page every interval while auto scroll runs; a touch stops it
 * when setStopWhenTouch(true) was set.
 */
public class AutoScrollViewPager extends ViewPager {
  public final Handler handler = new Handler(Looper.getMainLooper());
  public boolean stopWhenTouch;
  public long interval;
  /**
   * If the adapter has items, advances one page with animation, then schedules itself again. The
   * loop therefore runs until removeCallbacks. With no adapter or an empty one it keeps polling
   * without moving.
   */
  public final Runnable scrollTask = new Runnable() {
    @Override public void run() {
      if (getAdapter() != null && getAdapter().getCount() > 0) {
        setCurrentItem(getCurrentItem() + 1, true);
      }
      handler.postDelayed(this, interval);
    }
  };

  public AutoScrollViewPager(Context context) {
    super(context);
  }

  public AutoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void startAutoScroll(int delayTimeInMills) {
    // Removes any pending run first, so repeated starts do not stack two loops.
    stopAutoScroll();
    interval = delayTimeInMills;
    handler.postDelayed(scrollTask, interval);
  }

  public void stopAutoScroll() {
    handler.removeCallbacks(scrollTask);
  }

  public void setStopWhenTouch(boolean stopWhenTouch) {
    this.stopWhenTouch = stopWhenTouch;
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only a first finger down stops the loop, and nothing here restarts it; the caller must call
    // startAutoScroll again.
    if (stopWhenTouch && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      stopAutoScroll();
    }
    return super.dispatchTouchEvent(ev);
  }
}
