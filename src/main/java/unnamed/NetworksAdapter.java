/*
 * Lays a flat list of network logos out as a plain list of rows, each holding columnCount
 * equal-width cells. A tapped logo carries its item's package name as the view tag, and one shared
 * click listener receives it. getCount and getItem map a row position onto a slice of the flat
 * list, and getView builds that row's cells from the same arithmetic.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Btg.NetworkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that lays the network logos out in rows of columnCount; each logo carries its
 * package name as tag for the click listener.
 */
public class NetworksAdapter extends BaseAdapter {
  public List<NetworkItem> items = new ArrayList<>();
  /**
   * Must be at least 1, since getCount divides by it and getItem and getView multiply by it.
   */
  public int columnCount = 1;
  public View.OnClickListener clickListener;

  public void setItems(List<NetworkItem> items) {
    this.items = items;
  }

  public void setColumnCount(int columnCount) {
    this.columnCount = columnCount;
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public int getCount() {
    // Ceiling division: 7 logos in 3 columns give (7 + 2) / 3 = 3 rows, the last holding a single
    // logo.
    return (items.size() + columnCount - 1) / columnCount;
  }

  @Override public Object getItem(int position) {
    // The row's slice, clipped at the list end; for row 2 of that example it runs from 6 to min(7,
    // 9) = 7, so one item.
    return items.subList(position * columnCount, Math.min(items.size(), (position + 1) * columnCount));
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    LinearLayout row = new LinearLayout(parent.getContext());
    row.setOrientation(LinearLayout.HORIZONTAL);
    // Always builds columnCount cells, so a short last row keeps the same cell widths as the full
    // rows.
    for (int i = position * columnCount; i < (position + 1) * columnCount; i++) {
      View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, row, false);
      // Zero width with weight 1 splits the row's width evenly among its cells.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
      row.addView(cell, params);
      // Cells past the list end stay INVISIBLE rather than GONE, so they still take their share of
      // the width.
      if (i >= items.size()) {
        cell.setVisibility(View.INVISIBLE);
        continue;
      }
      ImageView icon = cell.findViewById(R.id.icon_network);
      icon.setTag(items.get(i).getPackageName());
      icon.setOnClickListener(clickListener);
      AssetImageLoader.loadUrl(parent.getContext(), icon, items.get(i).getUrlLogo(), false);
    }
    return row;
  }
}
