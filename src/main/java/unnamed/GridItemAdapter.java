/*
 * Shows the continue-watching cards with the item_xdr_card layout. Every XDRViewHolder gets the
 * same favourites view as its listener and the XDR item list held here, from which each card shows
 * its progress.
 */
package unnamed;

import android.view.View;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Brightcove.XdrBrightcoveItemResponse;
import com.torravio.btg.presentation.ui.adapter.viewholder.XDRViewHolder;

import java.util.List;

/**
 * Continue-watching row of the favourites header: each asset shows its progress from the XDR items.
 */
public class GridItemAdapter extends RecyclerItemAdapter {
  public FavouritePresenter.FavouriteView listener;
  /**
   * Each view holder receives this list when it is created. If the field is reassigned, holders
   * created earlier keep the old list.
   */
  public List<XdrBrightcoveItemResponse> xdrItems;

  public GridItemAdapter(FavouritePresenter.FavouriteView listener, List<XdrBrightcoveItemResponse> xdrItems) {
    this.listener = listener;
    this.xdrItems = xdrItems;
  }

  @Override public int getLayoutId() {
    return R.layout.item_xdr_card;
  }

  @Override public BaseViewHolder<Object> createViewHolder(View view) {
    return new XDRViewHolder(view, listener, xdrItems);
  }
}
