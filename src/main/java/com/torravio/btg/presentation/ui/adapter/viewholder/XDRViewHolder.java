/*
 * Fills one list row from an Asset or Content item and routes its taps to a
 * FavouritePresenter.FavouriteView listener. The constructor stores the listener and a list of
 * XdrBrightcoveItemResponse playback entries, then binds the views. bind first resets per-row
 * state, then calls bindItem to set up the notification, favourite, share and play controls and
 * every click handler. For an Asset only, it then loads the image, title, description, duration
 * label and watched-progress bar. Handlers read playheadSeconds at tap time, so they see the value
 * bind stores after bindItem returns, and a context panel opened by the options button mirrors the
 * title and duration text.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Brightcove.XdrBrightcoveItemResponse;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;

import java.util.List;

import unnamed.AssetImageLoader;
import unnamed.BaseViewHolder;
import unnamed.ProfileManager;
import unnamed.ReminderNotifier;
import unnamed.FavouritePresenter;

public class XDRViewHolder extends BaseViewHolder<Object> {

  /**
   * Static, so all holders share it, and each constructor overwrites it with that holder's
   * getContext() result.
   */
  public static Context appContext;

  @BindView(R.id.ll_container)
  public ViewGroup mLinearContainer;
  @BindView(R.id.img_asset)
  public ImageView mImagenAsset;
  @BindView(R.id.txt_in_live)
  public TextView mTextViewInLive;
  @BindView(R.id.img_in_live)
  public ImageView mImagenLive;
  @BindView(R.id.progress_time)
  public ProgressBar mProgress;
  @BindView(R.id.ll_detail)
  public LinearLayout mLinearDetail;
  @BindView(R.id.tv_duration)
  public TextView mTextViewDuration;
  @BindView(R.id.img_options)
  public ImageView mImageViewOptions;
  @BindView(R.id.tv_title)
  public TextView mTextViewTitle;
  @BindView(R.id.progres_options)
  public ProgressBar mProgressOptions;
  @BindView(R.id.ll_menu)
  public LinearLayout mLinearMenu;

  @BindView(R.id.context_view)
  public ViewGroup mContextView;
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
  @BindView(R.id.rl_fav)
  public ViewGroup mFavViewGroup;
  @BindView(R.id.tv_description)
  public TextView mTextViewDescription;

  /**
   * Receives every tap forwarded from this row's click handlers.
   */
  public FavouritePresenter.FavouriteView listener;
  /**
   * Kept as the passed reference, not copied, so changes the caller makes to that same list show
   * up on the next bind.
   */
  public List<XdrBrightcoveItemResponse> brightcoveItems ;

  public XDRViewHolder(View itemView, FavouritePresenter.FavouriteView listener, List<XdrBrightcoveItemResponse> brightcoveItems) {
    super(itemView);

    this.listener = listener;
    this.brightcoveItems = brightcoveItems;
    appContext = this.getContext();
    // Fills the @BindView fields, which are null until this returns, so no view may be touched
    // before it.
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(final Object item) {
    super.bind(item);

    // Holders are reused for other rows, so the label, options and spinner visibility and the
    // playhead are reset before anything is filled; an item that is not an Asset keeps these
    // defaults.
    mTextViewDuration.setVisibility(View.VISIBLE);
    mTextViewDuration.setText("");
    mImageViewOptions.setVisibility(View.VISIBLE);
    mProgressOptions.setVisibility(View.GONE);
    playheadSeconds = 0;
    bindItem(item);

    if (item instanceof Asset) {
      Asset asset = (Asset) item;
      // The metadata content id reaches the image loader only when metadata exists; otherwise null
      // is passed.
      String ooyalaId = null;
      if (asset.getMetadata() != null) {
        ooyalaId = asset.getMetadata().getContentId();
      }
      AssetImageLoader.loadImage(this.getContext(), mImagenAsset, asset.getImages(), ooyalaId);

      // The bar is cleared to 0 on a 0..100 scale so a reused row never shows the previous item's
      // progress.
      mProgress.setProgress(0);
      mProgress.setMax(100);

      // Any exception in this block, such as one from the playback lookup, only hides the duration
      // label, and the bar keeps whatever value it held by then.
      try {
        if (asset.getDuration() != null) {

          long duration = asset.getDuration();
          // Show how much of the video has already been watched
          if (asset.getRenditions() != null && asset.getRenditions().size() > 0) {
            String brightcoveId = asset.getRenditions().get(0).getVideoId();
            if (brightcoveId != null && !brightcoveId.isEmpty()) {
              XdrBrightcoveItemResponse brightcoveItemResponse = null;
              // The first rendition's video id is matched case-insensitively against the shared
              // playback list, and the first match wins. When nothing matches, the bar and
              // playheadSeconds both stay at the 0 set earlier in this bind.
              for (XdrBrightcoveItemResponse itemResponse : this.brightcoveItems) {
                if (itemResponse.getVideo_id().equalsIgnoreCase(brightcoveId)) {
                  brightcoveItemResponse = itemResponse;
                  break;
                }
              }
              if (brightcoveItemResponse != null) {
                this.playheadSeconds = (brightcoveItemResponse.getPlayhead_seconds());
                // Percent watched, capped at 100: 1800 seconds watched of a 3600 second asset
                // gives 50, while 4000 of 3600 gives 111, which is clamped to 100.
                int progress = (int) ((this.playheadSeconds * 100) / duration);
                if (progress > 100) progress = 100;
                mProgress.setProgress(progress);
              }
            }
          }

          // Duration is in seconds; format it as "X h Y min"
          int min = (int) (asset.getDuration() / 60);
          // Whole minutes are split into hours and leftover minutes: 5400 seconds gives 90
          // minutes, so 1 and 30 and the text "1 h 30 min ", while 3600 gives "1 h " because zero
          // minutes are dropped.
          int hours = min / 60;
          int minutes = min % 60;

          String value = (hours > 0 ? "" + hours + " h " : "");
          value += (minutes > 0 ? "" + minutes + " min " : "");

          // Trimming and then appending one space leaves every non-empty label ending in exactly
          // one space.
          if (value != null && !value.isEmpty()) {
            value = value.trim() + " ";
          }

          // Under 60 seconds both parts are zero, so the text stays empty and the label is hidden
          // but keeps its layout space.
          if (value != null && !value.trim().isEmpty()) {
            mTextViewDuration.setText(value);
          } else {
            mTextViewDuration.setVisibility(View.INVISIBLE);
          }
        } else {
          mTextViewDuration.setVisibility(View.INVISIBLE);
        }
      } catch (Exception err) {
        mTextViewDuration.setVisibility(View.INVISIBLE);
      }

      // A missing name or description falls back to the R.string.nothing resource.
      String title = asset.getDisplayName() != null ? asset.getDisplayName() : this.getContext().getString(R.string.nothing);
      mTextViewTitle.setText(title);

      String description = asset.getMetadata() != null && asset.getMetadata().getDescription() != null ? asset.getMetadata().getDescription() : this.getContext().getString(R.string.nothing);
      mTextViewDescription.setText(description);

      // Copies the labels as they stand now, so this must follow the duration code; a hidden
      // duration copies the empty text set at the start of bind.
      mTextViewTitleCV.setText(mTextViewTitle.getText());
      mTextViewDurationCV.setText(mTextViewDuration.getText());
    }
  }

  /**
   * Public and callable on its own, but bind relies on it to hide the context panel and action
   * icons first, since a reused row may have had them shown.
   */
  public final void bindItem(final Object ite) {
    mContextView.setVisibility(View.GONE);
    mNotif.setVisibility(View.GONE);
    mFavViewGroup.setVisibility(View.GONE);
    mPlay.setVisibility(View.GONE);
    mShare.setVisibility(View.GONE);

    // Content and Asset get the same treatment: the icon tint depends on whether ReminderNotifier
    // and ProfileManager know the item id, and each action shows only when the item allows it. Any
    // other type keeps all four controls hidden.
    if (ite instanceof Content) {
      Content asset = (Content) ite;
      int notifRes = ReminderNotifier.hasElement(asset.getId()) ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white;
      mNotif.setImageResource(notifRes);
      int favRes = ProfileManager.isFavourite(asset.getId()) ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white;
      mFavorite.setImageResource(favRes);

      mNotif.setVisibility(asset.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(asset.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(asset.isPlayable() ? View.VISIBLE : View.GONE);
    }

    if (ite instanceof Asset) {
      Asset asset = (Asset) ite;
      int notifRes = ReminderNotifier.hasElement(asset.getId()) ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white;
      mNotif.setImageResource(notifRes);
      int favRes = ProfileManager.isFavourite(asset.getId()) ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white;
      mFavorite.setImageResource(favRes);

      mNotif.setVisibility(asset.isNotifiable() ? View.VISIBLE : View.GONE);
      mFavViewGroup.setVisibility(asset.isFavoriteAble() ? View.VISIBLE : View.GONE);
      mShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);
      mPlay.setVisibility(asset.isPlayable() ? View.VISIBLE : View.GONE);

    }

    // Handlers are replaced on every bind and capture this item, so taps always refer to the row's
    // current data.
    mNotif.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onNotificationClick(ite, mNotif);
      }
    });

    // The image tap and the play icon both start playback at the stored playhead, which is read at
    // tap time, so the value set later in bind is the one used.
    mImagenAsset.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onPlayAtTimeClick(playheadSeconds, ite);
      }
    });

    mLinearDetail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onDetailAtTimeClick(playheadSeconds, ite);
      }
    });

    mFavorite.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onFavoriteClick(ite, mFavorite, mProgressFav);
      }
    });

    // Tags the options view with the item before showing the context panel; the close icon below
    // only hides the panel again.
    mImageViewOptions.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        view.setTag(ite);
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
      public void onClick(View v) {
        listener.onPlayAtTimeClick(playheadSeconds, ite);
      }
    });
    mShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onShareClick(ite);
      }
    });
  }

  /**
   * Seconds already watched for the current Asset; it is 0 when no playback entry matches or the
   * item is not an Asset, and the play and detail handlers pass it to the listener.
   */
  public double playheadSeconds = 0;
}
