/*
 * A LinearLayout whose children are drawn scaled by one factor about the view's centre.
 * setScaleBoth stores the factor and requests a redraw.
 */
package com.torravio.btg.presentation.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout drawn scaled about its centre; the pagers shrink the pages beside the current one.
 */
public class CarouselLinearLayout extends LinearLayout {

  public float scale = 1.0f;

  public CarouselLinearLayout(Context context) {
    super(context);
  }

  public CarouselLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setScaleBoth(float scale) {
    this.scale = scale;
    invalidate();
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // Save and restore confine the scale to the children's drawing. Layout bounds and touch
    // positions stay unscaled.
    canvas.save();
    canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
    super.dispatchDraw(canvas);
    canvas.restore();
  }
}
