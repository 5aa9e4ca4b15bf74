/*
 * Supplies text asynchronously for a route or for a gesture between two motion events, plus
 * synchronous primary and secondary text.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public interface TextSource {
    Future<String> getText(Context context, String route);

    Future<String> getTextForGesture(Context context, String route, MotionEvent startGestureEvent, MotionEvent endGestureEvent);

    String getPrimaryText();

    String getSecondaryText();
}
