/*
 * Shows the episode cards of one season with the item_detail_card layout. Each
 * DetailSeasonViewHolder gets the adapter's single SeasonCardListener, so play, detail and
 * favourite taps from every card reach that one listener.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.adapter.viewholder.DetailSeasonViewHolder;

/**
 * Episodes of one season of a series detail.
 */
public class DetailSeasonAdapter extends RecyclerItemAdapter {

  public interface SeasonCardListener {
    void onPlay(Object item);
    void onDetailClick(Object item);
    /**
     * The favourite action passes the tapped view and its progress bar along with the item, so the
     * listener can update them itself.
     */
    void onFavoriteClick(View view, ProgressBar progressBar, Object item);
  }

  public SeasonCardListener listener;

  public DetailSeasonAdapter(SeasonCardListener listener) {
    this.listener = listener;
  }

  @Override public int getLayoutId() {
    return R.layout.item_detail_card;
  }

  @Override public BaseViewHolder<Object> createViewHolder(View view) {
    return new DetailSeasonViewHolder(view, listener);
  }
}
