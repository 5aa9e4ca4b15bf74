/*
 * Draws a programme grid. A fixed-width channel column is on the left, and each channel's
 * programmes are boxes whose x range comes from their live start and end times, relative to
 * startTime, at minuteWidth pixels per minute. setData replaces the data and requests a new layout
 * and draw. onMeasure sizes the view to 24 hours wide and one row per channel. On a finger lift,
 * programAt maps the point back through the same left/right math and passes the programme to the
 * listener.
 */
package com.torravio.btg.presentation.ui.widgets.epgview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torravio.btg.data.model.Ooyala.asset.Asset;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateUtils;

/**
 * Programme grid: one row per channel, programmes placed by their live start and end times from
 * startTime; a tap reports the programme under it.
 */
public class EPGView extends View {

  public static final long MINUTE = 60 * 1000L;

  public List<Asset> channels = new ArrayList<>();
  public List<List<Asset>> programs = new ArrayList<>();
  /**
   * Epoch milliseconds at the left edge of the programme area, just right of the channel column.
   */
  public long startTime;
  public float channelWidth = 200f;
  public float rowHeight = 120f;
  public float minuteWidth = 6f;
  public EPGClickListener clickListener;
  public Paint cellPaint = new Paint();
  public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public EPGView(Context context) {
    super(context);
  }

  public EPGView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * programs holds one list per channel, in the order of channels.
   */
  public void setData(List<Asset> channels, List<List<Asset>> programs, long startTime) {
    this.channels = channels;
    this.programs = programs;
    this.startTime = startTime;
    requestLayout();
    invalidate();
  }

  public void setEPGClickListener(EPGClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Start x is channelWidth plus minutes since startTime times minuteWidth. A programme starting
   * 90 minutes after startTime sits at 200 + 90 * 6 = 740 px. A start before startTime falls
   * inside the channel column or below zero.
   */
  public float left(Asset program) {
    Date start = DateUtils.parse(program.getMetadata().getLiveStartTime());
    return channelWidth + (start.getTime() - startTime) / (float) MINUTE * minuteWidth;
  }

  /**
   * Uses the same mapping as left, applied to the live end time.
   */
  public float right(Asset program) {
    Date end = DateUtils.parse(program.getMetadata().getLiveEndTime());
    return channelWidth + (end.getTime() - startTime) / (float) MINUTE * minuteWidth;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Requests a 24-hour width, 200 + 1440 * 6 = 8840 px, and 120 px per channel in height.
    // resolveSize lets the parent's measure spec cap or fix both values.
    setMeasuredDimension(resolveSize((int) (channelWidth + 24 * 60 * minuteWidth), widthMeasureSpec),
        resolveSize((int) (rowHeight * channels.size()), heightMeasureSpec));
  }

  @Override
  public void onDraw(Canvas canvas) {
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(rowHeight / 4);
    for (int row = 0; row < channels.size(); row++) {
      float top = row * rowHeight;
      cellPaint.setColor(Color.DKGRAY);
      canvas.drawRect(0, top + 2, channelWidth - 2, top + rowHeight - 2, cellPaint);
      canvas.drawText(String.valueOf(channels.get(row).getDisplayName()), 8, top + rowHeight / 2, textPaint);
      // A channel with no programme list at this index still gets its name cell.
      if (row >= programs.size()) continue;
      for (Asset program : programs.get(row)) {
        // Cells for which DateUtils.isInRange holds on the live start and end strings are drawn
        // blue; the rest are grey.
        boolean now = DateUtils.isInRange(program.getMetadata().getLiveStartTime(), program.getMetadata().getLiveEndTime());
        cellPaint.setColor(now ? Color.rgb(0, 90, 170) : Color.GRAY);
        canvas.drawRect(left(program) + 2, top + 2, right(program) - 2, top + rowHeight - 2, cellPaint);
        canvas.drawText(String.valueOf(program.getDisplayName()), left(program) + 8, top + rowHeight / 2, textPaint);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Asset program = programAt(event.getX(), event.getY());
      if (program != null && clickListener != null) {
        clickListener.onProgramClicked(program);
      }
    }
    // Returns true for every event so the gesture keeps coming to this view, which is needed to
    // receive ACTION_UP.
    return true;
  }

  public Asset programAt(float x, float y) {
    // The row comes from y: at rowHeight 120, y = 250 gives row 2. The y < 0 check is needed
    // because the int cast truncates toward zero, so y between -120 and 0 would otherwise give row
    // 0.
    int row = (int) (y / rowHeight);
    if (y < 0 || row >= programs.size()) return null;
    // The first programme whose [left, right) range holds x wins. Touches in the channel column
    // match nothing unless a programme starts before startTime.
    for (Asset program : programs.get(row)) {
      if (x >= left(program) && x < right(program)) return program;
    }
    return null;
  }

  public interface EPGClickListener {
    void onProgramClicked(Asset program);
  }
}
