/*
 * Shows the programme rows of one channel. Each row holder gets the channels view as its callback
 * when created and the programme when bound. setItems replaces the whole list and redraws every
 * row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.adapter.viewholder.ChannelProgramationViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel's programmes for the chosen day; row clicks go to the channels view.
 */
public class ChannelProgramationAdapter extends RecyclerView.Adapter<ChannelProgramationViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before the first setItems; setItems keeps the caller's
     * list, not a copy.
     */
    public List<Asset> programs = new ArrayList<>();
    public CanalPresenter.CanalView callback;

    public ChannelProgramationAdapter(CanalPresenter.CanalView callback) {
        this.callback = callback;
    }

    public void setItems(List<Asset> programs) {
        this.programs = programs;
        notifyDataSetChanged();
    }

    @Override
    public ChannelProgramationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelProgramationViewHolder holder = new ChannelProgramationViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_programation, parent, false));
        // The callback is set once per holder; later binds only change the programme shown.
        holder.setCallback(callback);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChannelProgramationViewHolder holder, int position) {
        holder.bind(programs.get(position));
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }
}
