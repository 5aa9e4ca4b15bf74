/*
 * RecyclerView smooth scroller that stops with the target item centred.
 */
package unnamed;

import android.content.Context;

public class ProgramSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
    public ProgramSmoothScroller(Context context) {
        super(context);
    }

    // Centers the view inside the box.
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPref) {
        // Example: view 100–300 and box 0–1000 give 500 − 200 = 300. snapPref is ignored.
        final int viewMid = (viewStart + (viewEnd - viewStart) / 2);
        final int boxMid = (boxStart + (boxEnd - boxStart) / 2);
        return boxMid - viewMid;
    }
}
