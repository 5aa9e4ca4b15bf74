package unnamed;

import android.view.View;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.adapter.viewholder.DetailRelatedViewHolder;

/**
 * Related items of a detail screen; the card actions go to the screen's DetailView.
 */
public class RelatedAdapter extends RecyclerItemAdapter {
  public DetailPresenter.DetailView listener;

  public RelatedAdapter(DetailPresenter.DetailView listener) {
    this.listener = listener;
  }

  @Override public int getLayoutId() {
    return R.layout.item_detail_card;
  }

  /**
   * Each row holder gets the same DetailView, so card actions reach the detail screen rather than
   * the adapter.
   */
  @Override public BaseViewHolder<Object> createViewHolder(View view) {
    return new DetailRelatedViewHolder(view, listener);
  }
}
