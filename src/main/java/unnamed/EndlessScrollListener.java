package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the grid is scrolled near its last item; a page is asked once, and
 * the next one only after the list has grown.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
  public GridLayoutManager layoutManager;
  public int visibleThreshold = 5;
  public int currentPage = 0;
  public int previousTotalItemCount = 0;
  /**
   * Starts true, so no page is asked for until the list first holds more than zero items.
   */
  public boolean loading = true;

  public EndlessScrollListener(GridLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
    // The threshold counts rows. For example, with 3 spans it is 5 × 3 = 15 items.
    this.visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
  }

  @Override public void onScrolled(RecyclerView view, int dx, int dy) {
    int totalItemCount = layoutManager.getItemCount();
    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
    if (loading && totalItemCount > previousTotalItemCount) {
      loading = false;
      previousTotalItemCount = totalItemCount;
    }
    // With 30 items and a threshold of 15, the next page is asked once the last visible position
    // reaches 16. loading then stays true until the item count grows past 30.
    if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
      currentPage++;
      onLoadMore(currentPage, totalItemCount, view);
      loading = true;
    }
  }

  public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
