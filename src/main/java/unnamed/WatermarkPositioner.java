package unnamed;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

/**
 * Places the watermark text at one of ten spots over the player: 0 to 8 are a 3 x 3 grid read row
 * by row (4 is the centre), 9 is the bottom right corner used in picture-in-picture.
 */
public class WatermarkPositioner {
    public static final float[] GRID = {0.05f, 0.45f, 0.8f};

    public static void position(ConstraintLayout layout, Guideline guidelineTop, Guideline guidelineLeft, TextView view, int position) {
        // Position 5 gives row 1 and column 2, that is top 0.45 and left 0.8. Values above 9 wrap
        // around, so 10 gives 0.05 and 0.45, and a negative value throws.
        float top = position == 9 ? 0.9f : GRID[(position / 3) % 3];
        float left = position == 9 ? 0.8f : GRID[position % 3];
        guidelineTop.setGuidelinePercent(top);
        guidelineLeft.setGuidelinePercent(left);

        // The guidelines are moved before the clone, so the copied set holds their new percentages
        // and applyTo does not put the old ones back.
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(layout);
        constraints.connect(view.getId(), ConstraintSet.TOP, guidelineTop.getId(), ConstraintSet.TOP);
        constraints.connect(view.getId(), ConstraintSet.START, guidelineLeft.getId(), ConstraintSet.START);
        constraints.applyTo(layout);
    }
}
