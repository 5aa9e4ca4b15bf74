package unnamed;

import android.view.View;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.adapter.viewholder.OnDemandViewHolder;

/**
 * The on-demand grid of asset cards; the card actions go to the screen's listener.
 */
public class AssetGridAdapter extends BaseRecyclerAdapter<Asset> {
  public ItemCallbacks.ItemListener listener;

  public AssetGridAdapter(ItemCallbacks.ItemListener listener) {
    // Every card gets this listener through its OnDemandViewHolder; a null is passed on as it is.
    this.listener = listener;
  }

  @Override public int getLayoutId() {
    return R.layout.item_detail_card;
  }

  @Override public BaseViewHolder<Asset> createViewHolder(View view) {
    return new OnDemandViewHolder(view, listener);
  }
}
