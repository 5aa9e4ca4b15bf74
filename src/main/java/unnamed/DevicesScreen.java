package unnamed;

import android.view.View;
import android.widget.ProgressBar;

/**
 * The devices screen as its list rows see it.
 */
public interface DevicesScreen {

    interface Callback {
        /**
         * Receives the tapped view, the row's progress bar and the row's item.
         */
        void onItemAction(View v, ProgressBar progressBar, Object item);
    }
}
