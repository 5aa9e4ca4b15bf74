/*
 * Builds the vertical list of carousel rows. Row titles are the items map's keys, copied once in
 * the constructor, so later changes to the map add no rows. Binding gives each row a new
 * horizontal RecyclerItemAdapter whose cards come from createCard. Binding also searches
 * carouselsById for a component whose title equals the row title. "See more" is shown only when
 * one is found, and its click stores the row's items as JSON and opens SeeAllActivity with the
 * title and that component.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Toolbox.webapi.Component;
import com.torravio.btg.presentation.ui.activity.SeeAllActivity;
import com.torravio.btg.presentation.ui.adapter.viewholder.OnDemandFilterCollectionViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row a carousel: its title and its cards side by side. A row whose title is a carousel
 * component of the linked section offers "see more", which lists the whole component.
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.RowHolder> {
  public Context context;
  public List<String> titles;
  public Map<String, ArrayList<Object>> items;
  public HashMap<String, Component> carouselsById;
  public ItemCallbacks.ItemListener listener;

  public CarouselAdapter(Context context, Map<String, ArrayList<Object>> items,
      HashMap<String, Component> carouselsById, ItemCallbacks.ItemListener listener) {
    this.context = context;
    this.items = items;
    // Row order is the iteration order of the map passed in; a HashMap gives no defined order.
    this.titles = new ArrayList<>(items.keySet());
    this.carouselsById = carouselsById;
    this.listener = listener;
  }

  public BaseViewHolder<Object> createCard(View view) {
    return new OnDemandFilterCollectionViewHolder(view, listener);
  }

  @Override public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_collection_home, parent, false));
  }

  @Override public void onBindViewHolder(RowHolder holder, int position) {
    final String title = titles.get(position);
    holder.title.setText(title);
    RecyclerItemAdapter cards = new RecyclerItemAdapter() {
      @Override public int getLayoutId() {
        return R.layout.item_detail_card;
      }

      @Override public BaseViewHolder<Object> createViewHolder(View view) {
        return createCard(view);
      }
    };
    // Copied so that the card adapter's list is separate from the map's list.
    cards.setItems(new ArrayList<>(items.get(title)));
    holder.cards.setAdapter(cards);

    Component component = null;
    if (carouselsById != null) {
      // There is no break, so when several components share the title, the last one iterated wins.
      for (Component c : carouselsById.values()) {
        if (title.equals(c.getComponentParameters().getTitle())) component = c;
      }
    }
    final Component seeAll = component;
    holder.seeMore.setVisibility(seeAll != null ? View.VISIBLE : View.GONE);
    holder.seeMore.setOnClickListener(v -> {
      // The row's items reach SeeAllActivity through PreferenceStore under SEEALL_VALUES, not
      // through the intent.
      PreferenceStore.put("SEEALL_VALUES", DeviceUtils.toJson(items.get(title)), true);
      context.startActivity(new Intent(context, SeeAllActivity.class)
          .putExtra("EXTRA_TITLE", title).putExtra("EXTRA_COMPONENT", seeAll));
    });
  }

  @Override public int getItemCount() {
    return titles.size();
  }

  public static class RowHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public View seeMore;
    public RecyclerView cards;

    public RowHolder(View view) {
      super(view);
      title = view.findViewById(R.id.tv_title);
      seeMore = view.findViewById(R.id.ll_see_more);
      cards = view.findViewById(R.id.recyclerview);
      // The layout manager is set once per holder, so recycled rows keep horizontal scrolling.
      cards.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }
  }
}
