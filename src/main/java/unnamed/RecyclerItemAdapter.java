package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the card rows: each subclass names the row layout and makes its view holder.
 */
public abstract class RecyclerItemAdapter extends RecyclerView.Adapter<BaseViewHolder<Object>> {
  public List<Object> items = new ArrayList<>();

  public abstract int getLayoutId();

  public abstract BaseViewHolder<Object> createViewHolder(View view);

  public void setItems(List<Object> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public List<Object> getItems() {
    return items;
  }

  @Override public BaseViewHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
    return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
  }

  @Override public void onBindViewHolder(BaseViewHolder<Object> holder, int position) {
    holder.bind(items.get(position));
  }

  @Override public int getItemCount() {
    return items.size();
  }
}
