package unnamed;

import android.content.Context;
import android.view.View;

import com.torravio.btg.presentation.ui.adapter.viewholder.MusicSectionFilterCollectionViewHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * The rows of a music section: the carousel rows, with the music cards.
 */
public class MusicSectionAdapter extends CarouselAdapter {

  public MusicSectionAdapter(Context context, Map<String, ArrayList<Object>> items, ItemCallbacks.ItemListener listener) {
    // The music screen always passes null as the third CarouselAdapter argument.
    super(context, items, null, listener);
  }

  /**
   * Only the card holder differs from CarouselAdapter's rows.
   */
  @Override public BaseViewHolder<Object> createCard(View view) {
    return new MusicSectionFilterCollectionViewHolder(view, listener);
  }
}
