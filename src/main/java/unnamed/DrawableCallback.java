package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Callback interface that receives drawables
 */
public interface DrawableCallback {
  void onDrawable(Drawable drawable);

  /**
   * Separate entry for fallback drawables, so implementations must handle both calls.
   */
  void onFallbackDrawable(Drawable drawable);
}
