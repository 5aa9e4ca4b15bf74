/*
 * View host for a list item that can be repositioned, can have its background swapped, and reports
 * enabled and selected state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ScrollItemHost {
    View getItemView();

    void setBounds(int left, int top, int right, int bottom);

    void setBackgroundDrawable(Drawable drawable);

    Drawable getBackgroundDrawable();

    boolean isEnabled();

    boolean isSelected();
}
