/*
 * A VerticalViewPager whose swiping can be switched off. When pagingEnabled is false, both touch
 * hooks return false without calling the pager, so touches are neither intercepted nor consumed.
 * Paging starts enabled.
 */
package com.torravio.btg.presentation.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomVerticalViewPager extends VerticalViewPager {

  public boolean pagingEnabled;

  public CustomVerticalViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.pagingEnabled = true;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Because of short-circuit evaluation, the superclass is not called at all while paging is
    // disabled.
    return this.pagingEnabled && super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return this.pagingEnabled && super.onTouchEvent(event);
  }

  public void setPagingEnabled(boolean enabled) {
    this.pagingEnabled = enabled;
  }
}
