/*
 * Fills one on-demand list row from an Asset. The constructor binds the row's views and fixes an
 * image height from the screen width. bind first resets the row, then sets the image, live badge,
 * duration or schedule text, title and description. bindControls runs early in bind: it sets the
 * notification, favorite, play and share icons from the item's flags and routes every click to the
 * shared ItemListener, which gets the item and, for some actions, the views it should update. An
 * options overlay repeats the final title and duration.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.util.DisplayMetrics;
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
import com.torravio.btg.data.model.Ooyala.asset.LocalizableData;
import com.torravio.btg.data.model.Toolbox.content.Content;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AssetImageLoader;
import unnamed.BaseViewHolder;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;
import unnamed.DeviceUtils;
import unnamed.ItemCallbacks;
import unnamed.ProfileManager;
import unnamed.ReminderNotifier;

public class OnDemandViewHolder extends BaseViewHolder<Asset> {

  /**
   * Set once in the constructor and never changed by this class.
   */
  public int imageHeight;
  /**
   * Must be non-null whenever a click fires, since every click lambda in this class calls it
   * directly.
   */
  public ItemCallbacks.ItemListener listener;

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
   * Options overlay: bindControls hides it, the options icon shows it, and its close icon hides it
   * again.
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

  public OnDemandViewHolder(View itemView, ItemCallbacks.ItemListener listener) {
    super(itemView);

    this.listener = listener;

    // Must run before any bound field is touched; it fills every field below through
    // OnDemandViewHolder_ViewBinding and fails if the layout lacks one of the view ids.
    ButterKnife.bind(this, itemView);

    // Height derived from a third of the per-column screen width
    int margins = DeviceUtils.isTablet() ? 4 : 2;
    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
    int screenWidth = displayMetrics.widthPixels;
    // Integer division truncates at each step: a 1080 px phone gives 1080 / 2 / 3 = 180, and a
    // 1600 px tablet gives 1600 / 4 / 3 = 133.
    int screenWithOutMargins = screenWidth / margins / 3;

    // The cast drops the fraction, so 180 * 1.688 = 303.84 becomes 303 px.
    imageHeight = (int) (screenWithOutMargins * 1.688);
  }

  @Override public void bind(final Asset asset) {
    super.bind(asset);

    // Holders are reused, so each bind restores the duration, options, progress and network views
    // before the branches below hide or fill them; otherwise a previous row's state would show
    // through.
    mTextViewDuration.setVisibility(View.VISIBLE);
    mTextViewDuration.setText("");
    mImageViewOptions.setVisibility(View.VISIBLE);
    mProgressOptions.setVisibility(View.GONE);
    mImagenNetwork.setVisibility(View.GONE);

    // Runs before the lines below, so the image and detail click listeners set later in this
    // method replace the ones bindControls installed; both pass the same asset.
    bindControls(asset);

    mImagenAsset.setOnClickListener(view -> listener.onPlayClick(asset));

    String url = asset.getMetadata() != null ? asset.getMetadata().getContentId() : null;

    AssetImageLoader.loadImage(getContext(), mImagenAsset, asset.getImages(), url);


    // Both badge views follow the same range check, and both are hidden when either live time is
    // missing.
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

    // Any exception from parsing or formatting hides the duration view instead of failing the
    // whole bind.
    try {
      // Created on each bind with the default locale; the quoted parts are literal text around the
      // day, month and 12-hour time.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
      SimpleDateFormat simpleHoursDateFormat = new SimpleDateFormat("hh:mm a");

      StringBuilder durationTextBuilder = new StringBuilder();
      if (asset.getMetadata() != null && asset.getMetadata().getLiveStartTime() != null
          && asset.getMetadata().getLiveEndTime() != null) {

        Date liveStartDate = DateUtils.parse(asset.getMetadata().getLiveStartTime());
        Date liveEndDate = DateUtils.parse(asset.getMetadata().getLiveEndTime());
        // A start that DateUtils treats as today shows only the span, such as 08:00 PM - 10:00 PM;
        // any other day shows the start date and time alone.
        if (DateUtils.isToday(asset.getMetadata().getLiveStartTime())) {
          durationTextBuilder.append(simpleHoursDateFormat.format(liveStartDate))
              .append(" - ")
              .append(simpleHoursDateFormat.format(liveEndDate));
        } else {
          durationTextBuilder.append(simpleDateFormat.format(liveStartDate));
        }
        mTextViewDuration.setText(durationTextBuilder.toString());
      } else if (asset.getDuration() != null) {
        // Example: 5400 gives time 90, so hours 1, minutes 30 and the text '1 h 30 min '; a value
        // under 60 leaves both at zero and the text empty.
        int time = (int) (asset.getDuration() / 60);
        int hours = time / 60;
        int minutes = time % 60;
        if (hours > 0) durationTextBuilder.append(hours).append(" h ");
        if (minutes > 0) durationTextBuilder.append(minutes).append(" min ");
        String response = durationTextBuilder.toString();
        // Trimming and then appending one space leaves exactly one trailing space after the last
        // unit.
        if (!response.isEmpty()) response = response.trim() + " ";
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        if (response == null || response.trim().isEmpty()) {
          mTextViewDuration.setVisibility(View.INVISIBLE);
        } else {
          mTextViewDuration.setText(response);
        }
      } else {
        mTextViewDuration.setVisibility(View.INVISIBLE);
      }
    } catch (Exception e) {
      mTextViewDuration.setVisibility(View.INVISIBLE);
    }

    mTextViewTitle.setText(asset.getDisplayName() != null ?
        asset.getDisplayName() : getContext().getString(R.string.nothing));

    // Only placeholder assets, matched case-insensitively, get a network logo and take their title
    // from the first localizable entry, replacing the display name set above.
    if (asset.getType().equalsIgnoreCase("Placeholder") && asset.getMetadata() != null) {

      if (asset.getMetadata().getNetworkId() != null) {
        ContentImageLoader.loadNetworkLogo(getContext(), mImagenNetwork,
            asset.getMetadata().getNetworkId());
      }

      if (asset.getMetadata().getLocalizableData() != null
          && asset.getMetadata().getLocalizableData().size() > 0) {
        mTextViewTitle.setText(((LocalizableData) asset.getMetadata().getLocalizableData().get(0))
            .getLocalizableName() != null
            ? ((LocalizableData) asset.getMetadata().getLocalizableData().get(0)).getLocalizableName()
            : getContext().getString(R.string.nothing));
      }
    }

    mLinearDetail.setOnClickListener(view -> listener.onDetailClick(asset));

    mTextViewDescription.setText(
        asset.getMetadata() != null && asset.getMetadata().getDescription() != null
            ? asset.getMetadata().getDescription()
            : getContext().getString(R.string.nothing));

    // The overlay copies the text after the branches above run, so it shows the final title and
    // duration. A hidden duration view keeps the empty text set at the start of this bind.
    mTextViewTitleCV.setText(mTextViewTitle.getText());

    mTextViewDurationCV.setText(mTextViewDuration.getText());
  }

  /**
   * Takes Object so it can serve both Content and Asset; for any other type the four actions stay
   * hidden, but their listeners are still set.
   */
  public final void bindControls(final Object data) {

    // Every action starts hidden, so a reused row shows only what the current item's flags allow.
    mContextView.setVisibility(View.GONE);

    mNotif.setVisibility(View.GONE);
    mFavViewGroup.setVisibility(View.GONE);
    mPlay.setVisibility(View.GONE);
    mShare.setVisibility(View.GONE);
    if (data instanceof Content) {
      Content content = (Content) data;
      mNotif.setImageResource(ReminderNotifier.hasElement(content.getId())
          ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
      // Content favorites are looked up through ContentImageLoader and asset favorites through
      // ProfileManager; a true result from either shows the blue icon.
      mFavorite.setImageResource(ContentImageLoader.isToolboxFavorite(content.getId())
          ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);

      mNotif.setVisibility(content.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(content.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(content.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(content.isPlayable() ? View.VISIBLE : View.GONE);
    }
    if (data instanceof Asset) {
      Asset asset = (Asset) data;
      mNotif.setImageResource(ReminderNotifier.hasElement(asset.getId())
          ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
      mFavorite.setImageResource(ProfileManager.isFavourite(asset.getId())
          ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);

      mNotif.setVisibility(asset.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(asset.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(asset.isPlayable() ? View.VISIBLE : View.GONE);
    }

    // The notification and favorite callbacks get the views they may change; favorite also gets
    // its progress bar.
    mNotif.setOnClickListener(view -> listener.onNotificationClick(data, mNotif));
    mImagenAsset.setOnClickListener(view -> listener.onPlayClick(data));
    mLinearDetail.setOnClickListener(view -> listener.onDetailClick(data));
    mFavorite.setOnClickListener(view -> listener.onFavoriteClick(data, mFavorite, mProgressFav));
    mImageViewOptions.setOnClickListener(view -> {
      // The item is stored as the options icon's tag before the overlay opens.
      view.setTag(data);
      mContextView.setVisibility(View.VISIBLE);
    });
    mCloseCV.setOnClickListener(view -> mContextView.setVisibility(View.GONE));

    mPlay.setOnClickListener(view -> listener.onPlayClick(data));
    mShare.setOnClickListener(view -> listener.onShareClick(data));
  }
}
