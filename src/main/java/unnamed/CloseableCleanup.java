/*
 * Handles an event by releasing the source's releasable, if it has one; obj must be a
 * ReleaseSource, or the cast throws.
 */
package unnamed;

import java.util.Map;

public final class CloseableCleanup implements EventHandler {
    @Override
    public final void handleEvent(Object obj, Map map) {
        Releasable releasable = ((ReleaseSource) obj).getReleasable();
        if (releasable != null) {
            releasable.release();
        }
    }
}
