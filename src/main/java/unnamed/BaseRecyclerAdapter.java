package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a list of items set with setItems: each subclass names the row layout and
 * makes its view holder, and each row binds its item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
  public List<T> items = new ArrayList<>();

  public abstract int getLayoutId();

  public abstract BaseViewHolder<T> createViewHolder(View view);

  public void setItems(List<T> items) {
    // The list is kept, not copied; later edits to it show only after another notify. It must not
    // be null, since getItemCount reads its size.
    this.items = items;
    notifyDataSetChanged();
  }

  public List<T> getItems() {
    return items;
  }

  @Override public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with attachToRoot false, because the RecyclerView adds the row itself.
    return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
  }

  @Override public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
    holder.bind(items.get(position));
  }

  @Override public int getItemCount() {
    return items.size();
  }
}
