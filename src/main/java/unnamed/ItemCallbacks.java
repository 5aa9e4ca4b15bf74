package unnamed;

import android.view.View;
import android.widget.ProgressBar;

/**
 * The card actions of the list rows (play, detail, reminder, favourite, share). The screen that
 * shows the list implements them; the on-demand, music and live rows all call this one listener.
 */
public class ItemCallbacks {

  public interface ItemListener {
    void onPlayClick(Object item);

    void onDetailClick(Object item);

    void onNotificationClick(Object item, View icon);

    /**
     * Besides the item, this gets the clicked card's icon and progress views.
     */
    void onFavoriteClick(Object item, View icon, ProgressBar progress);

    void onShareClick(Object item);
  }
}
