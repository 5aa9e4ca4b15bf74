/*
 * Scroller that always scrolls for the duration set with setDuration and ignores any duration a
 * caller passes. The duration is 0 until setDuration is called.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    public int duration;

    public DurationScroller(final Context context, final Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy) {
        this.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(final int startX, final int startY, final int dx,
                            final int dy, final int duration) {
        // this.duration is used here in place of the parameter, so both startScroll overloads
        // share the stored value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
