package unnamed;

import android.view.View;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.adapter.viewholder.AccountNotificationViewHolder;

/**
 * Reminder list of the account tab; a row's options button goes to the screen's click listener.
 */
public class NotificationAdapter extends RecyclerItemAdapter {
  public View.OnClickListener clickListener;

  /**
   * Handed to each view holder as it is created, so it must be set before rows bind.
   */
  public NotificationAdapter(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public int getLayoutId() {
    // Reminder rows reuse the detail card layout.
    return R.layout.item_detail_card;
  }

  @Override public BaseViewHolder<Object> createViewHolder(View view) {
    return new AccountNotificationViewHolder(view, clickListener);
  }
}
