package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a list of items set with setItems; each row binds its item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
  public List<T> items = new ArrayList<>();

  public void setItems(List<T> items) {
    this.items = items != null ? items : new ArrayList<T>();
    notifyDataSetChanged();
  }

  public T getItem(int position) {
    return items.get(position);
  }

  @Override public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
    holder.bind(items.get(position));
  }

  @Override public int getItemCount() {
    return items.size();
  }
}
