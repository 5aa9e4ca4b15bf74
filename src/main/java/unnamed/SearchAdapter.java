package unnamed;

import android.view.View;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.adapter.viewholder.SearchViewHolder;

/**
 * Results of the search screen; the card actions go to the screen's SearchPresenter.View.
 */
public class SearchAdapter extends RecyclerItemAdapter {
  public SearchPresenter.View listener;

  public SearchAdapter(SearchPresenter.View listener) {
    this.listener = listener;
  }

  @Override public int getLayoutId() {
    return R.layout.item_detail_card;
  }

  /**
   * Each result holder gets this SearchPresenter.View. The card layout is the same one the detail
   * lists use.
   */
  @Override public BaseViewHolder<Object> createViewHolder(View view) {
    return new SearchViewHolder(view, listener);
  }
}
