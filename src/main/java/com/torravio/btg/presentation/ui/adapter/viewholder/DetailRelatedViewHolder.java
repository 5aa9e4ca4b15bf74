/*
 * Fills one recycled list row with either an Asset or a Content item: image, title, live badge, a
 * time or duration label, a description and a set of action buttons. bind first resets the views a
 * previous item may have changed, then calls configureActions to choose the action buttons and
 * attach click listeners. It then fills the fields by item type and finally copies the title and
 * duration into the context overlay. Every click is passed to the DetailPresenter.DetailView
 * listener along with the bound item, except the options and close buttons, which only show or
 * hide the overlay.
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
import unnamed.DetailPresenter;
import unnamed.ProfileManager;
import unnamed.ReminderNotifier;

/**
 * The item type is Object because bind branches on Asset and Content. Any other type only gets the
 * reset, hidden actions and click listeners; its title and description views keep their old text.
 */
public class DetailRelatedViewHolder extends BaseViewHolder<Object> {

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
  @BindView(R.id.ll_detail) public LinearLayout mLinearDetail;
  @BindView(R.id.tv_duration) public TextView mTextViewDuration;
  @BindView(R.id.img_options) public ImageView mImageViewOptions;
  @BindView(R.id.progres_options) public ProgressBar mProgressOptions;
  @BindView(R.id.tv_title) public TextView mTextViewTitle;
  /**
   * Overlay opened by the options button and closed by mCloseCV; it shows copies of the row's
   * title and duration.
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
   * Receives every click callback; it is set once in the constructor and used without a null
   * check.
   */
  public DetailPresenter.DetailView listener;

  public DetailRelatedViewHolder(View itemView, DetailPresenter.DetailView listener) {
    super(itemView);
    this.listener = listener;
    // Must run after super so the @BindView fields are filled from this item view; until then they
    // are null.
    ButterKnife.bind(this, itemView);
  }

  @Override public void bind(final Object item) {
    super.bind(item);
    // The holder is reused, so an earlier bind may have hidden the duration, shown a progress bar
    // or loaded a network logo; these resets stop that state from showing on the new row.
    mTextViewDuration.setVisibility(View.VISIBLE);
    mTextViewDuration.setText("");
    mImageViewOptions.setVisibility(View.VISIBLE);
    mProgressOptions.setVisibility(View.GONE);
    mImagenNetwork.setVisibility(View.GONE);
    // Runs before the type branches, which then set the image and detail click listeners again to
    // call the same callbacks.
    configureActions(item);

    mLinearDetail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onDetailClick(item);
      }
    });

    if (item instanceof Asset) {
      final Asset asset = ((Asset) item);
      mImagenAsset.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          listener.onPlayClick(asset);
        }
      });

      // Stays null when the asset has no metadata, and is passed to the image loader either way.
      String channelLogo = null;

      if ((asset).getMetadata() != null) {
        channelLogo = (asset).getMetadata().getContentId();
      }

      AssetImageLoader.loadImage(
          getContext(),
          mImagenAsset,
          asset.getImages(),
          channelLogo);

      // The live badge and label show only when DateUtils.isInRange holds for the start and end; a
      // missing metadata object or either bound hides both.
      if (asset.getMetadata() != null &&
          asset.getMetadata().getLiveStartTime() != null &&
          asset.getMetadata().getLiveEndTime() != null) {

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

      // Any exception from parsing or formatting below hides the duration view instead of breaking
      // the bind.
      try {
        //eg.: 16 / Jun a las 9:00 am
        SimpleDateFormat sdfTsV = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
        //eg.: 9:00 am
        SimpleDateFormat sdfTsVD = new SimpleDateFormat("hh:mm a");

        if ((asset).getMetadata() != null &&
            (asset).getMetadata().getLiveStartTime() != null &&
            (asset).getMetadata().getLiveEndTime() != null) {
          Date dateTsV =
              DateUtils.parse((asset).getMetadata().getLiveStartTime());
          Date dateTsVD =
              DateUtils.parse((asset).getMetadata().getLiveEndTime());

          // If the start falls today, both bounds are shown as times, e.g. "9:00 am - 11:00 am";
          // on any other day only the start is shown, with its day and month.
          if (DateUtils.isToday(asset.getMetadata().getLiveStartTime())) {
            mTextViewDuration.setText(sdfTsVD.format(dateTsV) + " - " + sdfTsVD
                .format(dateTsVD));
          } else {
            mTextViewDuration.setText(sdfTsV.format(dateTsV));
          }
        } else if ((asset).getDuration() != null) {
          // Worked example: 5400 s gives 90 minutes, so hs = 1 and min = 30, giving "1 h 30 min"
          // plus one trailing space. Integer division drops leftover seconds, so 45 s gives an
          // empty string and the view is hidden.
          long durationSeconds = asset.getDuration();

          int durationMinutes = (int) (durationSeconds / 60);
          int hs = (durationMinutes / 60);
          int min = (durationMinutes % 60);

          String duration = "";
          duration += (hs > 0) ? hs + " h " : "";
          duration += (min > 0) ? min + " min " : "";

          if (duration != null && !duration.isEmpty()) {
            duration = duration.trim() + " ";
          } else {
            duration = "";
          }

          if (duration == null || duration.trim().isEmpty()) {
            mTextViewDuration.setVisibility(View.INVISIBLE);
          } else {
            mTextViewDuration.setText(duration);
          }
        } else {
          // Neither a live window nor a duration is present.
          mTextViewDuration.setVisibility(View.INVISIBLE);
        }
      } catch (Exception ex) {
        mTextViewDuration.setVisibility(View.INVISIBLE);
      }

      mTextViewTitle.setText(((asset).getDisplayName() != null ? (asset).getDisplayName()
          : getContext().getString(R.string.nothing)));

      // For Placeholder assets the display name is replaced by the first localizable name, and the
      // network logo is loaded from the metadata network id. Other assets keep the display name
      // and no logo.
      if ((asset).getType().equalsIgnoreCase("Placeholder")) {

        if ((asset).getMetadata() != null) {
          if ((asset).getMetadata().getNetworkId() != null) {
            ContentImageLoader.loadNetworkLogo(getContext(),
                mImagenNetwork, (asset).getMetadata().getNetworkId());
          }
          if ((asset).getMetadata().getLocalizableData() != null
              && (asset).getMetadata().getLocalizableData().size() > 0) {
            mTextViewTitle.setText(((asset).getMetadata().getLocalizableData().get(0).getLocalizableName() != null ? (asset).getMetadata()
                .getLocalizableData().get(0).getLocalizableName()
                : getContext().getString(R.string.nothing)));
          }
        }
      }
    } else if (item instanceof Content) {
      // Content never uses metadata; the live badge starts hidden and is turned on only in the
      // live branch.
      final Content content = ((Content) item);
      mImagenLive.setVisibility(View.GONE);
      mTextViewInLive.setVisibility(View.GONE);
      mImagenAsset.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          listener.onPlayClick(item);
        }
      });

      ContentImageLoader.loadImage(
          getContext(),
          mImagenAsset,
          ((Content) item).getImages());

      mTextViewTitle.setText(((Content) item).getTitle());
      // Only the first network's logo is loaded; a null or empty list leaves the logo hidden from
      // the reset.
      if (content.getNetworks() != null && content.getNetworks().size() > 0) {
        Network network = content.getNetworks().get(0);
        if (network.getNetwork() != null) {
          ContentImageLoader.loadNetworkLogo(getContext(),
              mImagenNetwork, network.getNetwork());
        }
      }

      // getLive is a Boolean, and null counts as not live.
      if (content.getLive() != null && content.getLive()) {
        try {
          // Only the first flight of the first flight group is read; an empty list throws here and
          // the catch hides the duration and the live indicators.
          if (DateUtils.isInRange(content.getFlights().get(0).getFlights().get(0).getStart(),
              content.getFlights().get(0).getFlights().get(0).getEnd())) {
            mImagenLive.setVisibility(View.VISIBLE);
            mTextViewInLive.setVisibility(View.VISIBLE);
          } else {
            mImagenLive.setVisibility(View.GONE);
            mTextViewInLive.setVisibility(View.GONE);
          }

          //eg.: 16 / Jun a las 9:00 pm
          SimpleDateFormat sdfTsV = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
          //eg.: 9:00 pm
          SimpleDateFormat sdfTsVD = new SimpleDateFormat("hh:mm a");

          Date dateTsV = DateUtils.parse(
              content.getFlights().get(0).getFlights().get(0).getStart());
          Date dateTsVD = DateUtils.parse(
              content.getFlights().get(0).getFlights().get(0).getEnd());

          if (DateUtils.isToday(
              (content.getFlights().get(0).getFlights().get(0).getStart()))) {
            // If only one bound parses, that single time is shown; if neither does, the text stays
            // empty from the reset.
            if (dateTsV != null && dateTsVD != null) {
              mTextViewDuration.setText(sdfTsVD.format(dateTsV) + " - " + sdfTsVD.format(dateTsVD));
            } else {
              if (dateTsV != null) {
                mTextViewDuration.setText(sdfTsVD.format(dateTsV));
              }
              if (dateTsVD != null) {
                mTextViewDuration.setText(sdfTsVD.format(dateTsVD));
              }
            }
          } else {
            mTextViewDuration.setText(sdfTsV.format(dateTsV));
          }
        } catch (Exception ex) {
          mTextViewDuration.setVisibility(View.INVISIBLE);
          mImagenLive.setVisibility(View.GONE);
          mTextViewInLive.setVisibility(View.GONE);
        }
      } else {
        mImagenLive.setVisibility(View.GONE);
        mTextViewInLive.setVisibility(View.GONE);
        String duration = null;
        if (content.getDuration() != null) {
          // Same hour and minute split as for assets, but from a double and without the trailing
          // space, e.g. 3600.0 s gives "1 h".
          double durationSeconds = content.getDuration();

          int durationMinutes = (int) (durationSeconds / 60);
          int hs = (durationMinutes / 60);
          int min = (durationMinutes % 60);

          duration = "";
          duration += (hs > 0) ? hs + " h " : "";
          duration += (min > 0) ? min + " min " : "";

          if (duration != null && !duration.isEmpty()) {
            duration = duration.trim();
          } else {
            duration = "";
          }

          if (duration == null || duration.trim().isEmpty()) {
            mTextViewDuration.setVisibility(View.INVISIBLE);
          } else {
            mTextViewDuration.setText(duration.trim());
          }
        } else {
          mTextViewDuration.setVisibility(View.INVISIBLE);
        }
      }
    }

    // Falls back to R.string.nothing when there is no description.
    if (item instanceof Asset) {
      Asset asset = (Asset) item;
      mTextViewDescription.setText((asset).getMetadata() != null
          && (asset).getMetadata().getDescription() != null ? asset.getMetadata()
          .getDescription() : getContext().getString(R.string.nothing));
    } else if (item instanceof Content) {
      Content content = (Content) item;
      mTextViewDescription.setText(content.getDescription() != null ? content.getDescription()
          : getContext().getString(R.string.nothing));
    }

    // Must come last so the overlay copies the final title and duration text; a hidden duration
    // still copies its text, usually the empty string from the reset.
    mTextViewTitleCV.setText(mTextViewTitle.getText());
    mTextViewDurationCV.setText(mTextViewDuration.getText());
  }

  /**
   * Hides the overlay and every action, then shows each action only when the item's matching flag
   * allows it. Icon colours reflect the reminder and favourite state at bind time. Items that are
   * neither Content nor Asset keep every action hidden but still get the listeners.
   */
  public final void configureActions(final Object item) {
    mContextView.setVisibility(View.GONE);
    mNotif.setVisibility(View.GONE);
    mFavViewGroup.setVisibility(View.GONE);
    mPlay.setVisibility(View.GONE);
    mShare.setVisibility(View.GONE);

    if (item instanceof Content) {
      Content content = (Content) item;
      mNotif.setImageResource((ReminderNotifier.hasElement(content
              .getId()) ? (R.drawable.ic_notification_blue)
          : (R.drawable.ic_notification_white)));
      // Content checks favourites through ContentImageLoader.isToolboxFavorite, while Asset below
      // uses ProfileManager.isFavourite.
      mFavorite.setImageResource((ContentImageLoader.isToolboxFavorite(content
              .getId()) ? (R.drawable.ic_favorite_blue) : (R.drawable.ic_favorite_white)));
      mNotif.setVisibility((content.isNotifiable() ? View.VISIBLE : View.GONE));
      mFavViewGroup.setVisibility((content.isFavoriteAble() ? View.VISIBLE : View.GONE));
      mShare.setVisibility((content.isShareable() ? View.VISIBLE : View.GONE));
      mPlay.setVisibility((content.isPlayable() ? View.VISIBLE : View.GONE));
    }

    if (item instanceof Asset) {
      Asset asset = (Asset) item;
      mNotif.setImageResource((ReminderNotifier.hasElement(asset
              .getId()) ? (R.drawable.ic_notification_blue)
          : (R.drawable.ic_notification_white)));
      mFavorite.setImageResource((ProfileManager.isFavourite(asset
          .getId()) ? (R.drawable.ic_favorite_blue)
          : (R.drawable.ic_favorite_white)));
      mNotif.setVisibility((asset.isNotifiable() ? View.VISIBLE : View.GONE));
      mFavViewGroup.setVisibility((asset.isFavoriteAble() ? View.VISIBLE : View.GONE));
      mShare.setVisibility((asset.isShareable() ? View.VISIBLE : View.GONE));
      mPlay.setVisibility((asset.isPlayable() ? View.VISIBLE : View.GONE));
    }

    // Each listener captures this item, and each new bind replaces it, so clicks report the item
    // currently shown.
    mNotif.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onNotificationClick(item, mNotif);
      }
    });
    mImagenAsset.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onPlayClick(item);
      }
    });
    mLinearDetail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onDetailClick(item);
      }
    });

    mFavorite.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Hands the listener the favourite icon and its progress bar along with the item.
        listener.onFavoriteClick(item,
            mFavorite, mProgressFav);
      }
    });

    mImageViewOptions.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The options view is tagged with the item before the overlay opens; the overlay then
        // stays open until the close button is clicked or the row is bound again.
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
        listener.onPlayClick(item);
      }
    });

    mShare.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onShareClick(item);
      }
    });
  }
}
