/*
 * Binds recent search suggestions to item_suggestion rows, building every view holder with the
 * same dialog listener, which receives the taps.
 */
package unnamed;

import android.view.View;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Database.Suggestion;
import com.torravio.btg.presentation.ui.adapter.viewholder.SuggestionViewHolder;
import com.torravio.btg.presentation.ui.widgets.CustomDialogSearch;

/**
 * Recent searches of the search dialog; a tap goes to the dialog's listener.
 */
public class SuggestionAdapter extends BaseRecyclerAdapter<Suggestion> {
  /**
   * Handed to each holder as it is created, so replacing this field later affects only holders
   * created afterwards.
   */
  public CustomDialogSearch.SuggestionListener listener;

  public SuggestionAdapter(CustomDialogSearch.SuggestionListener listener) {
    this.listener = listener;
  }

  @Override public int getLayoutId() {
    return R.layout.item_suggestion;
  }

  @Override public BaseViewHolder<Suggestion> createViewHolder(View view) {
    return new SuggestionViewHolder(view, listener);
  }
}
