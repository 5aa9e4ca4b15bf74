/*
 * Binds one list row that shows either an Asset or a Content item: its image, title, network logo,
 * live badge, duration or schedule text, description and action icons. bind first resets the views
 * that rows reuse, then calls setupActions to set icon states, visibility and click listeners,
 * then fills the fields for the item's type, and last copies the title and duration into the
 * context panel. Every click except options and close goes to the ItemListener passed at
 * construction. Items of any other type get only the reset views, the listeners and the panel
 * copies.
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
import java.util.Date;

import unnamed.AssetImageLoader;
import unnamed.BaseViewHolder;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;
import unnamed.ItemCallbacks;
import unnamed.ProfileManager;
import unnamed.ReminderNotifier;

public class MusicSectionFilterCollectionViewHolder extends BaseViewHolder<Object> {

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
  /**
   * In-row panel that the options icon opens and the close icon hides; it shows copies of the
   * title and duration texts.
   */
  @BindView(R.id.context_view) public ViewGroup mContextView;
  @BindView(R.id.tv_title_cv) public TextView mTextViewTitleCV;
  @BindView(R.id.tv_duration_cv) public TextView mTextViewDurationCV;
  @BindView(R.id.img_close_cv) public ImageView mCloseCV;
  @BindView(R.id.imgNotif) public ImageView mNotif;
  @BindView(R.id.imgFav) public ImageView mFavorite;
  @BindView(R.id.imgPlay) public ImageView mPlay;
  @BindView(R.id.imgShare) public ImageView mShare;
  @BindView(R.id.progress_fav) public ProgressBar mProgressFav;
  @BindView(R.id.rl_fav) public ViewGroup mFavViewGroup;
  @BindView(R.id.tv_description) public TextView mTextViewDescription;
  /**
   * Receives the row's clicks; the click handlers call it with no null check, so it must be set
   * before a click happens.
   */
  public ItemCallbacks.ItemListener listener;

  public MusicSectionFilterCollectionViewHolder(View itemView, ItemCallbacks.ItemListener listener) {
    super(itemView);
    this.listener  =  listener;
    // Assigns the @BindView fields from itemView; it must run before bind or setupActions touch
    // any view.
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(final Object item) {
    super.bind(item);
    // The holder is reused for other items, so state a previous item may have left (hidden
    // duration, old text, shown network logo, options spinner) is reset before anything is filled
    // in.
    mTextViewDuration.setVisibility(View.VISIBLE);
    mTextViewDuration.setText("");
    mImageViewOptions.setVisibility(View.VISIBLE);
    mProgressOptions.setVisibility(View.GONE);
    mImagenNetwork.setVisibility(View.GONE);
    // Runs before the type branches; the Asset and Content branches below then replace its image
    // click listener with one that makes the same onPlayClick call.
    setupActions(item);
    if (item instanceof Asset) {
      final  Asset asset  =  (Asset) item;
      mImagenAsset.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onPlayClick(asset);
        }
      });
      // Stays null when the asset has no metadata and is passed to the image loader as is.
      String idContent = null;
      if(asset.getMetadata() != null) {
        idContent = asset.getMetadata().getContentId();
      }
      AssetImageLoader.loadImages(getContext(), mImagenAsset, asset.getImages(),idContent);
      // The badge and the live text show only when both live times exist and the current time
      // falls between them; otherwise both are hidden.
      if (asset.getMetadata() != null && asset.getMetadata().getLiveStartTime() != null
          && asset.getMetadata().getLiveEndTime() != null) {
        mImagenLive.setVisibility(DateUtils.isInRange(asset.getMetadata().getLiveStartTime(),
            asset.getMetadata().getLiveEndTime()) ? View.VISIBLE : View.GONE);
        mTextViewInLive.setVisibility(DateUtils.isInRange(asset.getMetadata().getLiveStartTime(),
            asset.getMetadata().getLiveEndTime()) ? View.VISIBLE : View.GONE);
      } else {
        mImagenLive.setVisibility(View.GONE);
        mTextViewInLive.setVisibility(View.GONE);
      }
      // Any failure while parsing or formatting the dates hides the duration text and does not
      // affect the rest of the row.
      try {
        // The first pattern gives day / month "a las" time for a start on another day; the second
        // gives the time alone for a range that starts today, e.g. "08:00 PM - 10:00 PM". Both use
        // the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
        if (asset.getMetadata() != null && asset.getMetadata().getLiveStartTime() != null
            && asset.getMetadata().getLiveEndTime() != null) {
          Date dateStart = DateUtils.parse(asset.getMetadata().getLiveStartTime());
          Date dateEnd = DateUtils.parse(asset.getMetadata().getLiveEndTime());
          // A start time that is today shows start to end; any other day shows only the start.
          if (DateUtils.isToday(asset.getMetadata().getLiveStartTime())) {
            mTextViewDuration.setText(sdf2.format(dateStart) + " - " + sdf2.format(dateEnd));
          } else {
            mTextViewDuration.setText(sdf.format(dateStart));
          }
        } else if (asset.getDuration() != null) {
          // Divides the duration by 60 to get minutes, then splits them into hours and minutes:
          // 5400 gives 90 minutes, shown as "1 h 30 min ". A zero part is left out, so 3600 shows
          // "1 h ".
          int minutes = (int) ((asset.getDuration() / 60));
          int hours = minutes / 60;
          minutes = minutes % 60;
          String durationHour =
              (hours > 0) ? hours + " h " : "";
          String durationMin =
              (minutes > 0) ? minutes + " min " : "";
          String duration = durationHour + durationMin;
          // Trims the text and adds one trailing space, so Asset durations end with a space.
          if (duration != null && !duration.isEmpty()) {
            duration = duration.trim() + " ";
          }
          // A duration under one minute builds an empty string, so the view is made INVISIBLE,
          // which keeps its layout space.
          if (duration != null && !duration.trim().isEmpty()) {
            mTextViewDuration.setText(duration);
          } else {
            mTextViewDuration.setVisibility(View.INVISIBLE);
          }
        } else {
          mTextViewDuration.setVisibility(View.INVISIBLE);
        }
      } catch (Exception e) {
        mTextViewDuration.setVisibility(View.INVISIBLE);
      }
      // Falls back to the R.string.nothing text when the display name is null.
      mTextViewTitle.setText(asset.getDisplayName() != null ? asset.getDisplayName()
          : getContext().getString(R.string.nothing));

      // Placeholder assets load the network logo from the metadata and take their title from the
      // first localizable entry, which replaces the display name set above.
      if(asset.getType().equalsIgnoreCase("Placeholder")){
        if(asset.getMetadata() != null) {
          if(asset.getMetadata().getNetworkId() != null) {
            ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork,
                asset.getMetadata().getNetworkId());
          }
          if(asset.getMetadata().getLocalizableData() != null && asset.getMetadata().getLocalizableData().size() > 0) {
            mTextViewTitle.setText(asset.getMetadata().getLocalizableData().get(0).getLocalizableName() != null
                ? asset.getMetadata().getLocalizableData().get(0).getLocalizableName()
                : getContext().getString(R.string.nothing));
          }
        }
      }
    } else if(item instanceof Content) {
      final Content content = (Content) item;
      mImagenAsset.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onPlayClick(content);
        }
      });
      ContentImageLoader.loadImages(getContext(), mImagenAsset, content.getImages());
      mTextViewTitle.setText(content.getTitle());
      // Only the first network in the list supplies the logo.
      if(content.getNetworks() != null && content.getNetworks().size()>0) {
        Network networkContent = content.getNetworks().get(0);
        if(networkContent.getNetwork() != null){
          ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork,
              networkContent.getNetwork());
        }
      }
      // Content marked live reads its schedule from the first flight of the first flight group. An
      // empty list or any parse failure is caught and hides the duration and both live views.
      if(content.getLive() != null && content.getLive()){
        try {
          if (DateUtils.isInRange(content.getFlights().get(0).getFlights().get(0).getStart(),
                  content.getFlights().get(0).getFlights().get(0).getEnd())) {
            mImagenLive.setVisibility(View.VISIBLE);
            mTextViewInLive.setVisibility(View.VISIBLE);
          } else {
            mImagenLive.setVisibility(View.GONE);
            mTextViewInLive.setVisibility(View.GONE);
          }
          SimpleDateFormat sdf = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
          SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
          Date dateStart = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getStart());
          Date dateEnd = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getEnd());
          // Today's schedule shows start to end when both dates parse. If only one parses, that
          // time is shown alone. Schedules on other days show only the start.
          if (DateUtils.isToday(content.getFlights().get(0).getFlights().get(0).getStart()
          )) {
            if (dateStart != null && dateEnd != null) {
              mTextViewDuration.setText(sdf2.format(dateStart) + " - " + sdf2.format(dateEnd));
            }else{
              if(dateStart != null){
                mTextViewDuration.setText(sdf2.format(dateStart));
              }
              if(dateEnd != null){
                mTextViewDuration.setText(sdf2.format(dateEnd));
              }
            }
          } else {
            mTextViewDuration.setText(sdf.format(dateStart));
          }
        }catch (Exception ex){
          mTextViewDuration.setVisibility(View.INVISIBLE);
          mImagenLive.setVisibility(View.GONE);
          mTextViewInLive.setVisibility(View.GONE);
        }
      }else {
        mImagenLive.setVisibility(View.GONE);
        mTextViewInLive.setVisibility(View.GONE);
        if(content.getDuration() != null){
          // Divides by 60.0 and truncates, so 3599 seconds gives 59 minutes. 7260 gives 121
          // minutes, shown as "2 h 1 min", trimmed with no trailing space.
          int minutes  = (int) ((content.getDuration() / 60.0));
          int hours    = minutes / 60;
          minutes       = minutes % 60;
          String durationHour =
              (hours > 0) ? hours + " h " : "";
          String durationMin =
              (minutes > 0) ? minutes + " min " : "";
          String duration = durationHour + durationMin;
          if(duration != null && !duration.isEmpty()){
            duration =duration.trim();
          }
          if(duration != null && !duration.trim().isEmpty()){
            mTextViewDuration.setText(duration.trim());
          }else{
            mTextViewDuration.setVisibility(View.INVISIBLE);
          }
        }else{
          mTextViewDuration.setVisibility(View.INVISIBLE);
        }
      }
    }
    // Sets the same detail listener that setupActions already set.
    mLinearDetail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onDetailClick(item);
      }
    });
    // The description falls back to the R.string.nothing text when the metadata or the description
    // is null.
    if(item instanceof Asset) {
    Asset asset = (Asset) item;
      mTextViewDescription.setText(asset.getMetadata() != null && asset.getMetadata().getDescription() != null
          ? asset.getMetadata().getDescription()
          : getContext().getString(R.string.nothing));
    }else if(item instanceof Content) {
      Content content = (Content) item;
      mTextViewDescription.setText(content.getDescription() != null
          ? content.getDescription() : getContext().getString(R.string.nothing));
    }

    //CV
    mTextViewTitleCV.setText(mTextViewTitle.getText());
    // Copies the text as it stands after the steps above, including the empty text left by the
    // reset when no duration was set.
    mTextViewDurationCV.setText(mTextViewDuration.getText());
  }

  /**
   * Hides the context panel and all four action controls first, so an item of any other type shows
   * none of them. The notification and favourite icons turn blue when the id is already saved, and
   * each control is shown only if the item's matching capability flag is true. Content favourites
   * are checked with ContentImageLoader and Asset favourites with ProfileManager.
   */
  public final void setupActions(final Object item) {
    mContextView.setVisibility(View.GONE);
    mNotif.setVisibility(View.GONE);
    mFavViewGroup.setVisibility(View.GONE);
    mPlay.setVisibility(View.GONE);
    mShare.setVisibility(View.GONE);

    if(item instanceof Content) {
      final Content content = (Content) item;
      mNotif.setImageResource(ReminderNotifier.hasElement(content.getId()) ?
          R.drawable.ic_notification_blue :
          R.drawable.ic_notification_white);
      mFavorite.setImageResource(ContentImageLoader.isToolboxFavorite(content.getId()) ?
          R.drawable.ic_favorite_blue :
          R.drawable.ic_favorite_white);

      mNotif.setVisibility(content.isNotifiable() ? View.VISIBLE : View.GONE);
      // Visibility is set on the group that wraps the favourite icon and its progress bar, not on
      // the icon itself.
      mFavViewGroup.setVisibility(content.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(content.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(content.isPlayable() ? View.VISIBLE : View.GONE);
    }

    if(item instanceof Asset) {
      final Asset asset = (Asset) item;
      mNotif.setImageResource(ReminderNotifier.hasElement(asset.getId()) ?
          R.drawable.ic_notification_blue :
          R.drawable.ic_notification_white);
      mFavorite.setImageResource(ProfileManager.isFavourite(asset.getId()) ?
          R.drawable.ic_favorite_blue :
          R.drawable.ic_favorite_white);

      mNotif.setVisibility(asset.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(asset.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(asset.isPlayable() ? View.VISIBLE : View.GONE);
    }

    mNotif.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the bell view too, so the listener can update that icon.
        listener.onNotificationClick(item,mNotif);
      }
    });
    mImagenAsset.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onPlayClick(item);
      }
    });
    mLinearDetail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onDetailClick(item);
      }
    });
    mFavorite.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) { listener.onFavoriteClick(item, mFavorite, mProgressFav); }
    });
    mImageViewOptions.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Stores the item as the clicked view's tag before opening the context panel; the listener
        // is not called.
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
    mPlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) { listener.onPlayClick(item); }
    });
    mShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) { listener.onShareClick(item); }
    });
  }
}
