/*
 * Runs a video detail screen on top of a Brightcove-based player activity. It sizes the player
 * container from screen metrics and the video's aspect ratio, fills asset details into views on
 * tablets, and keeps a one-shot timer that asks the presenter for the channel schedule when a live
 * program ends. Two paths share lastOrientation and orientationFlag to steer orientation:
 * onSensorChanged requests a screen orientation from accelerometer readings, and configuration
 * changes or player full-screen events then switch full screen and re-run
 * updateLayoutForConfiguration. readIntentExtras creates playerInfoFragment and displayMetrics,
 * which the layout and binding methods then read. onNewIntent clears the previous item's request
 * state and playback before switching content, unless the incoming item has the same id.
 */
package com.torravio.btg.presentation.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventType;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.Channels;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.presentation.ui.fragment.PlayerInfoFragment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;

import unnamed.AssetImageLoader;
import unnamed.DateUtils;
import unnamed.DetailPlayerPresenter;
import unnamed.DeviceUtils;
import unnamed.MatchVideoPresenter;
import unnamed.MatchVideoPresenterHolder;
import unnamed.PlaybackSessionManager;

public class DetailBrightcovePlayerActivity extends BrightcovePlayerActivity<DetailPlayerPresenter.MatchVideoMvpView, DetailPlayerPresenter<DetailPlayerPresenter.MatchVideoMvpView>>
        implements SensorEventListener, DetailPlayerPresenter.MatchVideoMvpView {

  public static final String TAG2 = DetailBrightcovePlayerActivity.class.getSimpleName();
  @BindView(com.torravio.btg.R.id.textView_detail_title) public TextView mTextViewTitle;
  @BindView(com.torravio.btg.R.id.textView_detail) public TextView mTextViewDetail;
  @BindView(com.torravio.btg.R.id.textView_detail_director) public TextView mTextViewDirector;
  @BindView(com.torravio.btg.R.id.textView_detail_cast) public TextView mTextViewCast;
  @BindView(com.torravio.btg.R.id.textView_detail_description) public TextView mTextViewDescription;
  /**
   * Hidden by bindAssetDetails in every branch it reaches, and never made visible in this class.
   */
  @BindView(com.torravio.btg.R.id.active_linearLayout_Not) public LinearLayout mLinearLayoutNot;
  @BindView(com.torravio.btg.R.id.active_imageView_Not) public ImageView mImageViewNot;
  /**
   * Backdrop container: visible only in the expanded tablet landscape layout, and INVISIBLE in
   * every other layout set here.
   */
  @BindView(com.torravio.btg.R.id.square_bg) public ViewGroup mBgContainer;
  @BindView(com.torravio.btg.R.id.squareBg) public ImageView mImagenAsset;
  @BindView(com.torravio.btg.R.id.bottom_bg_gradient) public View mViewBg;
  @BindView(com.torravio.btg.R.id.bottom_bg_gradient2) public View mViewBg2;
  /**
   * Hidden once in readIntentExtras and not touched again in this class.
   */
  @BindView(com.torravio.btg.R.id.share_linearLayout_Fav) public LinearLayout mLinearLayoutFav;
  @BindView(com.torravio.btg.R.id.share_imageView_Fav) public ImageView mImageViewFav;
  /**
   * Hidden at start. bindAssetDetails shows it only for shareable assets, and a click on it goes
   * to shareAsset.
   */
  @BindView(com.torravio.btg.R.id.share_linearLayout_share) public LinearLayout mLinearLayoutShare;
  @BindView(com.torravio.btg.R.id.player_info_section) public ViewGroup mPlayerInfoSection;
  /**
   * One-shot timer started by startLiveEndTimer. It is null when no end-of-program check is
   * pending, and cancelTimer is the only place that clears it.
   */
  public CountDownTimer programEndTimer;
  /**
   * Created in readIntentExtras and placed in the player_info_section container. onAssetFetched,
   * onAssetUpdated and onNewIntent call it without a null check.
   */
  public PlayerInfoFragment playerInfoFragment;

  /**
   * Last orientation chosen from the accelerometer. Its default 0 equals
   * SCREEN_ORIENTATION_LANDSCAPE, so before any sensor reading the landscape branches of
   * applyFullScreenOrientation reuse it as-is.
   */
  public int lastOrientation;
  /**
   * True when the device's natural orientation is portrait, meaning rotation 0 or 180 gives a
   * portrait configuration. False when rotation 0 gives landscape. onSensorChanged uses it to turn
   * its tilt-to-orientation mapping by a quarter turn.
   */
  public Boolean orientationFlag = true;
  public DisplayMetrics displayMetrics;
  /**
   * Player height divided by width. The default 0.5625 is 9/16, and processEvent replaces it with
   * the video's own ratio once its size is known.
   */
  public float aspectRatio = 0.5625F;

  /**
   * Locks the requested orientation to whatever the screen shows now, by pairing the display
   * rotation with the configuration orientation. For example, rotation 90 with a landscape
   * configuration gives SCREEN_ORIENTATION_LANDSCAPE. Rotation 90 with a portrait configuration,
   * as on a device whose natural orientation is landscape, gives REVERSE_PORTRAIT. Full screen
   * then follows the current configuration.
   */
  public final void adjustOrientation() {
    int rotation = getWindowManager().getDefaultDisplay().getRotation();
    int orientation = this.getResources().getConfiguration().orientation;
    // Stays -1, which is SCREEN_ORIENTATION_UNSPECIFIED, only if the rotation matches none of the
    // four cases.
    int nextOrientation = -1;
    switch (rotation) {
      case Surface.ROTATION_0:
        nextOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE
            ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        break;
      case Surface.ROTATION_90:
        nextOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE
            ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        break;
      case Surface.ROTATION_180:
        nextOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE
            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        break;
      case Surface.ROTATION_270:
        nextOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE
            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        break;
    }

    setRequestedOrientation(nextOrientation);

    // On phones full screen always follows the configuration. On tablets it does so only while the
    // info fragment is neither expanded nor waiting to load, so an open info panel is not covered
    // by a full-screen player.
    if ((DeviceUtils.isTablet() && !isInfoFragmentExpanded() && !isInfoFragmentLoadPending()) || !DeviceUtils.isTablet()) {
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        setFullScreen(true);
      } else {
        setFullScreen(false);
      }
    }
  }

  /**
   * Safe to call repeatedly. Nulling the field lets startLiveEndTimer begin from a clean state.
   */
  public void cancelTimer() {
    if (programEndTimer != null) {
      programEndTimer.cancel();
      programEndTimer = null;
    }
  }

  @Override public DetailPlayerPresenter<DetailPlayerPresenter.MatchVideoMvpView> createPresenter() {
    return new DetailPlayerPresenter<>();
  }

  /**
   * Click handler for the share button. Only Asset content whose isShareable returns true reaches
   * the fragment, and any other content type is ignored.
   */
  private void shareAsset(View v) {
    if (playerInfoFragment != null) {

      if (content != null && content instanceof Asset) {

        if (((Asset) content).isShareable()) {
          playerInfoFragment.shareContent(content);
        }
      }
    }
  }

  /**
   * Reopens this activity with the asset only when DateUtils.isInRange accepts its live start and
   * end times; otherwise nothing happens. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
   * instance forward, so the asset can arrive through onNewIntent instead of a fresh activity.
   */
  @Override public void onAssetForName(Asset asset) {
    if (asset != null) {
      if (asset.getMetadata() != null) {
        if (DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime())) {

          returningFromFlutter = true;
          Intent intent = new Intent(this, DetailBrightcovePlayerActivity.class);
          intent.putExtra("BUNDLE_ASSET", asset);
          intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          startActivity(
              intent);
        }
      }

    }
  }

  /**
   * Requests landscape when entering full screen and portrait when leaving, and acts only when the
   * current configuration differs. If lastOrientation already belongs to the wanted family, it is
   * reused so the side picked by the sensor is kept. Example: entering on a phone in portrait with
   * lastOrientation REVERSE_LANDSCAPE requests REVERSE_LANDSCAPE; with lastOrientation PORTRAIT it
   * requests plain LANDSCAPE.
   */
  public void applyFullScreenOrientation(boolean enterFullScreen) {

    Configuration configuration = getResources().getConfiguration();

    if (!DeviceUtils.isTablet()) {
      if (enterFullScreen) {
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
          if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
              || lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            setRequestedOrientation(lastOrientation);
          } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          }
        }
      } else {
        if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
          if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
              || lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            setRequestedOrientation(lastOrientation);
          } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }
        }
      }
    } else {
      // On tablets entering full screen always forces landscape. Leaving requests portrait only
      // while the info fragment is not expanded, so an expanded tablet stays in landscape.
      if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE && enterFullScreen) {
        if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            || lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
          setRequestedOrientation(lastOrientation);
        } else {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
      } else if (!isInfoFragmentExpanded()) {

        if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT && !enterFullScreen) {
          if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
              || lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            setRequestedOrientation(lastOrientation);
          } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }
        }

      }
    }
  }

  /**
   * Emits the player event only when the requested state differs from the current one, which
   * avoids duplicate enter or exit events.
   */
  public void setFullScreen(boolean fullScreen) {
    if (videoView != null) {

      if (videoView.isFullScreen() != fullScreen) {
        videoView.getEventEmitter().emit(fullScreen == true ? EventType.ENTER_FULL_SCREEN : EventType.EXIT_FULL_SCREEN);
      }
    }

    // The shared MatchVideoPresenter is told the full-screen state even when videoView is null or
    // nothing changed. The cast assumes the holder contains a MatchVideoPresenter.
    MatchVideoPresenter matchVideoPresenter = (MatchVideoPresenter) MatchVideoPresenterHolder.INSTANCE.get();
    matchVideoPresenter.setPlaying(fullScreen);
  }

  /**
   * Picks one of three layouts. Full screen or picture-in-picture fills the parent. Portrait uses
   * full width with height equal to the short screen side times aspectRatio. Landscape with an
   * expanded info fragment uses half the screen width. Landscape without expansion leaves the
   * layout unchanged. Example: on a 1080x1920 portrait screen with ratio 0.5625 the height is 607
   * (607.5 truncated). On a 2560-wide expanded landscape screen it is 1280x720.
   */
  public void updateLayoutForConfiguration(Configuration configuration) {
    if (configuration != null && videoView != null) {
      if (videoView.isFullScreen() || isInPipMode()) {

        playerTitleSection.setVisibility(View.GONE);
        mBgContainer.setVisibility(View.INVISIBLE);
        mPlayerInfoSection.setBackgroundColor(getResources().getColor(R.color.cardview_dark_background));

        ViewGroup.LayoutParams layoutParams = mBrightcovePlayerContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mBrightcovePlayerContainer.setLayoutParams(layoutParams);
        mBrightcovePlayerContainer.requestLayout();
      } else {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
          // Taking the smaller dimension gives the short side whichever way displayMetrics reports
          // width and height.
          int screenWidth = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);

          mBrightcovePlayerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
          mBrightcovePlayerContainer.getLayoutParams().height = (int) (screenWidth * aspectRatio);
          mBrightcovePlayerContainer.requestLayout();

          // Only the first SurfaceView child is stretched to fill the resized container; the loop
          // stops after it.
          for (int i = 0; i < videoView.getChildCount(); i++) {
            View child = videoView.getChildAt(i);
            if (child instanceof SurfaceView) {
              SurfaceView surfaceView = (SurfaceView) child;
              surfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
              surfaceView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
              surfaceView.requestLayout();
              break;
            }
          }
          playerTitleSection.setVisibility(View.GONE);
          mBgContainer.setVisibility(View.INVISIBLE);
          mPlayerInfoSection.setBackgroundColor(getResources().getColor(R.color.cardview_dark_background));
        } else if (isInfoFragmentExpanded()) {
          // This branch casts content to Asset, so it assumes Asset content whenever the info
          // fragment is expanded.
          String metaData = ((Asset) content).getMetadata() != null ? ((Asset) content).getMetadata().getContentId() : null;
          AssetImageLoader.loadImage(this, mImagenAsset, ((Asset) content).getImages(), metaData);
          mBgContainer.setVisibility(View.VISIBLE);
          mViewBg.setVisibility(View.VISIBLE);
          mViewBg2.setVisibility(View.VISIBLE);
          mPlayerInfoSection.setBackgroundColor(Color.TRANSPARENT);
          playerTitleSection.setVisibility(View.VISIBLE);

          ViewGroup.LayoutParams layoutParams = mBrightcovePlayerContainer.getLayoutParams();
          layoutParams.width = displayMetrics.widthPixels / 2;
          layoutParams.height = (int) (aspectRatio * layoutParams.width);
          mBrightcovePlayerContainer.setLayoutParams(layoutParams);
          mBrightcovePlayerContainer.requestLayout();

          // The title section is given the same size as the player container and pinned to the top
          // right of its parent. The cast requires that parent to be a RelativeLayout.
          RelativeLayout.LayoutParams playerTitleSectionLP = (RelativeLayout.LayoutParams) playerTitleSection.getLayoutParams();
          playerTitleSectionLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          playerTitleSectionLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
          playerTitleSectionLP.height = layoutParams.height;
          playerTitleSectionLP.width = layoutParams.width;
          playerTitleSection.setLayoutParams(playerTitleSectionLP);
        }
      }
    }
  }

  /**
   * Does nothing on phones or while the info fragment is not expanded. Otherwise it fills the
   * backdrop image, title, time or duration line, share visibility, description, cast and director
   * from the current Asset.
   */
  public void bindAssetDetails() {
    if (DeviceUtils.isTablet()) {

      if (isInfoFragmentExpanded()) {

        Asset asset = (Asset) content;

        String metaData = ((Asset) content).getMetadata() != null ? ((Asset) content).getMetadata().getContentId() : null;
        AssetImageLoader.loadImage(this, mImagenAsset, asset.getImages(), metaData);
        mViewBg2.setVisibility(View.VISIBLE);
        mTextViewTitle.setText(asset.getDisplayName());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd' / 'MMM'-a las 'hh:mm a");
        SimpleDateFormat hoursFormat = new SimpleDateFormat("hh:mm a");
        mLinearLayoutNot.setVisibility(View.GONE);

        // Any exception while parsing dates or building the detail line hides the detail view.
        // Share visibility is then left unchanged, because that line sits inside the try block.
        try {
          if (asset.getMetadata() != null
              && asset.getMetadata().getLiveStartTime() != null
              && asset.getMetadata().getLiveEndTime() != null) {

            // Live assets show their start and end times in hh:mm a form, for example "08:00 PM -
            // 10:00 PM".
            Date start = DateUtils.parse(asset.getMetadata().getLiveStartTime());
            Date end = DateUtils.parse(asset.getMetadata().getLiveEndTime());
            mTextViewDetail.setText(hoursFormat.format(start)
                + " - "
                + hoursFormat.format(end));

          } else if (asset.getRenditions() != null && asset.getRenditions().size() > 0) {

            mLinearLayoutNot.setVisibility(View.GONE);

            String tiempo = "";
            // Treats the duration as seconds and splits it into hours and minutes. Example: 5400
            // gives minutos 90, then horas 1 and minutos 30, so the text becomes "1 h 30 min ".
            // Durations under 60 seconds produce an empty string, and any leftover seconds are
            // dropped.
            long durationSecs = asset.getDuration();
            int minutos = (int) (durationSecs / 60);
            int horas = minutos / 60;
            minutos -= horas * 60;
            if (horas > 0) {
              tiempo = tiempo + horas + " h ";
            }
            if (minutos > 0) {
              tiempo = tiempo + minutos + " min ";
            }

            // Trims trailing spaces down to exactly one.
            if (tiempo != null && !tiempo.isEmpty()) {
              tiempo = tiempo.trim() + " ";
            }

            // When the text is empty, the detail view keeps its earlier text and visibility.
            if (tiempo != null && !tiempo.trim().isEmpty()) {
              mTextViewDetail.setText(tiempo);
              mTextViewDetail.setVisibility(View.VISIBLE);
            }

            mLinearLayoutNot.setVisibility(View.GONE);
          }
          mLinearLayoutShare.setVisibility(!asset.isShareable() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
          mTextViewDetail.setVisibility(View.GONE);
        }

        // Metadata is read here with a null check, like the block above.
        if (asset.getMetadata() != null && asset.getMetadata().getDescription() != null && !asset.getMetadata().getDescription().isEmpty()) {
          mTextViewDescription.setText(asset.getMetadata().getDescription());
          mTextViewDescription.setVisibility(View.VISIBLE);
        } else {
          mTextViewDescription.setVisibility(View.GONE);
        }
        // Actor names follow the cast label and are joined with commas by
        // DeviceUtils.joinWithComma.
        if (asset.getMetadata() != null && asset.getMetadata().getActor() != null) {
          mTextViewCast.setText(getString(R.string.detail_movie_cast)
              + " "
              + DeviceUtils.joinWithComma(asset.getMetadata().getActor()));
          mTextViewCast.setVisibility(View.VISIBLE);
        } else {
          mTextViewCast.setVisibility(View.GONE);
        }
        if (asset.getMetadata() != null && asset.getMetadata().getDirector() != null) {
          mTextViewDirector.setText(getString(R.string.detail_movie_creator)
              + " "
              + DeviceUtils.joinWithComma(asset.getMetadata().getDirector()));
          mTextViewDirector.setVisibility(View.VISIBLE);
        } else {
          mTextViewDirector.setVisibility(View.GONE);
        }

      }
    }
  }

  /**
   * Cancels any earlier timer first, so at most one end-of-program check is pending. If the end
   * time has already passed, it loads the schedule of the first channel for the current time right
   * away. Otherwise a one-shot CountDownTimer runs for the remaining time and, when it finishes,
   * loads the schedule for the program's end time. Example: an end 90 s ahead gives a 90000 ms
   * timer. It assumes Asset content with metadata and at least one channel.
   */
  public void startLiveEndTimer() {
    cancelTimer();
    if (content == null) return;
    long endTimeMillis = DateUtils.parse(((Asset) content).getMetadata().getLiveEndTime())
        .getTime()
        - System.currentTimeMillis();
    if (endTimeMillis <= 0) {
      presenter.loadChannelSchedule(((Channels) ((Asset) content).getChannels()
          .get(0))
          .getId(), new Date());
    } else {
      // Using the whole remaining time as the tick interval means onTick does nothing useful; only
      // onFinish matters.
      programEndTimer = new CountDownTimer(endTimeMillis, endTimeMillis) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
          presenter.loadChannelSchedule(((Channels) ((Asset) content).getChannels()
              .get(0))
              .getId(), DateUtils.parse(((Asset) content).getMetadata().getLiveEndTime()));
        }
      };
      programEndTimer.start();
    }
  }

  /**
   * Loads the asset for the selected channel name through the presenter and sets the inherited
   * seekPending flag. A null name or a missing presenter skips both steps.
   */
  @Override public void onChannelSelected(String channelName) {
    super.onChannelSelected(channelName);
    if (presenter == null) return;
    if (channelName != null) {
      presenter.loadAssetForName(channelName);
      seekPending = true;
    }
  }

  @Override public void onAssetLoaded(Asset assetToLoad) {
    super.onAssetLoaded(assetToLoad);
    if (assetToLoad != null) {
      // Skips binding while the activity is finishing, so views on a closing screen are not
      // updated.
      if (isFinishing()) return;
      bindAssetDetails();
    }
  }

  @Override public void onAssetFetched(Asset assetFetched) {
    super.onAssetFetched(assetFetched);
    if (assetFetched != null) {
      playerInfoFragment.setAsset(assetFetched);
    }
  }

  /**
   * Restarts the end-of-program timer on every playback start when hasLiveCheckTimer allows it.
   */
  @Override public void startPlayback(boolean clean) {
    super.startPlayback(clean);
    if (hasLiveCheckTimer()) {
      startLiveEndTimer();
    }
  }

  @Override public void restartPlayback() {
    super.restartPlayback();
    // The timer is restarted before seekToFirstPosition is called.
    if (hasLiveCheckTimer()) startLiveEndTimer();
    seekToFirstPosition();
  }

  /**
   * Replaces content, refreshes the info fragment and resets the Flutter view, reattaching it for
   * assets that isLiveBundesligaAsset accepts. startLiveEndTimer runs even for a null asset, and
   * then acts on the existing content.
   */
  @Override public void onAssetUpdated(Asset asset) {
    if (asset != null) {
      content = asset;
      playerInfoFragment.setAsset(asset);
      hideFlutterView();
      if (isLiveBundesligaAsset(asset)) {
        attachFlutter(true);
      }
    }
    startLiveEndTimer();
  }

  @Override public void readIntentExtras() {
    super.readIntentExtras();

    // The info fragment is built from the content read by super.readIntentExtras, so it must run
    // after that call.
    playerInfoFragment = PlayerInfoFragment.newInstance(content);
    if(playerInfoFragment != null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.player_info_section,playerInfoFragment)
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .commit();
    }

    // The accelerometer is only looked up here. onResume registers the listener and onPause
    // removes it.
    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    if (sensorManager != null) {
      sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    int rotation = getWindowManager().getDefaultDisplay().getRotation();
    int orientation = this.getResources().getConfiguration().orientation;

    // Derives orientationFlag from rotation and configuration. If no combination matches, for
    // example when the orientation is undefined, the flag keeps its previous value, which defaults
    // to true.
    if ((rotation == Surface.ROTATION_0 && orientation == Configuration.ORIENTATION_PORTRAIT)
        || (rotation == Surface.ROTATION_90 && orientation == Configuration.ORIENTATION_LANDSCAPE)
        || (rotation == Surface.ROTATION_180 && orientation == Configuration.ORIENTATION_PORTRAIT)
        || (rotation == Surface.ROTATION_270 && orientation == Configuration.ORIENTATION_LANDSCAPE)) {
      orientationFlag = true;
    } else if ((rotation == Surface.ROTATION_0 && orientation == Configuration.ORIENTATION_LANDSCAPE)
        || (rotation == Surface.ROTATION_90 && orientation == Configuration.ORIENTATION_PORTRAIT)
        || (rotation == Surface.ROTATION_180 && orientation == Configuration.ORIENTATION_LANDSCAPE)
        || (rotation == Surface.ROTATION_270 && orientation == Configuration.ORIENTATION_PORTRAIT)) {
      orientationFlag = false;
    }

    displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // Same portrait sizing as updateLayoutForConfiguration, so the first layout matches what later
    // configuration passes produce.
    int screenWidth = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
    mBrightcovePlayerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    mBrightcovePlayerContainer.getLayoutParams().height = (int) (screenWidth * aspectRatio);
    mBrightcovePlayerContainer.requestLayout();

    final int childCount = videoView.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = videoView.getChildAt(i);
      if (child instanceof SurfaceView) {
        SurfaceView surfaceView = (SurfaceView) child;
        surfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceView.requestLayout();
        break;
      }
    }

    // Starting state: title, favourite and share are hidden. Only bindAssetDetails can reveal
    // share, for shareable assets.
    playerTitleSection.setVisibility(View.GONE);
    mLinearLayoutFav.setVisibility(View.GONE);
    mLinearLayoutShare.setVisibility(View.GONE);
    mLinearLayoutShare.setOnClickListener(this::shareAsset);

    mBgContainer.setVisibility(View.INVISIBLE);
    mPlayerInfoSection.setBackgroundColor(getResources().getColor(R.color.cardview_dark_background));

    bindAssetDetails();
  }

  /**
   * Observable callback; this class does nothing with it.
   */
  @Override public void update(Observable observable, Object data) {

  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Metrics are read again before the layout pass, because a rotation swaps the screen's width
    // and height.
    displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    updateLayoutForConfiguration(newConfig);
    // Devices whose manufacturer matches this string skip this sync. For them the same
    // landscape/portrait full-screen switch runs at the end of onSensorChanged, based on the
    // requested orientation.
    if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
      if (videoView != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE &&
          !videoView.isFullScreen()) {

        if ((DeviceUtils.isTablet() && !isInfoFragmentExpanded()) || !DeviceUtils.isTablet()) {
          setFullScreen(true);
        }

      } else if (videoView != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
          && videoView.isFullScreen()) {
        setFullScreen(false);
      }
    }
  }

  /**
   * Ignores an intent for the item already shown. Otherwise it cancels the presenter's pending
   * requests, clears the cached token, license, ad, channel, user and video values, stops the
   * player and session, and only then swaps content and starts playback again.
   */
  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Serializable itemSerializable = intent.getSerializableExtra("BUNDLE_ASSET");

    // Ids are compared only when the old and new items have the same type; an Asset replacing a
    // Content, or the reverse, always reloads.
    if (itemSerializable instanceof Asset && content instanceof Asset) {
      if (((Asset) content).getId()
          .equals(((Asset) itemSerializable).getId())) {
        return;
      }
    } else if (itemSerializable instanceof Content && content instanceof Content) {
      if (((Content) itemSerializable).getId()
          .equals(((Content) content).getId())) {
        return;
      }
    }
    presenter.cancelRequests();
    presenter.cancelTokenRequest();
    accountToken = null;
    presenter.cancelLicenseRequest();
    licenseUrl = null;
    adConfigId = null;
    channelId = null;
    presenter.cancelAdConfigRequest();
    presenter.cancelUserTypeRequest();
    userType = null;
    videoId = null;
    lastErrorText = null;

    if (videoView != null) {
      videoView.stopPlayback();

      mProgressVideoBackground.setVisibility(View.VISIBLE);
      mProgressVideo.setVisibility(View.VISIBLE);

      firstPlayback = true;
      setAudioTracksPending(true);
    }

    this.cancelRefreshTimer();
    if (PlaybackSessionManager
        .getInstance() != null && PlaybackSessionManager.getInstance()
        .isActive()) {
      PlaybackSessionManager.getInstance().stop();
    }

    // The live countdown is cancelled only when the outgoing content's liveState was 0.
    if (liveState == 0) {
      cancelLiveCountDown();
    }

    content = itemSerializable;
    // liveState is recomputed only after content has been replaced.
    liveState = computePlayerType();

    bindAssetDetails();
    playerInfoFragment.setAsset(content);

    startPlayback(false);

    // For assets accepted by isLiveBundesligaAsset, the Flutter view is hidden if attached and
    // then attached again. For any other item an attached view is only hidden.
    if (itemSerializable instanceof Asset) {
      Asset asset = (Asset) itemSerializable;
      updateLiveSession(asset);
      if (isLiveBundesligaAsset(asset)) {
        if (isFlutterAttached()) {
          hideFlutterView();
        }
        attachFlutter(true);
      } else if (isFlutterAttached()) {
        hideFlutterView();
      }
    } else if (isFlutterAttached()) {
      hideFlutterView();
    }
  }

  @Override public void onPause() {
    super.onPause();
    // The sensor listener is always removed on pause.
    if (sensor != null && sensorManager != null) {
      sensorManager.unregisterListener(this);
    }
    // In picture-in-picture the end-of-program timer keeps running, so a live program's end is
    // still detected while the activity is paused.
    if (isInPipMode()) return;
    if (hasLiveCheckTimer()) {
      cancelTimer();
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (sensor != null && sensorManager != null) {
      // The listener is registered before the picture-in-picture check, so sensor handling resumes
      // even during that transition.
      sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
    // During a picture-in-picture transition the layout, timer and orientation steps are skipped.
    if (isPipTransition()) {
      return;
    }
    updateLayoutForConfiguration(getResources().getConfiguration());
    if (hasLiveCheckTimer()) {
      startLiveEndTimer();
    }
    adjustOrientation();
  }

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  /**
   * Acts only when the system auto-rotate setting is on. Readings that stay within ±45 on both
   * scaled axes, as when the device lies close to flat, are ignored. Past that, a strong tilt on
   * one axis picks an orientation. With orientationFlag true: y ≤ -50 gives reverse portrait, x ≤
   * -75 gives reverse landscape, y ≥ 50 gives portrait, and x > 75 gives landscape. Example: axisX
   * 0 and axisY 9.0 give x 0 and y 82, which means portrait, or landscape when the flag is false.
   */
  @Override public void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
        float axisX = event.values[0];
        float axisY = event.values[1];

        final float minValue = 45;
        // Scales the accelerometer readings (m/s²) to a range of about ±90
        int x = (int) (axisX * 9.183673469387754);
        int y = (int) (axisY * 9.183673469387754);

        if (-minValue < x
            && x < minValue
            && -minValue < y
            && y < minValue) {
          return;
        } else {

          int actualOrientation = this.getRequestedOrientation();

          if (orientationFlag) {
            if (x >= -minValue && y <= -50) {
              // The orientation is requested only when it is neither remembered nor already
              // requested, so repeated readings don't re-request it. lastOrientation is updated
              // either way.
              if ((this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) && (actualOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
              }
              this.lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else if (x <= -75 && y <= 50) {
              if ((this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) && (actualOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
              }
              this.lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (x <= 45 && y >= 50) {
              if ((this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && (actualOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
              }
              this.lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (x > 75 && y <= 50) {
              if ((this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && (actualOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              }
              this.lastOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
          } else {
            // Same thresholds as above, shifted one quarter turn for devices whose natural
            // orientation is landscape.
            if (x >= -minValue && y <= -50) {
              if ((this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) && (actualOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
              }
              this.lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (x <= -75 && y <= 50) {
              if ((this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && (actualOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
              }
              this.lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (x <= 45 && y >= 50) {
              if ((this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && (actualOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              }
              this.lastOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (x > 75 && y <= 50) {
              if ((this.lastOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) && (actualOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
              }
              this.lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
          }
        }
      } else {
        // With auto-rotate off the method returns before the manufacturer-specific full-screen
        // sync. Events from any other sensor type skip straight to that sync.
        return;
      }
    }
    // Switches full screen from the requested orientation instead of the configuration. Only exact
    // LANDSCAPE and PORTRAIT values trigger it; reverse variants do not.
    if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
      int currentOrientation = getRequestedOrientation();
      if (videoView != null && currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
          !videoView.isFullScreen()) {
        if ((DeviceUtils.isTablet() && !isInfoFragmentExpanded()) || !DeviceUtils.isTablet()) {
          setFullScreen(true);
        }
      } else if (videoView != null && currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          && videoView.isFullScreen()) {
        setFullScreen(false);
      }
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_detail_brightcove_player;
  }

  /**
   * Events arriving after finish() are dropped before the superclass sees them. Full-screen enter
   * and exit events request the matching orientation and show the system UI. VIDEO_SIZE_KNOWN
   * updates aspectRatio. Every event that is not dropped ends with a layout pass.
   */
  @Override public void processEvent(Event event) {
    if (isFinishing()) {
      return;
    }
    super.processEvent(event);

    if (event.getType().equals(EventType.DID_EXIT_FULL_SCREEN)) {
      applyFullScreenOrientation(false);

      DeviceUtils.showSystemUi(this);
    } else if (event.getType().equals(EventType.DID_ENTER_FULL_SCREEN)) {
      applyFullScreenOrientation(true);

      DeviceUtils.showSystemUi(this);
    } else if (event.getType().equals(EventType.VIDEO_SIZE_KNOWN)) {
      float videoWidth = videoView.getVideoWidth();
      float videoHeight = videoView.getVideoHeight();
      // Float division. For example, 1920x1080 gives 0.5625 and 1440x1080 gives 0.75, and the next
      // layout pass uses the new ratio for the container height.
      float newAspectRatio = videoHeight / videoWidth;
      if (newAspectRatio != aspectRatio) {
        aspectRatio = newAspectRatio;
      }
    }
    updateLayoutForConfiguration(getResources().getConfiguration());
  }

  /**
   * "Expanded" means the info fragment reports hasOptaFragment. Tablet layout, binding and
   * orientation choices branch on this.
   */
  public boolean isInfoFragmentExpanded() {
    return playerInfoFragment != null && playerInfoFragment.hasOptaFragment();
  }

  /**
   * Together with isInfoFragmentExpanded, this keeps adjustOrientation from forcing full screen on
   * tablets while that fragment is still loading.
   */
  public boolean isInfoFragmentLoadPending() {
    return playerInfoFragment != null && playerInfoFragment.isOptaLoadPending();
  }

}
