package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

/**
 * Controls start delays of Transition animations for views relative to
 * their distance from the epicenter of the transition.
 */
public class DistanceBasedPropagation extends ViewPropagation {
  /**
   * Divides the computed delay. The default value is 3.
   */
  public float speedFactor = 3;

  /**
   * Returns a start delay. It grows with the view's distance from the epicenter as a fraction of
   * the scene diagonal. Example: duration 300, speedFactor 3, halfway along the diagonal gives 300
   * / 3 * 0.5 = 50.
   */
  @Override
  public long getDuration(ViewGroup sceneRoot, Transition transition,
      ViewValues startValues, ViewValues endValues) {
    if (startValues == null && endValues == null) {
      return 0;
    }
    int directionMultiplier = 1;
    // Views that are disappearing use their start values and get a negative delay.
    if (endValues == null || getViewVisibility(startValues) == 0) {
      // values are from startValues, so reverse the direction
      directionMultiplier = -1;
    } else {
      startValues = endValues;
    }

    int viewX = getViewX(startValues);
    int viewY = getViewY(startValues);
    Rect epicenter = transition.getEpicenter();

    int centerX;
    int centerY;
    if (epicenter != null) {
      centerX = epicenter.centerX();
      centerY = epicenter.centerY();
    } else {
      int[] loc = new int[2];
      sceneRoot.getLocationOnScreen(loc);
      // Without an epicenter, the on-screen center of sceneRoot is used. Width and height are
      // halved in integer division.
      centerX = Math.round(loc[0] + sceneRoot.getWidth() / 2 + sceneRoot.getTranslationX());
      centerY = Math.round(loc[1] + sceneRoot.getHeight() / 2 + sceneRoot.getTranslationY());
    }

    float distance = distance(viewX, viewY, centerX, centerY);
    float maxDistance = distance(0, 0, sceneRoot.getWidth(), sceneRoot.getHeight());

    float distanceFraction = distance / maxDistance;

    long duration = transition.getDuration();
    // A negative duration means none was set, so 300 is used.
    if (duration < 0) {
      duration = 300;
    }

    return Math.round(duration * directionMultiplier / speedFactor * distanceFraction);
  }

  /** Returns the distance between two points (x1, y1) and (x2, y2). */
  public static float distance(float x1, float y1, float x2, float y2) {
    float x = x2 - x1;
    float y = y2 - y1;
    return (float) Math.sqrt(x * x + y * y);
  }
}
