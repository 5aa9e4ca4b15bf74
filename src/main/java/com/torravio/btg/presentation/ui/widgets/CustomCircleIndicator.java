/*
 * Shows one dot per item and fills the dot for the pager's current position modulo count.
 * setViewPager builds the dots, registers this view as the page listener and paints the initial
 * selection.
 */
package com.torravio.btg.presentation.ui.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots for a pager whose positions repeat over count items; the dot of position % count is
 * drawn filled.
 */
public class CustomCircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
  public int count;

  public CustomCircleIndicator(Context context) {
    super(context);
  }

  public CustomCircleIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setViewPager(ViewPager viewPager, int count) {
    this.count = count;
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    removeAllViews();
    // Converts 8 dp to pixels: at density 2.0 a dot is 16 px, with 8 px of margin on each side.
    int size = (int) (8 * getResources().getDisplayMetrics().density);
    for (int i = 0; i < count; i++) {
      View dot = new View(getContext());
      LayoutParams params = new LayoutParams(size, size);
      params.setMargins(size / 2, 0, size / 2, 0);
      addView(dot, params);
    }
    // Removing first means a repeated setViewPager on the same pager does not register the
    // listener twice.
    viewPager.removeOnPageChangeListener(this);
    viewPager.addOnPageChangeListener(this);
    onPageSelected(viewPager.getCurrentItem());
  }

  @Override public void onPageSelected(int position) {
    for (int i = 0; i < getChildCount(); i++) {
      GradientDrawable dot = new GradientDrawable();
      dot.setShape(GradientDrawable.OVAL);
      // The modulo maps a repeating position to a dot: with count 5, position 12 fills dot 2. With
      // count 0 there are no children, so this line never runs.
      dot.setColor(i == position % count ? 0xFFFFFFFF : 0x66FFFFFF);
      getChildAt(i).setBackground(dot);
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override public void onPageScrollStateChanged(int state) {
  }
}
