package unnamed;

import android.view.View;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.adapter.viewholder.SeeAllViewHolder;

import java.util.List;

/**
 * Items of the see-all grid; the card actions go to the screen's SeeAllView.
 */
public class SeeAllAdapter extends RecyclerItemAdapter {
  public SeeAllPresenter.SeeAllView listener;

  public SeeAllAdapter(SeeAllPresenter.SeeAllView listener) {
    this.listener = listener;
  }

  /**
   * The grid keeps the same list object, grown by the new page.
   */
  public void updateItems(List<Object> items) {
    setItems(items);
  }

  @Override public int getLayoutId() {
    return R.layout.item_detail_card;
  }

  /**
   * Each cell holder gets the SeeAllView. The layout is the shared detail card, as in the search
   * and related lists.
   */
  @Override public BaseViewHolder<Object> createViewHolder(View view) {
    return new SeeAllViewHolder(view, listener);
  }
}
