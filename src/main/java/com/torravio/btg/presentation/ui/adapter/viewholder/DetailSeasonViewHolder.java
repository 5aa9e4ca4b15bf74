/*
 * Fills one card from either an Asset or a Content item, choosing the image loader, title,
 * description, live badge and time or duration text by the item's runtime type. The constructor
 * stores the SeasonCardListener and binds the view fields with ButterKnife, so those fields are
 * usable only after it returns. Each bind resets shared views, runs the Asset or Content branch,
 * then wires the detail and options clicks that report the item back to the listener. Items of any
 * other type get only the resets and those two clicks.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Network;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AssetImageLoader;
import unnamed.BaseViewHolder;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;
import unnamed.DetailSeasonAdapter.SeasonCardListener;

public class DetailSeasonViewHolder extends BaseViewHolder<Object> {

    /**
     * Filled by ButterKnife.bind in the constructor and cleared again by the binding object's
     * unbind.
     */
    @BindView(R.id.ll_container) public LinearLayout mLinearContainer;
    @BindView(R.id.img_asset) public ImageView mImagenAsset;
    @BindView(R.id.img_network) public ImageView mImagenNetwork;
    @BindView(R.id.txt_in_live) public TextView mTextViewInLive;
    @BindView(R.id.img_in_live) public ImageView mImagenLive;
    @BindView(R.id.ll_detail) public LinearLayout mLinearDetail;
    @BindView(R.id.tv_duration) public TextView mTextViewDuration;
    @BindView(R.id.img_options) public ImageView mImageViewOptions;
    @BindView(R.id.progres_options) public ProgressBar mProgressOptions;
    @BindView(R.id.tv_title) public TextView mTextViewTitle;
    @BindView(R.id.tv_description) public TextView mTextViewDescription;

    /**
     * The click handlers read this field when a tap happens, not when bind runs.
     */
    public SeasonCardListener listener;

    public DetailSeasonViewHolder(View itemView, SeasonCardListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);

    }

    @Override
    public void bind(Object item) {
        super.bind(item);
        // When the same holder is bound again it keeps the previous item's visibility, so views
        // that later steps may hide are reset here first.
        mTextViewDuration.setVisibility(View.VISIBLE);
        mImageViewOptions.setVisibility(View.VISIBLE);
        mProgressOptions.setVisibility(View.GONE);
        mImagenNetwork.setVisibility(View.GONE);

        if (item instanceof Asset) {
            final Asset asset = (Asset) item;
            // The handler is replaced on every bind, so tapping the image plays this asset.
            mImagenAsset.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    listener.onPlay(asset);
                }
            });

            // The metadata content id goes to the image loader with the image list; without
            // metadata the loader gets null.
            String baseUrl = null;
            if (asset.getMetadata() != null) baseUrl = asset.getMetadata().getContentId();
            AssetImageLoader.loadImage(getContext(), mImagenAsset, asset.getImages(), baseUrl);

            // Badge and label show only when both live times exist and DateUtils.isInRange accepts
            // them; any missing piece hides both.
            if (asset.getMetadata() != null
                    && asset.getMetadata().getLiveStartTime() != null
                    && asset.getMetadata().getLiveEndTime() != null) {
                mImagenLive.setVisibility((DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime()))
                        ? View.VISIBLE : View.GONE);
                mTextViewInLive.setVisibility((DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime()))
                        ? View.VISIBLE : View.GONE);

            } else {
                mImagenLive.setVisibility(View.GONE);
                mTextViewInLive.setVisibility(View.GONE);
            }

            // Live start and end give a time range or a date; otherwise the duration becomes hours
            // and minutes. An exception anywhere here is caught and only hides this line.
            try {
                SimpleDateFormat sdfAsset = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
                SimpleDateFormat sdfAssetHour = new SimpleDateFormat("hh:mm a");
                if (asset.getMetadata() != null
                        && asset.getMetadata().getLiveStartTime() != null
                        && asset.getMetadata().getLiveEndTime() != null) {
                    Date startDate = DateUtils.parse(asset.getMetadata().getLiveStartTime());
                    Date endDate = DateUtils.parse(asset.getMetadata().getLiveEndTime());

                    // Quoted parts of the patterns are literal text. A slot starting today at
                    // 09:00 and ending at 10:30 shows "09:00 AM - 10:30 AM" in an English locale,
                    // and a slot on any other day shows the start's day, month and time.
                    if (DateUtils.isToday(asset.getMetadata().getLiveStartTime())) {
                        mTextViewDuration.setText(sdfAssetHour.format(startDate) + " - " + sdfAssetHour.format(endDate));
                    } else {
                        mTextViewDuration.setText(sdfAsset.format(startDate));
                    }
                } else if (asset.getDuration() != null) {
                    // Example: 5430 gives total 90, hour 1 and minutes 30, so the text is "1 h 30
                    // min "; any value under 60 gives total 0 and an empty string.
                    int total = (int) (asset.getDuration() / 60);
                    int hour = total / 60;
                    int minutes = total % 60;

                    String durationStr = ((hour > 0) ? hour  + " h " : "")
                            + ((minutes > 0) ? minutes + " min " : "");

                    // A non-empty result is trimmed and one trailing space is put back.
                    if (durationStr == null || durationStr.isEmpty()) {
                        durationStr = "";
                    } else {
                        durationStr = durationStr.trim() + " ";
                    }

                    // INVISIBLE rather than GONE keeps the line's space in the layout.
                    if (durationStr == null || durationStr.trim().isEmpty()) {
                        mTextViewDuration.setVisibility(View.INVISIBLE);
                    } else {
                        mTextViewDuration.setText(durationStr);
                    }
                } else {
                    mTextViewDuration.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                mTextViewDuration.setVisibility(View.INVISIBLE);
            }

            mTextViewTitle.setText(asset.getDisplayName() != null
                    ? asset.getDisplayName() : getContext().getString(R.string.nothing));

            mTextViewDescription.setText(asset.getMetadata() != null && asset.getMetadata().getDescription() != null
                    ? asset.getMetadata().getDescription() : getContext().getString(R.string.detail_info_not_available));

            // For Placeholder assets (case ignored) with metadata, the network logo is loaded and
            // the first localizable entry, if any, replaces title and description. A null name or
            // description there falls back to the same string resources as above.
            if (asset.getType().equalsIgnoreCase("Placeholder")
                    && asset.getMetadata() != null) {

                if (asset.getMetadata().getNetworkId() != null) {
                   ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork, asset.getMetadata().getNetworkId());
                }

                if (asset.getMetadata().getLocalizableData() != null
                        && asset.getMetadata().getLocalizableData().size() > 0) {
                    mTextViewTitle.setText(asset.getMetadata().getLocalizableData().get(0).getLocalizableName() != null
                            ? asset.getMetadata().getLocalizableData().get(0).getLocalizableName() : getContext().getString(R.string.nothing));

                    mTextViewDescription.setText(asset.getMetadata().getLocalizableData().get(0).getLocalizableDescription() != null
                            ? asset.getMetadata().getLocalizableData().get(0).getLocalizableDescription() : getContext().getString(R.string.detail_info_not_available));
                }
            }

        } else if (item instanceof Content) {
            // Content never uses the metadata live times; the badge starts hidden and only the
            // flight check below can show it.
            final Content content = (Content) item;
            mImagenLive.setVisibility(View.GONE);
            mTextViewInLive.setVisibility(View.GONE);

            mImagenAsset.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    listener.onPlay(item);
                }
            });

            ContentImageLoader.loadImage(getContext(), mImagenAsset, content.getImages());

            // Example: title "Pilot" and episode 3 give "Pilot, Episode 3".
            mTextViewTitle.setText(content.getTitle() + ", Episode " + content.getEpisode());

            mTextViewDescription.setText(content.getDescription() != null
                    ? content.getDescription() : getContext().getString(R.string.detail_info_not_available));

            // Only the first network's logo is loaded; an empty list or a null network id leaves
            // mImagenNetwork hidden from the reset above.
            if (content.getNetworks() != null
                    && content.getNetworks().size() > 0) {
                Network network = content.getNetworks().get(0);
                if (network.getNetwork() != null)
                    ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork, network.getNetwork());
            }

            // Live content uses the first flight of the first flight group. An empty or null list
            // there throws, and the catch hides the duration and both live views.
            if (content.getLive() != null && content.getLive()) {
                try {

                    if (DateUtils.isInRange(content.getFlights().get(0).getFlights().get(0).getStart(),
                            content.getFlights().get(0).getFlights().get(0).getEnd())) {
                        mImagenLive.setVisibility(View.VISIBLE);
                        mTextViewInLive.setVisibility(View.VISIBLE);
                    } else {
                        mImagenLive.setVisibility(View.GONE);
                        mTextViewInLive.setVisibility(View.GONE);
                    }

                    SimpleDateFormat sdfAsset = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
                    SimpleDateFormat sdfAssetHour = new SimpleDateFormat("hh:mm a");

                    Date startDate = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getStart());
                    Date endDate = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getEnd());

                    if (DateUtils.isToday(content.getFlights().get(0).getFlights().get(0).getStart())) {

                        // Today's slot shows a range when both times parsed, or the single time
                        // that did.
                        if (startDate != null && endDate != null) {
                            mTextViewDuration.setText(
                                    sdfAssetHour.format(startDate) + " - " + sdfAssetHour.format(endDate));
                        } else if (startDate != null) {
                            mTextViewDuration.setText(sdfAssetHour.format(startDate));
                        } else if (endDate != null) {
                            mTextViewDuration.setText(sdfAssetHour.format(endDate));
                        }
                    } else {
                        mTextViewDuration.setText(sdfAsset.format(startDate));
                    }
                } catch (Exception e) {
                    mTextViewDuration.setVisibility(View.INVISIBLE);
                    mImagenLive.setVisibility(View.GONE);
                    mTextViewInLive.setVisibility(View.GONE);
                }
            } else {
                mImagenLive.setVisibility(View.GONE);
                mTextViewInLive.setVisibility(View.GONE);
                if (content.getDuration() != null) {
                    // Same split as the asset branch, but divided by 60.0 and with no trailing
                    // space: 3600 gives total 60, hour 1, minutes 0 and the text "1 h".
                    int total = (int) (content.getDuration() / 60.0);
                    int hour = total / 60;
                    int minutes = total % 60;

                    String durationStr = ((hour > 0) ? hour  + " h " : "")
                            + ((minutes > 0) ? minutes + " min " : "");

                    if (durationStr == null || durationStr.isEmpty()) {
                        durationStr = "";
                    } else {
                        durationStr = durationStr.trim();
                    }

                    if (durationStr == null || durationStr.trim().isEmpty()) {
                        mTextViewDuration.setVisibility(View.INVISIBLE);
                    } else {
                        mTextViewDuration.setText(durationStr.trim());
                    }

                } else {
                    mTextViewDuration.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Both branches end here: the detail area reports the raw item, so the listener must
        // accept Asset and Content alike.
        mLinearDetail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                listener.onDetailClick(item);
            }
        });

        // The options icon carries the item as its view tag and hands the listener itself plus
        // mProgressOptions, which bind has just hidden, so the listener can show progress for this
        // card.
        mImageViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                view.setTag(item);
                listener.onFavoriteClick(view, mProgressOptions, item);
            }
        });

    }
}
