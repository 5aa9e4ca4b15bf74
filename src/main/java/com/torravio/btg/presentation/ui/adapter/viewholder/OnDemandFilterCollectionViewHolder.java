/*
 * Fills one list row from either an Asset or a Content item, choosing image, network logo, live
 * badge, time or duration text, title and description by the item's runtime type. bind first
 * resets the views it may change, then calls setupActions to pick the action icons and attach
 * click handlers, then runs the type branch and finally copies title and duration into the context
 * panel. Every click goes to the ItemListener given to the constructor, always with the bound
 * item, so the holder keeps no selection state. Items of neither type get only the resets, the
 * hidden actions and the click handlers.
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

import unnamed.BaseViewHolder;
import unnamed.ItemCallbacks;
import unnamed.ContentImageLoader;
import unnamed.AssetImageLoader;
import unnamed.DateUtils;
import unnamed.ProfileManager;
import unnamed.ReminderNotifier;

/**
 * Typed with Object so one holder serves both Asset and Content rows; bind and setupActions test
 * the runtime type.
 */
public class OnDemandFilterCollectionViewHolder extends BaseViewHolder<Object> {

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
   * Receives every click from this row; it is set once in the constructor and captured by all
   * listeners created in bind and setupActions.
   */
  public ItemCallbacks.ItemListener listener;

  public OnDemandFilterCollectionViewHolder(View itemView, ItemCallbacks.ItemListener listener) {
    super(itemView);
    this.listener = listener;
    // Fills the @BindView fields from itemView; bind and setupActions dereference them, so they
    // must be bound before the first bind call.
    ButterKnife.bind(this, itemView);
  }

  @Override public void bind(Object item) {
    super.bind(item);

    // These resets come first because the branches below change only some views for some items;
    // without them a hidden duration or text from an earlier bound item would remain.
    mTextViewDuration.setVisibility(View.VISIBLE);
    mTextViewDuration.setText("");
    mImageViewOptions.setVisibility(View.VISIBLE);
    mProgressOptions.setVisibility(View.GONE);

    // The logo view is hidden here and handed to ContentImageLoader only when a network id exists.
    mImagenNetwork.setVisibility(View.GONE);

    // Runs before the type branches so the Asset and Content click listeners set below replace the
    // generic image listener set in setupActions; both end up calling onPlayClick with the same
    // item.
    setupActions(item);

    if (item instanceof Asset) {
      Asset asset = (Asset) item;
      mImagenAsset.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          listener.onPlayClick(asset);
        }
      });

      // Missing metadata yields a null content id, which is passed to the loader as is.
      String networkContentId = (asset.getMetadata() != null) ? asset.getMetadata().getContentId()
          : null;

      AssetImageLoader.loadImage(getContext(), mImagenAsset, asset.getImages(),
          networkContentId);

      // Badge and label show only while DateUtils.isInRange reports the current time between both
      // live times; if either time is missing both are hidden.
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

      // Any exception while parsing or formatting ends in the catch, which hides the duration view
      // instead of leaving an empty text.
      try {
        // Day, abbreviated month, a literal phrase and 12-hour time with AM/PM marker in the
        // default locale; fm3 gives only the time.
        SimpleDateFormat fm1 = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
        SimpleDateFormat fm3 = new SimpleDateFormat("hh:mm a");

        if (asset.getMetadata() != null
            && asset.getMetadata().getLiveStartTime() != null
            && asset.getMetadata().getLiveEndTime() != null) {
          Date start = DateUtils.parse(asset.getMetadata().getLiveStartTime());
          Date end = DateUtils.parse(asset.getMetadata().getLiveEndTime());

          // A start today shows a range such as 08:00 PM - 10:00 PM; any other day shows only the
          // start in the long format.
          if (DateUtils.isToday(asset.getMetadata().getLiveStartTime())) {
            mTextViewDuration.setText(fm3.format(start) + " - " + fm3.format(end));
          } else {
            mTextViewDuration.setText(fm1.format(start));
          }
        } else if (asset.getDuration() != null) {
          // Whole minutes come from integer division by 60, then split into hours and remaining
          // minutes: 5400 gives aux 90, horas 1, minutos 30 and the text 1 h 30 min; 45 gives aux
          // 0, both parts empty, and the view becomes INVISIBLE.
          long tDuracion = asset.getDuration();
          int aux = (int) (tDuracion / 60);
          int minutos = aux % 60;
          int horas = aux / 60;
          String tDuracionStr = "";
          tDuracionStr += (horas > 0) ? horas + " h " : "";
          tDuracionStr += (minutos > 0) ? minutos + " min " : "";

          if (tDuracionStr == null || tDuracionStr.isEmpty()) {
            tDuracionStr = "";
          } else {
            // Non-empty text is trimmed and given one trailing space, unlike the Content branch,
            // which leaves none.
            tDuracionStr = tDuracionStr.trim() + " ";
          }

          if (tDuracionStr == null || tDuracionStr.trim().isEmpty()) {
            // No duration avaible
            mTextViewDuration.setVisibility(View.INVISIBLE);
          } else {
            mTextViewDuration.setText(tDuracionStr);
          }
        } else {
          // No duration avaible
          mTextViewDuration.setVisibility(View.INVISIBLE);
        }
      } catch (Exception e) {
        // No duration avaible
        mTextViewDuration.setVisibility(View.INVISIBLE);
      }

      // Display name is the default title; Placeholder assets may replace it below.
      mTextViewTitle.setText(
          asset.getDisplayName() != null ? asset.getDisplayName() : getContext().getString(
              R.string.nothing));

      // For Placeholder assets the logo comes from the metadata network id, and when localizable
      // data exists the title becomes the first entry's name, or the nothing string if that name
      // is null.
      if (asset.getType().equalsIgnoreCase("Placeholder")) {
        if (asset.getMetadata() != null) {

          if (asset.getMetadata().getNetworkId() != null) {
            ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork,
                asset.getMetadata().getNetworkId());
          }

          if (asset.getMetadata().getLocalizableData() != null
              && asset.getMetadata().getLocalizableData().size() > 0) {
            mTextViewTitle.setText(
                (asset.getMetadata().getLocalizableData().get(0).getLocalizableName()
                    != null
                    ? asset.getMetadata().getLocalizableData().get(0).getLocalizableName() :
                    getContext().getString(R.string.nothing)));
          }
        }
      }
    } else if (item instanceof Content) {
      Content contentNetwork = (Content) item;
      mImagenAsset.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          listener.onPlayClick(contentNetwork);
        }
      });

      ContentImageLoader.loadContentImage(getContext(), mImagenAsset, contentNetwork.getImages());

      mTextViewTitle.setText(contentNetwork.getTitle());

      // Only the first listed network supplies the logo; an empty or null list leaves it hidden.
      if (contentNetwork.getNetworks() != null && contentNetwork.getNetworks().size() > 0) {
        Network network = contentNetwork.getNetworks().get(0);

        if (network.getNetwork() != null) {
          ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork, network.getNetwork());
        }
      }

      // getLive returns a Boolean, so the null check must come first to avoid unboxing null.
      if (contentNetwork.getLive() != null && contentNetwork.getLive()) {

        try {
          // Live times come from the first flight inside the first flight group; a missing list or
          // entry throws inside the try, and the catch hides the duration and both live views.
          if (DateUtils.isInRange(contentNetwork.getFlights()
                  .get(0)
                  .getFlights()
                  .get(0)
                  .getStart(),
              contentNetwork.getFlights()
                  .get(0)
                  .getFlights()
                  .get(0)
                  .getEnd())) {
            //VIVO AHORA
            mImagenLive.setVisibility(View.VISIBLE);
            mTextViewInLive.setVisibility(View.VISIBLE);
          } else {
            mImagenLive.setVisibility(View.GONE);
            mTextViewInLive.setVisibility(View.GONE);
          }

          SimpleDateFormat fm1 = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
          SimpleDateFormat fm3 = new SimpleDateFormat("hh:mm a");

          Date start = DateUtils.parse(contentNetwork.getFlights()
              .get(0)
              .getFlights()
              .get(0)
              .getStart());
          Date end = DateUtils.parse(contentNetwork.getFlights()
              .get(0)
              .getFlights()
              .get(0)
              .getEnd());
          if (DateUtils.isToday(contentNetwork.getFlights()
              .get(0)
              .getFlights()
              .get(0)
              .getStart())) {
            // When only one date parsed, that single time is shown; if both are null the text
            // stays empty from the reset.
            if (start != null && end != null) {
              mTextViewDuration.setText(fm3.format(start) + " - " + fm3.format(end));
            } else {
              if (start != null) {
                mTextViewDuration.setText(fm3.format(start));
              }
              if (end != null) {
                mTextViewDuration.setText(fm3.format(end));
              }
            }
          } else {
            // Non-today starts use the long format; a null start throws here and ends in the
            // catch.
            mTextViewDuration.setText(fm1.format(start));
          }
        } catch (Exception e) {
          // No duration avaible
          mTextViewDuration.setVisibility(View.INVISIBLE);
          mImagenLive.setVisibility(View.GONE);
          mTextViewInLive.setVisibility(View.GONE);
        }
      } else {

        // Non-live content never shows the badge and gets a duration instead.
        mImagenLive.setVisibility(View.GONE);
        mTextViewInLive.setVisibility(View.GONE);

        String tDuracionStr = null;

        if (contentNetwork.getDuration() != null) {
          // Truncated to whole minutes after dividing by 60: 3725.0 gives 62.08, aux 62, and the
          // text 1 h 2 min.
          double tDuracion = contentNetwork.getDuration();
          tDuracion = tDuracion / 60; // Convert minutos
          int aux = (int) tDuracion;

          int minutos = aux % 60;
          int horas = aux / 60;

          tDuracionStr = "";
          tDuracionStr += (horas > 0) ? horas + " h " : "";
          tDuracionStr += (minutos > 0) ? minutos + " min " : "";
        }

        if (tDuracionStr == null || tDuracionStr.isEmpty()) {
          tDuracionStr = "";
        } else {
          tDuracionStr = tDuracionStr.trim();
        }

        if (tDuracionStr == null || tDuracionStr.trim().isEmpty()) { // No duration avaible
          mTextViewDuration.setVisibility(View.INVISIBLE);
        } else {
          mTextViewDuration.setText(tDuracionStr.trim());
        }
      }
    }

    // Detail clicks forward the bound item to onDetailClick.
    mLinearDetail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onDetailClick(item);
      }
    });

    // Description falls back to the nothing string; for Asset both metadata and its description
    // must be non-null.
    if (item instanceof Asset) {
      Asset asset = (Asset) item;
      mTextViewDescription.setText(asset.getMetadata() != null
          && asset.getMetadata().getDescription() != null ? asset.getMetadata()
          .getDescription() : getContext().getString(R.string.nothing));
    } else if (item instanceof Content) {
      Content contentNetwork = (Content) item;
      mTextViewDescription.setText(contentNetwork.getDescription() != null ? contentNetwork.getDescription()
          : getContext().getString(R.string.nothing));
    }

    // Copied last because title and duration text are final only after the branches above, so the
    // context panel mirrors what the row shows.
    mTextViewTitleCV.setText(mTextViewTitle.getText());
    mTextViewDurationCV.setText(mTextViewDuration.getText());
  }

  /**
   * Every action starts hidden and is shown only when the item reports support for it. Icons pick
   * a blue or white variant from ReminderNotifier, and for favourites from ContentImageLoader for
   * Content but ProfileManager for Asset.
   */
  public final void setupActions(Object item) {
    // Closes a context panel left open for a previously bound item.
    mContextView.setVisibility(View.GONE);
    mNotif.setVisibility(View.GONE);
    mFavViewGroup.setVisibility(View.GONE);
    mPlay.setVisibility(View.GONE);
    mShare.setVisibility(View.GONE);

    if (item instanceof Content) {
      Content content = (Content) item;
      mNotif.setImageResource((ReminderNotifier.hasElement(content.getId()))
          ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
      mFavorite.setImageResource(ContentImageLoader.isToolboxFavorite(content.getId())
          ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);

      mNotif.setVisibility(content.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(content.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(content.isShareable() ? View.VISIBLE : View.GONE);

      mPlay.setVisibility(content.isPlayable() ? View.VISIBLE : View.GONE);
    }

    if (item instanceof Asset) {
      Asset asset = (Asset) item;
      mNotif.setImageResource((ReminderNotifier.hasElement(asset.getId())) ? R.drawable
          .ic_notification_blue : R.drawable.ic_notification_white);
      mFavorite.setImageResource((ProfileManager.isFavourite(asset.getId())) ? R.drawable
          .ic_favorite_blue : R.drawable.ic_favorite_white);

      mNotif.setVisibility(asset.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(asset.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(asset.isPlayable() ? View.VISIBLE : View.GONE);
    }

    mNotif.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onNotificationClick(item, mNotif);
      }
    });

    mImagenAsset.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onPlayClick(item);
      }
    });

    mLinearDetail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onDetailClick(item);
      }
    });

    mFavorite.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onFavoriteClick(item, mFavorite, mProgressFav);
      }
    });

    // Tags the options view with the item and opens the context panel; the close icon hides it
    // again.
    mImageViewOptions.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        v.setTag(item);
        mContextView.setVisibility(View.VISIBLE);
      }
    });

    mCloseCV.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mContextView.setVisibility(View.GONE);
      }
    });

    mPlay.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onPlayClick(item);
      }
    });

    mShare.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onShareClick(item);
      }
    });
  }
}
