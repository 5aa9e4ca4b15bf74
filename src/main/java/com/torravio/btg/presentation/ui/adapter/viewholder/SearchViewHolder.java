/*
 * Fills one search-result row from either an Asset or a Content object and sends the row's taps to
 * the SearchPresenter.View callback given at construction. bind first resets the parts of the row
 * that not every branch sets again, then calls updateActions to choose the action icons and attach
 * the click listeners. After that it fills the image, title, live badge, duration and description
 * by type, and as its last step copies title and duration into the context panel. An object that
 * is neither type keeps the reset state, with every action icon hidden.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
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

import unnamed.AssetImageLoader;
import unnamed.BaseViewHolder;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;
import unnamed.ProfileManager;
import unnamed.ReminderNotifier;
import unnamed.SearchPresenter;

public class SearchViewHolder extends BaseViewHolder<Object> {
    /**
     * Every view field is filled by ButterKnife.bind in the constructor from the matching layout
     * id, so the fields are still null until that call has run.
     */
    @BindView(R.id.ll_container)
    public LinearLayout mLinearContainer;
    @BindView(R.id.img_asset)
    public ImageView mImagenAsset;
    @BindView(R.id.img_network)
    public ImageView mImagenNetwork;
    @BindView(R.id.txt_in_live)
    public TextView mTextViewInLive;
    @BindView(R.id.img_in_live)
    public ImageView mImagenLive;
    @BindView(R.id.ll_detail)
    public LinearLayout mLinearDetail;
    @BindView(R.id.tv_duration)
    public TextView mTextViewDuration;
    @BindView(R.id.img_options)
    public ImageView mImageViewOptions;
    @BindView(R.id.progres_options)
    public ProgressBar mProgressOptions;
    @BindView(R.id.tv_title)
    public TextView mTextViewTitle;
    /**
     * Panel made visible by the options icon and hidden again by mCloseCV; updateActions hides it
     * each time the row is rebound.
     */
    @BindView(R.id.context_view)
    public ViewGroup mContextView;
    /**
     * Title and duration inside the context panel; bind copies them from mTextViewTitle and
     * mTextViewDuration after both are final.
     */
    @BindView(R.id.tv_title_cv)
    public TextView mTextViewTitleCV;
    @BindView(R.id.tv_duration_cv)
    public TextView mTextViewDurationCV;
    @BindView(R.id.img_close_cv)
    public ImageView mCloseCV;
    @BindView(R.id.imgNotif)
    public ImageView mNotif;
    @BindView(R.id.imgFav)
    public ImageView mFavorite;
    @BindView(R.id.imgPlay)
    public ImageView mPlay;
    @BindView(R.id.imgShare)
    public ImageView mShare;
    @BindView(R.id.progress_fav)
    public ProgressBar mProgressFav;
    /**
     * Wrapper around the favourite icon; isFavoriteAble controls this group's visibility, not
     * mFavorite's own.
     */
    @BindView(R.id.rl_fav)
    public ViewGroup mFavViewGroup;

    @BindView(R.id.tv_description)
    public TextView mTextViewDescription;

    /**
     * Receives every tap from the row: play, detail, notification, favourite and share.
     */
    public SearchPresenter.View callback;

    /**
     * ButterKnife.bind has to run here, before the first bind call, or every view field used there
     * is still null.
     */
    public SearchViewHolder(View itemView, SearchPresenter.View callback) {
        super(itemView);
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(final Object data) {
        // Rows are reused, so the duration text, options icon, its progress bar and the network
        // logo are reset here; only some branches below set them again.
        super.bind(data);
        mTextViewDuration.setVisibility(View.VISIBLE);
        mTextViewDuration.setText("");
        mImageViewOptions.setVisibility(View.VISIBLE);
        mProgressOptions.setVisibility(View.GONE);

        mImagenNetwork.setVisibility(View.GONE);

        // Runs before the type branches; the image and detail listeners it attaches are then
        // replaced by the ones set below, which call the same callback methods with the same
        // object.
        updateActions(data);

        if (data instanceof Asset) {
            final Asset item = (Asset) data;

            mImagenAsset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onPlay(item);
                }
            });

            // contentId stays null when metadata is missing, and the loader is still called with
            // it.
            String contentId = null;
            if (item.getMetadata() != null) contentId = item.getMetadata().getContentId();
            AssetImageLoader.loadImage(getContext(), mImagenAsset, item.getImages(), contentId);
            // The live badge and label show only when both live times exist and
            // DateUtils.isInRange accepts them; otherwise both are hidden so a reused row keeps no
            // stale badge.
            if (item.getMetadata() != null && item.getMetadata().getLiveStartTime() != null && item.getMetadata().getLiveEndTime() != null) {
                mImagenLive.setVisibility(DateUtils.isInRange(item.getMetadata().getLiveStartTime(), item.getMetadata().getLiveEndTime()) ? View.VISIBLE : View.GONE);
                mTextViewInLive.setVisibility(DateUtils.isInRange(item.getMetadata().getLiveStartTime(), item.getMetadata().getLiveEndTime()) ? View.VISIBLE : View.GONE);
            } else {
                mImagenLive.setVisibility(View.GONE);
                mTextViewInLive.setVisibility(View.GONE);
            }

            // Any exception from parsing or formatting is caught below and makes the duration view
            // INVISIBLE instead of failing the bind.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
                SimpleDateFormat sdfHour = new SimpleDateFormat("hh:mm a");

                //get from metadata
                if (item.getMetadata() != null && item.getMetadata().getLiveStartTime() != null && item.getMetadata().getLiveEndTime() != null) {

                    java.util.Date dateTimeSrv = DateUtils.parse(item.getMetadata().getLiveStartTime());
                    java.util.Date dateTimeSrvEnd = DateUtils.parse(item.getMetadata().getLiveEndTime());

                    // A live event starting today shows its start and end hour, for example "08:00
                    // PM - 10:00 PM"; on any other day only the start is shown, formatted with the
                    // longer date pattern.
                    if (DateUtils.isToday(item.getMetadata().getLiveStartTime())) {
                        mTextViewDuration.setText(sdfHour.format(dateTimeSrv) + " - " + sdfHour.format(dateTimeSrvEnd));
                    } else {
                        mTextViewDuration.setText(sdf.format(dateTimeSrv));
                    }
                } else {
                    //get from items
                    if (item.getDuration() != null) {
                        // The value is treated as seconds: dividing by 60 truncates to whole
                        // minutes, which are then split into hours and leftover minutes. For
                        // example 5430 gives 90 minutes, so 1 hour and 30 minutes, text "1 h 30
                        // min ".
                        int duracionSeg = (int) (item.getDuration() / 60);
                        int hours = duracionSeg / 60;
                        int minutes = duracionSeg % 60;

                        // Zero parts are dropped, so 3600 gives "1 h " and anything under 60 gives
                        // an empty string.
                        String duration = (hours > 0 ? hours + " h " : "") + (minutes > 0 ? minutes + " min " : "");
                        // Non-empty text is trimmed and one trailing space is put back; an empty
                        // result makes the view INVISIBLE below, which keeps its space in the
                        // layout.
                        duration = ((duration != null && !duration.isEmpty()) ? duration.trim() + " " : "");

                        if (duration != null && !duration.trim().isEmpty()) {
                            mTextViewDuration.setText(duration);
                        } else {
                            mTextViewDuration.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mTextViewDuration.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                mTextViewDuration.setVisibility(View.INVISIBLE);
            }

            // Falls back to R.string.nothing when the asset has no display name.
            mTextViewTitle.setText(item.getDisplayName() != null ? item.getDisplayName() : getContext().getString(R.string.nothing));

            // For Placeholder assets the network logo comes from metadata, and the title is
            // replaced by the first localizable name when the list is non-empty.
            if (item.getType().equalsIgnoreCase("Placeholder")) {
                if (item.getMetadata() != null) {
                    if (item.getMetadata().getNetworkId() != null) {
                        ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork, item.getMetadata().getNetworkId());
                    }

                    if (item.getMetadata().getLocalizableData() != null) {
                        if (item.getMetadata().getLocalizableData().size() > 0) {
                            mTextViewTitle.setText(item.getMetadata().getLocalizableData().get(0).getLocalizableName() != null ? item.getMetadata().getLocalizableData().get(0).getLocalizableName() : getContext().getString(R.string.nothing));
                        }
                    }
                }
            }

        } else if (data instanceof Content) {
            final Content item = (Content) data;

            // Hidden first; for live content they are shown again only when the first flight's
            // window is current.
            mImagenLive.setVisibility(View.GONE);
            mTextViewInLive.setVisibility(View.GONE);

            mImagenAsset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onPlay(item);
                }
            });

            ContentImageLoader.loadContentImage(getContext(), mImagenAsset, item.getImages());

            // Episode titles get the episode number appended, for example title "Pilot" with
            // episode 1 gives "Pilot, Episode 1".
            if (item.getContentType().equalsIgnoreCase("Episode")) {
                mTextViewTitle.setText(item.getTitle() + ", Episode " + item.getEpisode());
            } else {
                mTextViewTitle.setText(item.getTitle());
            }

            // Only the first network's logo is loaded; with no networks the logo stays hidden from
            // the reset.
            if (item.getNetworks() != null && item.getNetworks().size() > 0) {
                Network network = item.getNetworks().get(0);

                if (network.getNetwork() != null) {
                    ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork, network.getNetwork());
                }
            }

            // Live content shows a time window taken from its flights; other content shows its
            // length instead.
            if (item.getLive() != null && item.getLive()) {
                // Only the first flight of the first flight group is read; if either list is null
                // or empty the exception is caught, and the duration and live badge are hidden.
                try {
                    if (DateUtils.isInRange(item.getFlights().get(0).getFlights().get(0).getStart(), item.getFlights().get(0).getFlights().get(0).getEnd())) {
                        mImagenLive.setVisibility(View.VISIBLE);
                        mTextViewInLive.setVisibility(View.VISIBLE);
                    } else {
                        mImagenLive.setVisibility(View.GONE);
                        mTextViewInLive.setVisibility(View.GONE);
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
                    SimpleDateFormat sdfHour = new SimpleDateFormat("hh:mm a");

                    java.util.Date dateTimeSrv = DateUtils.parse(item.getFlights().get(0).getFlights().get(0).getStart());
                    java.util.Date dateTimeSrvEnd = DateUtils.parse(item.getFlights().get(0).getFlights().get(0).getEnd());

                    // For today, both hours are shown when both parse; if only one parses, that
                    // single hour is shown.
                    if (DateUtils.isToday(item.getFlights().get(0).getFlights().get(0).getStart())) {
                        if (dateTimeSrv != null && dateTimeSrvEnd != null) {
                            mTextViewDuration.setText(sdfHour.format(dateTimeSrv) + " - " + sdfHour.format(dateTimeSrvEnd));
                        } else {
                            if (dateTimeSrv != null) mTextViewDuration.setText(sdfHour.format(dateTimeSrv));
                            if (dateTimeSrvEnd != null) mTextViewDuration.setText(sdfHour.format(dateTimeSrvEnd));
                        }
                    } else {
                        mTextViewDuration.setText(sdf.format(dateTimeSrv));
                    }
                } catch (Exception e) {
                    mTextViewDuration.setVisibility(View.INVISIBLE);
                    mImagenLive.setVisibility(View.GONE);
                    mTextViewInLive.setVisibility(View.GONE);
                }
            } else {
                mImagenLive.setVisibility(View.GONE);
                mTextViewInLive.setVisibility(View.GONE);
                String duration = null;

                if (item.getDuration() != null) {
                    // Same seconds-to-hours-and-minutes split as the asset branch, but divided by
                    // 60.0 and truncated by the cast; unlike that branch, no trailing space is
                    // kept.
                    int duracionSeg = (int) (item.getDuration() / 60.0);
                    int hours = duracionSeg / 60;
                    int minutes = duracionSeg % 60;

                    duration = (hours > 0 ? hours + " h " : "") + (minutes > 0 ? minutes + " min " : "");
                }

                // With no duration value the string becomes empty, which hides the view below.
                duration = ((duration != null && !duration.isEmpty()) ? duration.trim() : "");

                if (duration != null && !duration.trim().isEmpty()) {
                    mTextViewDuration.setText(duration.trim());
                } else {
                    mTextViewDuration.setVisibility(View.INVISIBLE);
                }
            }
        }

        //Click del Linearlayout
        mLinearDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onOpenDetail(data);
            }
        });

        // Description comes from metadata for assets and directly from the item for content,
        // falling back to R.string.nothing either way.
        if (data instanceof Asset) {
            final Asset item = (Asset) data;
            mTextViewDescription.setText(item.getMetadata() != null && item.getMetadata().getDescription() != null ? item.getMetadata().getDescription() : getContext().getString(R.string.nothing));
        } else if (data instanceof Content) {
            final Content item = (Content) data;
            mTextViewDescription.setText(item.getDescription() != null ? item.getDescription() : getContext().getString(R.string.nothing));
        }

        //Context view texts
        mTextViewTitleCV.setText(mTextViewTitle.getText());
        // Copied last so the panel gets the final texts; when no duration was set this is the
        // empty string from the reset.
        mTextViewDurationCV.setText(mTextViewDuration.getText());
    }

    /**
     * Hides the context panel and every action icon, then, for Content or Asset only, shows each
     * icon the item's flags allow and tints the notification and favourite icons by their current
     * state. It then attaches every row listener for item, so calling it again re-reads the
     * reminder and favourite state without a full bind.
     */
    public final void updateActions(final Object item) {
        mContextView.setVisibility(View.GONE);
        mNotif.setVisibility(View.GONE);
        mFavViewGroup.setVisibility(View.GONE);
        mPlay.setVisibility(View.GONE);
        mShare.setVisibility(View.GONE);

        if (item instanceof Content) {
            Content contentItem = (Content) item;
            //notify
            boolean isNotified = ReminderNotifier.hasElement(contentItem.getId());
            mNotif.setImageResource(isNotified ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);

            //favourite
            boolean isFavourite = ContentImageLoader.isToolboxFavorite(contentItem.getId());
            mFavorite.setImageResource(isFavourite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);

            // set actions
            mNotif.setVisibility(contentItem.isNotifiable() ? View.VISIBLE : View.GONE);
            mFavViewGroup.setVisibility(contentItem.isFavoriteAble() ? View.VISIBLE : View.GONE);
            mShare.setVisibility(contentItem.isShareable() ? View.VISIBLE : View.GONE);
            mPlay.setVisibility(contentItem.isPlayable() ? View.VISIBLE : View.GONE);
        }

        if (item instanceof Asset) {
            Asset metadataItem = (Asset) item;
            //notify
            boolean isNotified = ReminderNotifier.hasElement(metadataItem.getId());
            mNotif.setImageResource(isNotified ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);

            //favourite
            boolean isFavourite = ProfileManager.isFavourite(metadataItem.getId());
            // Assets read favourite state from ProfileManager, whereas Content reads it from
            // ContentImageLoader.isToolboxFavorite; both look it up by id.
            mFavorite.setImageResource(isFavourite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);

            // set actions
            mNotif.setVisibility(metadataItem.isNotifiable() ? View.VISIBLE : View.GONE);
            mFavViewGroup.setVisibility(metadataItem.isFavoriteAble() ? View.VISIBLE : View.GONE);
            mShare.setVisibility(metadataItem.isShareable() ? View.VISIBLE : View.GONE);
            mPlay.setVisibility(metadataItem.isPlayable() ? View.VISIBLE : View.GONE);
        }

        //click listeners
        mNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onNotificationClick(item, mNotif);
            }
        });

        mImageViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options view is tagged with the row's current item before the panel opens,
                // so code that reads that tag gets this item.
                v.setTag(item);
                mContextView.setVisibility(View.VISIBLE);
            }
        });

        mCloseCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContextView.setVisibility(View.GONE);
            }
        });

        // bind's Asset and Content branches set this listener again, replacing this one for those
        // types.
        mImagenAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPlay(item);
            }
        });

        mLinearDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onOpenDetail(item);
            }
        });

        mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the icon and the favourite progress bar along with the item so the
                // callback can update this row's views directly.
                callback.onFavoriteClick(item, mFavorite, mProgressFav);
            }
        });

        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPlay(item);
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onShare(item);
            }
        });
    }
}
