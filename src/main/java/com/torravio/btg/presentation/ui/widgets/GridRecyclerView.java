/*
 * A RecyclerView that gives each child grid animation parameters when its layout manager is a
 * GridLayoutManager, so a grid layout animation can stagger children by row and column. Any other
 * layout manager, or no adapter, falls back to the default parameters.
 */
package com.torravio.btg.presentation.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {
  public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public GridRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index,
                                                        int count) {
    LayoutManager layoutManager = getLayoutManager();
    if (getAdapter() != null && layoutManager instanceof GridLayoutManager) {
      GridLayoutAnimationController.AnimationParameters animationParams =
              (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

      // If there are no animation parameters, create new ones and attach them to
      // the LayoutParams.
      if (animationParams == null) {
        // Parameters created here are stored on the LayoutParams, so later passes reuse and
        // overwrite them.
        animationParams = new GridLayoutAnimationController.AnimationParameters();
        params.layoutAnimationParameters = animationParams;
      }

      animationParams.count = count;
      animationParams.index = index;

      int columns = ((GridLayoutManager) layoutManager).getSpanCount();
      animationParams.columnsCount = columns;
      // rowsCount uses integer division of the child count by the span count.
      animationParams.rowsCount = count / columns;

      // Positions are counted from the last child, which always lands in the last column of the
      // last row. For example, count 6 with 3 columns gives 2 rows. Index 0 then has inverted
      // index 5, column 0 and row 0, while index 4 has inverted index 1, column 1 and row 1.
      final int invertedIndex = count - 1 - index;
      animationParams.column = columns - 1 - (invertedIndex % columns);
      animationParams.row = animationParams.rowsCount - 1 - (invertedIndex / columns);
    } else {
      super.attachLayoutAnimationParameters(child, params, index, count);
    }
  }
}
