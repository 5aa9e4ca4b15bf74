/*
 * Adapts a channel list for an AdapterView, reusing row views by keeping each
 * ChannelLogoViewHolder in its view's tag. Item ids are simply positions.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.adapter.viewholder.ChannelLogoViewHolder;

import java.util.List;

/**
 * Channel logos for the vertical channel carousel.
 */
public class ChannelLogoAdapter extends BaseAdapter {

    public List<Asset> channels;

    public ChannelLogoAdapter(List<Asset> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Asset getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view hands back the holder stored in its tag; otherwise a new holder is made
        // over item_channel_logo.
        ChannelLogoViewHolder holder = convertView != null ? (ChannelLogoViewHolder) convertView.getTag()
            : new ChannelLogoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_logo, parent, false));
        // Set on every pass so the holder can be found again when this view returns as
        // convertView.
        holder.itemView.setTag(holder);
        holder.bind(channels.get(position));
        return holder.itemView;
    }
}
