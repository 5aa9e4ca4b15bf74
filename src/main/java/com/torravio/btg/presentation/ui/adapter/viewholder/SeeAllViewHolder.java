/*
 * Renders one list row for an item that may be an Asset or a Content, filling the thumbnail,
 * network logo, title, description, live badge and a time or duration label, and sends taps to the
 * SeeAllPresenter.SeeAllView listener. bind first resets the views a recycled holder may have
 * changed, then calls setupActions, which shows the action icons allowed by the item's capability
 * flags and installs default click handlers. The type branches then overwrite the thumbnail
 * handler with a play action. The last step copies the final title and time text into the context
 * overlay that the options icon opens.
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
import unnamed.ProfileManager;
import unnamed.ReminderNotifier;
import unnamed.SeeAllPresenter;

public class SeeAllViewHolder extends BaseViewHolder<Object> {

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
   * Overlay that setupActions hides on every bind, the options icon shows and mCloseCV hides
   * again; its title and duration texts mirror the row's.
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
   * Receives every play, detail, favourite, notification and share tap, so it must be non-null
   * before any bound view is tapped.
   */
  public SeeAllPresenter.SeeAllView listener;

  public SeeAllViewHolder(View view, SeeAllPresenter.SeeAllView listener) {
    super(view);
    this.listener = listener;
    // Fills the @BindView fields from view; until this runs every view field is null, so no bind
    // may happen before construction ends.
    ButterKnife.bind(this, view);
  }

  @Override public void bind(final Object item) {
    super.bind(item);

    // Restores the label's default state, because a recycled holder may still carry an INVISIBLE
    // label or the previous item's text.
    mTextViewDuration.setVisibility(View.VISIBLE);
    mTextViewDuration.setText("");
    mImageViewOptions.setVisibility(View.VISIBLE);

    mProgressOptions.setVisibility(View.GONE);
    // Hidden on each bind so a reused row does not keep the previous item's logo.
    mImagenNetwork.setVisibility(View.GONE);

    // Runs before the type branches, so the thumbnail handler it installs (open detail) is then
    // replaced by the play handler below for Asset and Content items.
    setupActions(item);

    final boolean isAsset = item instanceof Asset;

    if (isAsset) {
      final Asset asset = (Asset) item;
      mImagenAsset.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          listener.onPlayContent(asset);
        }
      });

      // Stays null when the asset has no metadata, and is handed to the loader as is.
      String contentId = null;
      if (asset.getMetadata() != null) {
        contentId = asset.getMetadata().getContentId();
      }

      AssetImageLoader.load(getContext(), mImagenAsset, asset.getImages(), contentId);

      // The badge needs both live times; the image and the text share one check so they always
      // appear or hide together.
      if (asset.getMetadata() != null
          && asset.getMetadata().getLiveStartTime() != null
          && asset.getMetadata().getLiveEndTime() != null) {
        mImagenLive.setVisibility(
            DateUtils.isInRange(asset.getMetadata().getLiveStartTime(),
                asset.getMetadata().getLiveEndTime()) ? View.VISIBLE : View.GONE);
        mTextViewInLive.setVisibility(
            DateUtils.isInRange(asset.getMetadata().getLiveStartTime(),
                asset.getMetadata().getLiveEndTime()) ? View.VISIBLE : View.GONE);
      } else {
        mImagenLive.setVisibility(View.GONE);
        mTextViewInLive.setVisibility(View.GONE);
      }

      // Any exception from parsing or formatting the times only hides the label, so one malformed
      // item cannot break the bind.
      try {

        // Quoted parts of the pattern are literal text; sdf gives day, month and start time for
        // other days, str gives the time alone, both in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
        SimpleDateFormat str = new SimpleDateFormat("hh:mm a");

        if (asset.getMetadata() != null
            && asset.getMetadata().getLiveStartTime() != null
            && asset.getMetadata().getLiveEndTime() != null) {

          Date start = DateUtils.parse(asset.getMetadata().getLiveStartTime());
          Date end = DateUtils.parse(asset.getMetadata().getLiveEndTime());

          // A start today shows a time range such as "07:00 PM - 08:30 PM"; any other day shows
          // only the formatted start date and time.
          if (DateUtils.isToday(asset.getMetadata().getLiveStartTime())) {
            mTextViewDuration.setText(
                String.format("%s - %s", str.format(start), str.format(end)));
          } else {
            mTextViewDuration.setText(sdf.format(start));
          }

        } else if (asset.getDuration() != null) {
          // The duration is read as seconds: 5400 gives 90 minutes, so 1 hour and 30 minutes,
          // building "1 h 30 min ".
          int duration = (int) ((long) asset.getDuration() / 60L);
          int durationHour = duration / 60;
          int durationMinutes = duration % 60;
          String durationString = "";
          if (durationHour > 0) {
            durationString += durationHour + " h ";
          }
          if (durationMinutes > 0) {
            durationString += durationMinutes + " min ";
          }
          // After trimming, one trailing space is added back, so 5400 shows "1 h 30 min " and 3600
          // shows "1 h ".
          if (durationString == null || durationString.isEmpty()) {
            durationString = "";
          } else {
            durationString = durationString.trim() + " ";
          }
          // A duration under 60 seconds adds no hours and no minutes, leaving the string empty, so
          // the label is hidden.
          if (durationString == null || durationString.trim().isEmpty()) {
            mTextViewDuration.setVisibility(View.INVISIBLE);
          } else {
            mTextViewDuration.setText(durationString);
          }
        } else {
          mTextViewDuration.setVisibility(View.INVISIBLE);
        }
      } catch (Exception e) {
        mTextViewDuration.setVisibility(View.INVISIBLE);
      }

      // Uses the R.string.nothing text when there is no display name.
      mTextViewTitle.setText(
          asset.getDisplayName() != null ? asset.getDisplayName() : getContext().getString(R.string.nothing));

      // Placeholder assets take their network logo from the metadata, and the first localizable
      // name replaces the display name when the list is non-empty.
      if (asset.getType().equalsIgnoreCase("Placeholder") && asset.getMetadata() != null) {
        if (asset.getMetadata().getNetworkId() != null) {
          ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork,
              asset.getMetadata().getNetworkId());
        }
        if (asset.getMetadata().getLocalizableData() != null
            && asset.getMetadata().getLocalizableData().size() > 0) {
          mTextViewTitle.setText(asset.getMetadata().getLocalizableData().get(0).getLocalizableName() != null
              ? asset.getMetadata().getLocalizableData().get(0).getLocalizableName() : getContext().getString(R.string.nothing));
        }
      }

    } else if (item instanceof Content) {
      final Content content = (Content) item;
      mImagenAsset.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          listener.onPlayContent(content);
        }
      });
      // Content items reach the play action through the thumbnail as well.
      ContentImageLoader.loadImage(getContext(), mImagenAsset, content.getImages());

      mTextViewTitle.setText(content.getTitle());
      // Only the first network's logo is shown.
      if (content.getNetworks() != null && content.getNetworks().size() > 0) {
        Network network = content.getNetworks().get(0);
        if (network.getNetwork() != null) {
          ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork, network.getNetwork());
        }
      }

      // getLive is a Boolean; null is treated as not live and falls to the duration branch.
      if (content.getLive() != null && content.getLive()) {

        try {
          // Reads the first flight of the first flight group; a null or empty list throws, and the
          // catch below hides the label and both live badges.
          if (DateUtils.isInRange(content.getFlights().get(0).getFlights().get(0).getStart(),
              content.getFlights().get(0).getFlights().get(0).getEnd())) {
            mImagenLive.setVisibility(View.VISIBLE);
            mTextViewInLive.setVisibility(View.VISIBLE);
          } else {
            mImagenLive.setVisibility(View.GONE);
            mTextViewInLive.setVisibility(View.GONE);
          }

          SimpleDateFormat sdf = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
          SimpleDateFormat str = new SimpleDateFormat("hh:mm a");

          Date start = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getStart());
          Date end = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getEnd());

          if (DateUtils.isToday(content.getFlights().get(0).getFlights().get(0).getStart())) {
            // With one time missing, the label shows whichever of start or end exists.
            if (start != null && end != null) {
              mTextViewDuration.setText(
                      String.format("%s - %s", str.format(start), str.format(end)));
            } else {
              if (start != null) {
                mTextViewDuration.setText(str.format(start));
              }
              if (end != null) {
                mTextViewDuration.setText(str.format(end));
              }
            }
          } else {
            mTextViewDuration.setText(sdf.format(start));
          }

        } catch (Exception e) {
          mTextViewDuration.setVisibility(View.INVISIBLE);
          mImagenLive.setVisibility(View.GONE);
          mTextViewInLive.setVisibility(View.GONE);
        }

      } else {
        mImagenLive.setVisibility(View.GONE);
        mTextViewInLive.setVisibility(View.GONE);
        // Stays null when the content has no duration, which leads to the hidden label below.
        String durationString = null;
        if (content.getDuration() != null) {
          // Divides as a double and truncates: 125 seconds gives 2 minutes, shown as "2 min" with
          // no trailing space.
          int duration = (int) (content.getDuration() / 60.0);
          int durationHour = duration / 60;
          int durationMinutes = duration % 60;
          durationString = "";
          if (durationHour > 0) {
            durationString += durationHour + " h ";
          }
          if (durationMinutes > 0) {
            durationString += durationMinutes + " min ";
          }
        }
        if (durationString == null || durationString.isEmpty()) {
          durationString = "";
        } else {
          durationString = durationString.trim();
        }
        if (durationString == null || durationString.trim().isEmpty()) {
          mTextViewDuration.setVisibility(View.INVISIBLE);
        } else {
          mTextViewDuration.setText(durationString.trim());
        }
      }
    }

    // Both item types open the detail from this area; the handler from setupActions is set again
    // with the same action.
    mLinearDetail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onOpenDetail(item);
      }
    });

    if (isAsset) {
      Asset asset = (Asset) item;
      // Assets take the description from metadata and fall back to R.string.nothing when metadata
      // or the description is absent.
      mTextViewDescription.setText(
          asset.getMetadata() != null && asset.getMetadata().getDescription() != null
              ? asset.getMetadata().getDescription() : getContext().getString(R.string.nothing));
    } else if (item instanceof Content) {
      Content content = (Content) item;
      mTextViewDescription.setText(
          content.getDescription() != null ? content.getDescription() : getContext().getString(R.string.nothing));
    }

    // Must run after every text above is set; a hidden duration label still holds the empty text
    // set at the start of bind, so the overlay never shows a stale time.
    mTextViewTitleCV.setText(mTextViewTitle.getText());
    mTextViewDurationCV.setText(mTextViewDuration.getText());

  }

  /**
   * Resets the overlay and action icons for the item, then wires handlers that capture item, so
   * each bind replaces the previous item's callbacks.
   */
  public final void setupActions(final Object item) {
    mContextView.setVisibility(View.GONE);

    // All four actions start hidden; only Asset and Content items make any of them visible, by
    // their own capability flags.
    mNotif.setVisibility(View.GONE);
    mFavViewGroup.setVisibility(View.GONE);
    mPlay.setVisibility(View.GONE);
    mShare.setVisibility(View.GONE);

    if (item instanceof Content) {
      Content content = (Content) item;
      // The icon is blue when ReminderNotifier.hasElement reports the item's id, and white
      // otherwise.
      mNotif.setImageResource(
          ReminderNotifier.hasElement(content.getId())
              ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
      // Content favourite state comes from ContentImageLoader.isToolboxFavorite, while Asset state
      // comes from ProfileManager.isFavourite.
      mFavorite.setImageResource(
          ContentImageLoader.isToolboxFavorite(content.getId())
              ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);

      mNotif.setVisibility(content.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(content.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(content.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(content.isPlayable() ? View.VISIBLE : View.GONE);
    }

    if (item instanceof Asset) {
      Asset asset = (Asset) item;
      mNotif.setImageResource(
          ReminderNotifier.hasElement(asset.getId())
              ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
      mFavorite.setImageResource(
          ProfileManager.isFavourite(asset.getId())
              ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);

      mNotif.setVisibility(asset.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(asset.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(asset.isPlayable() ? View.VISIBLE : View.GONE);
    }

    mNotif.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Passes the icon so the listener can change it after the reminder state changes.
        listener.onNotificationClick(item, mNotif);
      }
    });

    // Default thumbnail action; only items that are neither Asset nor Content keep it, because
    // bind replaces it for those two types.
    mImagenAsset.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onOpenDetail(item);
      }
    });

    mLinearDetail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onOpenDetail(item);
      }
    });

    mFavorite.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Passes the icon and its progress bar so the listener can show progress and then update
        // the icon.
        listener.onFavoriteClick(item, mFavorite, mProgressFav);
      }
    });

    mImageViewOptions.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Tags the options icon with the item before opening the overlay.
        view.setTag(item);
        mContextView.setVisibility(View.VISIBLE);
      }
    });

    mCloseCV.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mContextView.setVisibility(View.GONE);
      }
    });

    mPlay.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onPlayContent(item);
      }
    });

    mShare.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onShareContent(item);
      }
    });
  }
}
