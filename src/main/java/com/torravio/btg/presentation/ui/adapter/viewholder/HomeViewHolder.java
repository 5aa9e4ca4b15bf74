/*
 * Fills one home card from an Asset, including a context overlay with reminder, favourite, play
 * and share actions. The constructor stores the HomeCarouselListener and binds every view field
 * through ButterKnife. bind resets the shared views, calls bindActions to set the overlay state
 * and all click handlers, then fills image, live badge, duration, title and description. Last, it
 * copies title and duration into the overlay. bindActions accepts Content as well as Asset, so
 * callers can use it for either type.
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

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AssetImageLoader;
import unnamed.BaseViewHolder;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;
import unnamed.ContentPresenter.HomeCarouselListener;
import unnamed.ProfileManager;
import unnamed.ReminderNotifier;

public class HomeViewHolder extends BaseViewHolder<Asset> {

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
  @BindView(R.id.progress_fav) public ProgressBar mProgressFav;


  /**
   * Controls of the context overlay mContextView, which the options icon opens and mCloseCV
   * closes. mFavViewGroup is what bindActions shows or hides for the favourite action.
   */
  @BindView(R.id.img_close_cv) public ImageView mCloseCV;
  @BindView(R.id.imgNotif) public ImageView mNotif;
  @BindView(R.id.imgFav) public ImageView mFavorite;
  @BindView(R.id.imgPlay) public ImageView mPlay;
  @BindView(R.id.imgShare) public ImageView mShare;
  @BindView(R.id.tv_title_cv) public TextView mTextViewTitleCV;
  @BindView(R.id.tv_duration_cv) public TextView mTextViewDurationCV;

  @BindView(R.id.context_view) public ViewGroup mContextView;
  @BindView(R.id.rl_fav) public ViewGroup mFavViewGroup;

  public HomeCarouselListener listener;

  public HomeViewHolder(View itemView, HomeCarouselListener listener) {
    super(itemView);
    this.listener = listener;
    ButterKnife.bind(this, itemView);

  }

  @Override
  public void bind(final Asset asset) {
    super.bind(asset);
    mTextViewDuration.setVisibility(View.VISIBLE);
    // Clearing the text matters beyond this view: the overlay copies it at the end of bind, so an
    // item with no duration would otherwise show the previous item's text there.
    mTextViewDuration.setText("");
    mImageViewOptions.setVisibility(View.VISIBLE);
    mProgressOptions.setVisibility(View.GONE);
    mImagenNetwork.setVisibility(View.GONE);

    // bindActions runs first because it hides the overlay and action icons; the image and detail
    // handlers below then replace its own with ones calling the same listener methods.
    bindActions(asset);

    mImagenAsset.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onPlayClick(asset);
      }
    });

    String baseUrl = null;
    if (asset.getMetadata() != null) baseUrl = asset.getMetadata().getContentId();
    AssetImageLoader.loadImage(getContext(), mImagenAsset, asset.getImages(), baseUrl);

    // Same live check as the detail card: both badge views show only while DateUtils.isInRange
    // accepts the start and end, and hide when metadata or either time is missing.
    if (asset.getMetadata() != null
        && asset.getMetadata().getLiveStartTime() != null
        && asset.getMetadata().getLiveEndTime() != null) {
      mImagenLive.setVisibility((DateUtils.isInRange(asset.getMetadata().getLiveStartTime(),
          asset.getMetadata().getLiveEndTime())) ? View.VISIBLE : View.GONE);
      mTextViewInLive.setVisibility((DateUtils.isInRange(asset.getMetadata().getLiveStartTime(),
          asset.getMetadata().getLiveEndTime())) ? View.VISIBLE : View.GONE);
    } else {
      mImagenLive.setVisibility(View.GONE);
      mTextViewInLive.setVisibility(View.GONE);
    }

    // Live times give a range for today or a start date otherwise. A plain duration of 5430
    // becomes total 90, hour 1, minutes 30 and "1 h 30 min "; a value under 60 gives empty text
    // and an invisible line. Any exception only hides the line.
    try {
      SimpleDateFormat sdfAsset = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
      SimpleDateFormat sdfAssetHour = new SimpleDateFormat("hh:mm a");
      if (asset.getMetadata() != null
          && asset.getMetadata().getLiveStartTime() != null
          && asset.getMetadata().getLiveEndTime() != null) {
        Date startDate = DateUtils.parse(asset.getMetadata().getLiveStartTime());
        Date endDate = DateUtils.parse(asset.getMetadata().getLiveEndTime());

        if (DateUtils.isToday(asset.getMetadata().getLiveStartTime())) {
          mTextViewDuration.setText(
              sdfAssetHour.format(startDate) + " - " + sdfAssetHour.format(endDate));
        } else {
          mTextViewDuration.setText(sdfAsset.format(startDate));
        }
      } else if (asset.getDuration() != null) {
        int total = (int) (asset.getDuration() / 60);
        int hour = total / 60;
        int minutes = total % 60;

        String durationStr = ((hour > 0) ? hour  + " h " : "")
            + ((minutes > 0) ? minutes + " min " : "");

        if (durationStr == null || durationStr.isEmpty()) {
          durationStr = "";
        } else {
          durationStr = durationStr.trim() + " ";
        }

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

    // Placeholder assets take only the title from their first localizable entry and load the
    // network logo; unlike the detail card, the description is not taken from that entry.
    if (asset.getType().equalsIgnoreCase("Placeholder")
        && asset.getMetadata() != null) {

      if (asset.getMetadata().getNetworkId() != null) {
        ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork, asset.getMetadata().getNetworkId());
      }

      if (asset.getMetadata().getLocalizableData() != null
          && asset.getMetadata().getLocalizableData().size() > 0) {
        mTextViewTitle.setText(asset.getMetadata().getLocalizableData().get(0).getLocalizableName() != null
            ? asset.getMetadata().getLocalizableData().get(0).getLocalizableName() : getContext().getString(R.string.nothing));
      }
    }

    mLinearDetail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onItemClick(asset, true);
      }
    });

    // The description falls back to the nothing string, not the not-available string used on the
    // detail card.
    mTextViewDescription.setText(asset.getMetadata() != null && asset.getMetadata().getDescription() != null
        ? asset.getMetadata().getDescription() : getContext().getString(R.string.nothing));
    // The overlay mirrors the final title and duration text, so these copies must stay after every
    // step that sets them, including the placeholder title override.
    mTextViewTitleCV.setText(mTextViewTitle.getText());
    mTextViewDurationCV.setText(mTextViewDuration.getText());
  }

  /**
   * Resets and then configures the action overlay for an Asset or Content item, and wires every
   * click on the card. All overlay parts start hidden, and each action is shown only if the item
   * reports it as notifiable, favourite-able, shareable or playable. The reminder and favourite
   * icons turn blue when ReminderNotifier or the favourite store already holds the item's id.
   * Items of neither type keep every action hidden but still get the click handlers.
   */
  public final void bindActions(final Object item) {
    mContextView.setVisibility(View.GONE);

    mNotif.setVisibility(View.GONE);
    mFavViewGroup.setVisibility(View.GONE);
    mPlay.setVisibility(View.GONE);
    mShare.setVisibility(View.GONE);

    if (item instanceof Content) {
      Content content = (Content) item;

      mNotif.setImageResource(ReminderNotifier.hasElement(content.getId())
          ? R.drawable.ic_notification_blue
          : R.drawable.ic_notification_white);

      // Content favourites are checked through ContentImageLoader.isToolboxFavorite, while assets
      // below use ProfileManager.isFavourite.
      mFavorite.setImageResource(ContentImageLoader.isToolboxFavorite(content.getId())
          ? R.drawable.ic_favorite_blue
          : R.drawable.ic_favorite_white);

      mNotif.setVisibility(content.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(content.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(content.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(content.isPlayable() ? View.VISIBLE : View.GONE);
    }

    if (item instanceof Asset) {
      Asset asset = (Asset) item;

      mNotif.setImageResource(ReminderNotifier.hasElement(asset.getId())
          ? R.drawable.ic_notification_blue
          : R.drawable.ic_notification_white);

      mFavorite.setImageResource(ProfileManager.isFavourite(asset.getId())
          ? R.drawable.ic_favorite_blue
          : R.drawable.ic_favorite_white);

      mNotif.setVisibility(asset.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(asset.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(asset.isPlayable() ? View.VISIBLE : View.GONE);
    }

    // Click handlers capture item, so each rebinding replaces them and a reused card never reports
    // an older item.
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
        listener.onItemClick(item, true);
      }
    });

    // The favourite icon and mProgressFav are passed so the listener can update the icon or show
    // progress for this card.
    mFavorite.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onFavoriteClick(item, mFavorite, mProgressFav);
      }
    });

    // The options icon does not call the listener; it tags itself with the item and opens the
    // overlay, which mCloseCV hides again.
    mImageViewOptions.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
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
