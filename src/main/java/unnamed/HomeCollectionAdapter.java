package unnamed;

import android.view.View;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.adapter.viewholder.HomeViewHolder;

/**
 * One collection row of the home screen: asset cards whose actions go to the home listener.
 */
public class HomeCollectionAdapter extends BaseRecyclerAdapter {
  public HomePresenter.HomeCarouselListener listener;

  public HomeCollectionAdapter(HomePresenter.HomeCarouselListener listener) {
    this.listener = listener;
  }

  @Override public int getLayoutId() {
    return R.layout.item_detail_card;
  }

  /**
   * Each card holder gets the home listener, so the card actions reach the home screen.
   */
  @Override public BaseViewHolder createViewHolder(View view) {
    return new HomeViewHolder(view, listener);
  }
}
