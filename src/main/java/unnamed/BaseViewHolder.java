package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the app's recycler adapters: bind(item) keeps the item, subclasses fill their views.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
  public T item;

  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  public void bind(T item) {
    // The row's current item; a recycled row replaces it on each bind.
    this.item = item;
  }

  public Context getContext() {
    return itemView.getContext();
  }
}
