/*
 * A vertical ListView that behaves as a carousel: each visible row is scaled and faded by its
 * distance from the list's vertical center, and after a touch-driven scroll stops the row nearest
 * the center is selected and scrolled into place. Layout pads the top and bottom by about half the
 * height so that the first and last rows can also reach the center. Touch and scroll callbacks
 * share the touching and scrolling flags, and selectItem reports a changed selection to the
 * ScrollToItemListener after a short delay.
 */
package com.torravio.btg.presentation.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class VerticalCarouselListView extends ListView {

  /**
   * Last position passed to selectItem; the delayed runnables read it when they run, so the latest
   * selection wins.
   */
  public int selectedPosition = 0;
  public boolean scrolling = false;
  /**
   * Set on ACTION_DOWN and cleared when scrolling next goes idle, so only scrolls started by a
   * finger trigger snapping.
   */
  public boolean touching = false;
  public boolean itemTransformationEnabled = true;
  /**
   * Recomputed in onLayout as height / 5.8; it shrinks the distance over which rows reach minimum
   * scale and alpha.
   */
  public int centerOffset = 0;

  public ScrollToItemListener scrollToItemListener;

  public Transformation transformation;

  public final float maxScale = 0.5f;
  public final float minScale = 0.25f;

  public VerticalCarouselListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public VerticalCarouselListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public final void init() {
    if (!isInEditMode()) {
      // Enabling static transformations makes ListView call getChildStaticTransformation for each
      // child as it draws.
      setStaticTransformationsEnabled(true);
      transformation = new Transformation();
      transformation.setTransformationType(Transformation.TYPE_MATRIX);
    } else {
      transformation = null;
    }

    setClipToPadding(false);
    setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    setOnScrollListener(new OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Refreshing the adapter when a scroll starts redraws the rows so their transformations
        // are reapplied.
        if (!scrolling && scrollState != OnScrollListener.SCROLL_STATE_IDLE && getAdapter() instanceof BaseAdapter) {
          ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
        scrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE;

        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && touching) {
          touching = false;
          // Snaps to the row nearest the center shortly after a touch scroll settles.
          postDelayed(new Runnable() {
            @Override
            public void run() {
              selectItem(getClosestPosition(), true);
            }
          }, 10);
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      }

    });

    setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          touching = true;
        }
        // Returning false leaves the event to ListView so scrolling and clicks still work.
        return false;
      }

    });

    setOnItemClickListener(new OnItemClickListener() {

      private void selectPosition(final int position) {
        selectItem(position, true);
      }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A tapped row is also brought to the center, after a 10 ms delay.
        postDelayed(() -> selectPosition(position), 10);
      }

    });
  }

  /**
   * Returns the visible row whose middle is nearest the list's middle, e.g. with center 500 a row
   * with top 400 and height 120 has middle 460, distance 40; returns 0 when no rows are visible.
   */
  public int getClosestPosition() {
    int center = getHeight() / 2;
    int first = getFirstVisiblePosition();
    int closest = 0;
    int minDistanceToCenter = Integer.MAX_VALUE;
    for (int i = getFirstVisiblePosition(); i <= getLastVisiblePosition(); i++) {
      View view = getChildAt(i - first);
      if (view != null) {
        int distanceToCenter = Math.abs(center - (view.getTop() + view.getHeight() / 2));
        if (distanceToCenter < minDistanceToCenter) {
          closest = i;
          minDistanceToCenter = distanceToCenter;
        }
      }
    }
    return closest;
  }

  @Override
  public boolean getChildStaticTransformation(View view, Transformation transform) {
    transformation.getMatrix().reset();
    if (!itemTransformationEnabled) {
      return false;
    }

    // Example with height 1160: center 580, centerOffset 200, so scaleHeight 380; a row whose
    // middle is 190 px from center gets scale 1 - 0.5/380*190 = 0.75 and alpha 1 - 0.75/380*190 =
    // 0.625; at 380 px or more scale bottoms out at 0.5 and alpha at minScale 0.25.
    int top = view.getTop() + view.getHeight() / 2;
    int center = getHeight() / 2;
    float scaleHeight = center - centerOffset;
    float distanceToHeight = center - top;
    float candidateScale = 1 - ((maxScale / scaleHeight) * Math.abs(distanceToHeight));
    candidateScale = candidateScale < 0.5f ? 0.5f : candidateScale;
    float alphaDeltaPerPixel = (1 - minScale) / (center - centerOffset);
    float alpha = 1 - (alphaDeltaPerPixel * Math.abs(distanceToHeight));
    alpha = alpha < minScale ? minScale : alpha;

    float scale = candidateScale;
    transformation.getMatrix().setScale(scale, scale, view.getLeft() + view.getWidth() / 2, view.getHeight() / 2);
    transform.set(transformation);
    view.setAlpha(alpha);
    // While scrolling, each row is invalidated so its scale and alpha follow its changing
    // position.
    if (scrolling) {
      view.invalidate();
    }

    return true;
  }

  public void selectItem(int position, boolean smooth) {
    boolean changed = selectedPosition != position;
    selectedPosition = position;
    if (smooth) {
      // The smooth path scrolls and marks the row checked in single-choice mode; the other path
      // jumps with setSelection after 100 ms, once pending layout has had a chance to run.
      smoothScrollToPosition(selectedPosition);
      setItemChecked(selectedPosition, true);
    } else {
      this.postDelayed(new Runnable() {
        @Override
        public void run() {
          setSelection(selectedPosition);
        }
      }, 100);
    }
    // The listener hears only about real changes, and gets the adapter item at the selected
    // position.
    if (changed && getAdapter() != null && scrollToItemListener != null) {
      postDelayed(new Runnable() {
        @Override
        public void run() {
          scrollToItemListener.onScrollToItem(selectedPosition, getAdapter().getItem(selectedPosition));
        }
      }, 100);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Also catches ACTION_DOWN here because a child may consume the touch before the
    // OnTouchListener sees it.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      touching = true;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // A zero bottom padding means the padding has not yet been sized from a real row, so layout
    // retries until a child exists.
    if (changed || getPaddingBottom() == 0) {
      centerOffset = (int) (getHeight() / 5.8);
      View view = getChildAt(0);
      if (view != null) {
        int bottomPadding = getPaddingBottom();
        // Example: height 1000 and row height 200 give 400 px top and bottom padding, which lets
        // the first and last rows sit at the center; on a size change the list scrolls by the
        // padding difference over 400 ms to keep the content in place.
        int padding = (getHeight() / 2) - (view.getHeight() / 2);
        setPadding(0, padding, 0, padding);
        if (changed) {
          smoothScrollBy(bottomPadding - padding, 400);
        }
      } else {
        setPadding(0, (getHeight() / 2) - 100, 0, 0);
      }
    }
  }

  public void setItemTransformationEnabled(boolean itemTransformationEnabled) {
    this.itemTransformationEnabled = itemTransformationEnabled;
  }

  public void setOnScrollToItemListener(ScrollToItemListener l) {
    this.scrollToItemListener = l;
  }

  public interface ScrollToItemListener {

    public void onScrollToItem(int position, Object item);

  }

}
