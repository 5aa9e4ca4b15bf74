/*
 * Wraps one GestureDetector built for the given listener. The owner feeds each MotionEvent to
 * handleTouch, and the result it returns tells whether the detector consumed the event.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Passes a view's touches to a gesture listener.
 */
public class GestureHelper {

    public GestureDetector gestureDetector;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        gestureDetector = new GestureDetector(context, listener);
    }

    public boolean handleTouch(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
