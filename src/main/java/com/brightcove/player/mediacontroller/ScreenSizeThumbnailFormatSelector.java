package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.brightcove.player.captioning.PreviewThumbnailFormat;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import androidx.core.math.MathUtils;

/**
 * Selector that considers a factor of the screen to choose the best thumbnail format.
 *
 */
public class ScreenSizeThumbnailFormatSelector implements PreviewThumbnailFormatSelector {

     private final float mFactor;
     private final int mScreenHeight;
     private final int mScreenWidth;

     /**
      * Compares two formats by image size.
      */
     public class SortFormatByImageSize implements Comparator<PreviewThumbnailFormat> {

          private SortFormatByImageSize() {
          }

          @Override
          public int compare(final PreviewThumbnailFormat left, final PreviewThumbnailFormat right) {
               // The products are computed in the type returned by getWidth and getHeight before
               // being widened for Long.compare.
               return Long.compare(left.getWidth() * left.getHeight(), right.getWidth() * right.getHeight());
          }

     }

     public ScreenSizeThumbnailFormatSelector(final int screenWidth, final int screenHeight, final float factor) {
          mFactor = factor;
          mScreenWidth = screenWidth;
          mScreenHeight = screenHeight;
     }

     /**
      * Creates a ScreenSizeThumbnailFormatSelector using the system screen size and clamps the factor to range
      * [0f, 1f]
      *
      * @param context the context to retrieve the screen width and height
      * @param factor  the factor to consider the screen ratio
      * @return A new ScreenSizeThumbnailFormatSelector
      */
     public static ScreenSizeThumbnailFormatSelector create(final Context context, final float factor) {
          // Values outside 0 to 1 are clamped, so a factor above 1 cannot aim for a thumbnail
          // larger than the screen.
          float fixedFactor = MathUtils.clamp(factor,
                  0f, 1f);
          int width;
          int height;
          WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
          if (windowManager != null) {
               Display display = windowManager.getDefaultDisplay();
               Point windowSize = new Point();
               // getRealSize includes system decorations, so this is the full physical display
               // size.
               display.getRealSize(windowSize);
               width = windowSize.x;
               height = windowSize.y;
          } else {
               // Without a WindowManager the system display metrics are used instead.
               DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
               width = displayMetrics.widthPixels;
               height = displayMetrics.heightPixels;
          }
          return new ScreenSizeThumbnailFormatSelector(width, height, fixedFactor);
     }

     /**
      * Creates a ScreenSizeThumbnailFormatSelector using a default factor of 0.25f
      * Note that the factor
      * is related to the screen size and is used as a ratio:
      * <ul>
      * <li>factor 0.25 will use 1/4 of the actual screen size</li>
      * <li>factor 1.0 will use the full screen dimensions</li>
      * <li>factor 0.0 will select the smallest thumbnail available</li>
      * </ul>
      *
      * @param context the context to retrieve the screen width and height
      * @return A new ScreenSizeThumbnailFormatSelector
      */
     public static ScreenSizeThumbnailFormatSelector create(final Context context) {
          return create(context, 0.25f);
     }

     @Override
     public PreviewThumbnailFormat select(final List<PreviewThumbnailFormat> previewThumbnailFormats) {
          PreviewThumbnailFormat bestMatchPreviewThumbnailFormat = PreviewThumbnailFormat.EMPTY;
          // Sorts the caller's list in place, from smallest to largest area.
          Collections.sort(previewThumbnailFormats, new SortFormatByImageSize());
          // The target area scales both sides: a 1920x1080 screen with factor 0.25 gives 480 times
          // 270, which is 129600 pixels.
          long area = (long) (mScreenWidth * mFactor * mScreenHeight * mFactor);
          for (PreviewThumbnailFormat previewThumbnailFormat : previewThumbnailFormats) {
               // The smallest format is kept as a fallback, so a non-empty list always returns a
               // format, even when none fits the area. An empty list returns EMPTY.
               if (bestMatchPreviewThumbnailFormat == PreviewThumbnailFormat.EMPTY) {
                    bestMatchPreviewThumbnailFormat = previewThumbnailFormat;
               }
               // Because the list is sorted by area, the last format that fits is the largest one
               // not above the target area.
               if (previewThumbnailFormat.getWidth() * previewThumbnailFormat.getHeight() <= area) {
                    bestMatchPreviewThumbnailFormat = previewThumbnailFormat;
               }
          }
          return bestMatchPreviewThumbnailFormat;
     }

}
