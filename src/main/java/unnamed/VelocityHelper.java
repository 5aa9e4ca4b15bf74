/*
 * Returns the vertical velocity the tracker last computed for the given pointer id.
 */
package unnamed;

import android.view.VelocityTracker;

@Deprecated
public final class VelocityHelper {

    @Deprecated
    public static float getVerticalVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
