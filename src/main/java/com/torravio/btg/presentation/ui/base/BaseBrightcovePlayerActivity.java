/*
 * Hosts a Brightcove ExoPlayer video view and forwards each Android lifecycle callback to a
 * LifecycleUtil, which is created once setContentView runs initPlayer and finds the layout's
 * BaseVideoView. The same activity also manages picture-in-picture through the Brightcove manager
 * and a static weak reference to the instance in PiP. It runs a chain of CountDownTimers that ask
 * the viewer to continue after long live playback. It shows watermark overlays on a time schedule
 * and embeds a Flutter view driven by MatchVideoPresenter. Most lifecycle methods dereference
 * lifecycleUtil, so a video view must be wired into the layout before onStart, onResume or
 * onConfigurationChanged run.
 */
package com.torravio.btg.presentation.ui.base;

import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventLogger;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.pictureinpicture.PictureInPictureManager;
import com.brightcove.player.util.LifecycleUtil;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.watermark.ResponseWatermark;
import com.torravio.btg.data.model.Ooyala.watermark.Watermark;
import com.torravio.btg.presentation.ui.activity.MainActivity;
import com.torravio.btg.presentation.ui.widgets.CustomDialogProgressIndicator;
import com.torravio.btg.presentation.ui.widgets.brightcove.SkyExoPlayerVideoView;

import io.flutter.embedding.android.FlutterSurfaceView;
import io.flutter.embedding.android.FlutterView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;

import unnamed.AppConfigHelper;
import unnamed.DateUtils;
import unnamed.DeviceUtils;
import unnamed.FlutterController;
import unnamed.FlutterHost;
import unnamed.MatchVideoPresenter;
import unnamed.MvpPresenter;
import unnamed.MvpView;
import unnamed.PresenterProvider;
import unnamed.ProfileManager;
import unnamed.WatermarkPositioner;

/**
 * Subclasses supply the MVP view and presenter types. Implementing MatchVideoPresenter.Listener
 * lets the shared presenter call back into whichever instance last registered itself in onResume
 * or attachFlutter.
 */
@ListensFor(events = "activitySaveInstanceState")
public abstract class BaseBrightcovePlayerActivity<V extends MvpView, P extends MvpPresenter<V>> extends CustomKActivityBase<V, P> implements FlutterHost, MatchVideoPresenter.Listener {
  public static final String TAG = "BaseBrightcovePlayerActivity";
  /**
   * Stays null until attachFlutter obtains a controller, so every lifecycle method checks for null
   * before using it.
   */
  public FlutterController flutterController;

  public CustomDialogProgressIndicator progressIndicator;
  public AlertDialog.Builder dialogBuilder;
  /**
   * Both permission flags are set to true unconditionally in onInitialize.
   * onRequestPermissionsResult updates them only for request code 1.
   */
  public boolean permissionGranted = false;
  public boolean permissionRequested = false;
  public double lastPosition = 0;
  @BindView(R.id.brightcovePlayer)
  public SkyExoPlayerVideoView mBrightcovePlayer;
  /**
   * Set by findVideoView from the inflated layout. It is cast to BrightcoveExoPlayerVideoView, so
   * the layout's BaseVideoView must be of that type.
   */
  public BrightcoveExoPlayerVideoView videoView;
  public LifecycleUtil lifecycleUtil;
  public EventLogger eventLogger;
  /**
   * Holds the onCreate bundle while no video view exists yet. initPlayer passes it to
   * LifecycleUtil.onCreate and then clears it.
   */
  public Bundle pendingSavedState;
  @BindView(R.id.progress_video)
  public ProgressBar mProgressVideo;
  @BindView(R.id.progress_background)
  public RelativeLayout mProgressVideoBackground;

  public FlutterView flutterView;

  public boolean flutterAttached;
  /**
   * 4 × 60 × 60 × 1000 = 14,400,000 ms, which is four hours. It sets the length of liveCheckTimer
   * and the tick interval of endTimer.
   */
  public static long maxPlaybackMillis = 4 * (60 * 60 * 1000);
  public static long continuePromptMillis = 1000 * 60; // 1 minute

  @BindView(R.id.brightcove_player_container)
  public ViewGroup mBrightcovePlayerContainer;

  @BindView(R.id.constrainlayout)
  public ConstraintLayout constrainlayout;

  @BindView(R.id.logoPlayerImageView)
  public ImageView logoPlayerImageView;

  @BindView(R.id.guidelinetop)
  public Guideline guidelineTop;

  @BindView(R.id.guidelineleft)
  public Guideline guidelineLeft;

  @BindView(R.id.tv_watermark)
  public TextView waterMarkView;

  @BindView(R.id.player_title_section)
  public RelativeLayout playerTitleSection;

  /**
   * When this is 0 and the content is an Asset outside its live window, onRestart and onResume
   * skip the LifecycleUtil restart and resume calls.
   */
  public int liveState;
  /**
   * The 10,000 ms wait between Wi-Fi P2P and display checks in connectionCheckRunnable.
   */
  public final int retryDelayMillis = 10000;
  public ResponseWatermark watermarkResponse;
  public WifiP2pManager p2pManager;
  public WifiP2pManager.Channel p2pChannel;
  public String watermarkText;
  /**
   * Created when the activity is constructed, so posted runnables run on that thread. onStop and
   * onDestroy remove pending connection checks from it.
   */
  public Handler handler = new Handler();
  public boolean resumed = false;
  public boolean pendingFlag = false;
  /**
   * Both flags are set when PiP is left. onResume clears closeAfterPip. onStop then finishes only
   * if no resume cleared it, and finish brings the launcher forward only if one did.
   */
  public boolean finishedFromPip = false;
  public boolean closeAfterPip = false;
  /**
   * Checked with instanceof Asset before use, except in scheduleLiveEnd, which casts it directly
   * and so requires an Asset.
   */
  public Object content;
  /**
   * Creates a flag to detect if the activity is started.
   */
  public boolean started;
  /**
   * Chain: liveCheckTimer runs four hours and then calls scheduleLiveEnd. That creates
   * liveEndTimer, which waits for the live end time. Then showContinueDialog starts endTimer, a
   * one-minute countdown to finish().
   */
  public CountDownTimer liveCheckTimer;
  public CountDownTimer liveEndTimer;
  public CountDownTimer endTimer;
  public AlertDialog continueDialog;
  public UserProfile userProfile;
  public MatchVideoPresenter.MatchSelection liveSession = null;
  /**
   * Every pending show or hide timer from scheduleWatermarks is kept here so the next scheduling
   * pass can cancel them.
   */
  public List<CountDownTimer> watermarkTimers = new ArrayList<>();

  /**
   * True only when a weak reference is stored, its activity has not been collected, and that
   * activity is in PiP right now.
   */
  public static boolean isInPipActive() {
    return activeInstance != null && activeInstance.get() != null && activeInstance.get().isInPipMode();
  }

  /**
   * For a live asset, builds a MatchSelection from the match day, the name and the parsed start
   * time in ms (0 when the start time does not parse) and hands it to the shared presenter. Any
   * other asset clears both the field and the presenter's current match.
   */
  public void updateLiveSession(Asset asset) {
    if (isLiveBundesligaAsset(asset)) {
      Date startDate = DateUtils.parse(asset.getMetadata().getLiveStartTime());
      liveSession = new MatchVideoPresenter.MatchSelection(asset.getMatchDay(), asset.getName(), startDate != null ? startDate.getTime() : 0L);
      ((MatchVideoPresenter) PresenterProvider.Companion.get()).setCurrentMatch(liveSession);
    } else {
      liveSession = null;
      ((MatchVideoPresenter) PresenterProvider.Companion.get()).setCurrentMatch(null);
    }
  }

  /**
   * Polls for external output. It returns without reposting when there is no P2P manager or the
   * device is a tablet. With no P2P group formed and at most one display, it posts itself again 10
   * s later. Otherwise, for example when getDisplays() returns two displays, it stops playback and
   * shows a dialog whose button finishes the activity.
   */
  public Runnable connectionCheckRunnable = new Runnable() {
    @Override
    public void run() {
      if (p2pManager == null) return;
      if (DeviceUtils.isTablet()) return;
      p2pManager.requestConnectionInfo(p2pChannel, new WifiP2pManager.ConnectionInfoListener() {
        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
          DisplayManager displayManager = (DisplayManager) getBaseContext().getSystemService(Context.DISPLAY_SERVICE);
          if (!wifiP2pInfo.groupFormed && displayManager.getDisplays().length <= 1) {
            handler.postDelayed(connectionCheckRunnable, retryDelayMillis);
          } else {
            videoView.stopPlayback();
            showMessageDialog(getString(R.string.error_external_share),
                R.string.dialogs_ok,
                (dialog, which) -> finish());
          }
        }
      });
    }
  };

  /**
   * Finishes only the instance currently in PiP. Nothing happens when no activity is in that mode.
   */
  public static void finishActive() {
    if (isInPipActive()) {
      activeInstance.get().finish();
    }
  }

  /**
   * Set when entering PiP and cleared when leaving it and in onDestroy. onResume finishes a
   * different instance it still points to. The weak reference keeps this static from holding a
   * destroyed activity.
   */
  public static WeakReference<BaseBrightcovePlayerActivity> activeInstance;

  /**
   * Calling super.finish() directly skips this class's finish() override, so the back key never
   * brings the launcher task to the front.
   */
  @Override
  public void onBackPressed() {
    super.finish();
  }

  /**
   * From API 26 on, sets default PiP params and registers this activity and its video view with
   * the Brightcove PiP manager. An IllegalStateException is treated as PiP not being allowed for
   * this activity. pipEnabled then stays false and onUserLeaveHint stops forwarding. Below API 26,
   * nothing changes.
   */
  public final void enterPictureInPicture() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        setPictureInPictureParams(new PictureInPictureParams.Builder().build());
        PictureInPictureManager.getInstance().registerActivity(this, videoView);
        pipEnabled = true;
      } catch (IllegalStateException e) {
        pipEnabled = false;
        Log.w(TAG, "This activity was not set to use Picture-in-Picture.");
      }
    }
  }

  /**
   * Set when PiP is left and cleared in onPostResume. The onResume that follows leaving PiP
   * therefore still counts as a transition and returns early.
   */
  public boolean pipExited = false;

  public boolean isPipTransition() {
    return pipExited || isInPipMode();
  }

  /**
   * Nulls each timer after cancelling it, so hasLiveCheckTimer reports false and a later call does
   * not cancel stale timers. Watermark timers are not touched here.
   */
  public void cancelTimers() {
    if (liveCheckTimer != null) {
      liveCheckTimer.cancel();
      liveCheckTimer = null;
    }
    if (liveEndTimer != null) {
      liveEndTimer.cancel();
      liveEndTimer = null;
    }
    if (endTimer != null) {
      endTimer.cancel();
      endTimer = null;
    }
  }

  /**
   * One-shot: the tick interval equals the total, so onTick has nothing to do. After four hours of
   * playback, scheduleLiveEnd decides when to prompt.
   */
  public void startLiveCheck() {
    long checkInterval = maxPlaybackMillis;
    liveCheckTimer = new CountDownTimer(checkInterval, checkInterval) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        scheduleLiveEnd();
      }
    }.start();

  }

  /**
   * Dismiss the custom progress indicator if it is showing.
   */
  public void dismissProgress() {
    // The isFinishing check avoids touching a dialog window whose activity is already being torn
    // down.
    if ((progressIndicator != null) && (progressIndicator.isShowing()) && (!isFinishing())) {
      progressIndicator.dismiss();
    }
  }

  /**
   * Show the custom progress indicator.
   */
  public void showProgress() {
    if ((progressIndicator != null) && (!progressIndicator.isShowing()) && (!isFinishing())) {
      progressIndicator.show();
    }
  }

  /**
   * One-shot flag consumed by seekToFirstPosition.
   */
  public boolean seekPending;

  /**
   * Show a message dialog with the provided message.
   *
   * @param message to display
   */
  public AlertDialog showMessageDialog(String message, int buttonTextId, DialogInterface.OnClickListener listener) {
    if (DeviceUtils.isTablet()) {
      dialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);
    } else {
      dialogBuilder = new AlertDialog.Builder(this);
    }
    dialogBuilder.setCancelable(false);
    dialogBuilder.setMessage(message);
    dialogBuilder.setPositiveButton(buttonTextId, listener);
    if (message.contains("contenido.-14")) {
      dialogBuilder.setNeutralButton("Mas información", null);
    }
    if (!isFinishing()) {
      AlertDialog dialog = dialogBuilder.create();
      // The neutral button only exists once the dialog is shown, so its click handler is wired in
      // an OnShowListener rather than right after create().
      if (message.contains("contenido.-14")) {
        dialog.setOnShowListener(dialogInterface -> setupAuthHelpButton(dialog, dialogInterface));
      }
      dialog.show();
      return dialog;
    }

    return null;
  }

  /**
   * Builds and shows a non-cancellable dialog from a string resource, in the same way as
   * showMessageDialog but with no help button. It returns null while the activity is finishing.
   */
  public AlertDialog createMessageDialog(int message, int buttonTextId, DialogInterface.OnClickListener listener) {
    if (DeviceUtils.isTablet()) {
      dialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);
    } else {
      dialogBuilder = new AlertDialog.Builder(this);
    }
    dialogBuilder.setCancelable(false);
    dialogBuilder.setMessage(message);
    dialogBuilder.setPositiveButton(buttonTextId, listener);
    if (!isFinishing()) {
      AlertDialog dialog = dialogBuilder.create();
      // The returned instance is the one shown on screen.
      dialog.show();
      return dialog;
    }
    return null;
  }

  /**
   * Setting the listener on the button itself replaces AlertDialog's default handling, so tapping
   * the help button keeps the dialog open instead of dismissing it.
   */
  public static void setupAuthHelpButton(AlertDialog dialog, DialogInterface dialogInterface) {
    Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
    button.setOnClickListener(view -> showAuthorizationHelp(dialog, button, view));
  }

  /**
   * Swaps the dialog text for the authorization help string and hides the button, so the help can
   * be shown only once per dialog.
   */
  public static void showAuthorizationHelp(AlertDialog dialog, Button button, View view) {
    TextView message = dialog.findViewById(android.R.id.message);
    if (message != null) {
      message.setText(R.string.error_player_authorization_help);
    }
    button.setVisibility(View.GONE);
  }

  public boolean pipEnabled;

  /**
   * The permission flags are forced to true just before the check, so startPlayback(true) always
   * runs here. A P2P channel on the main looper is created when the P2P service is available.
   */
  @Override
  public void onInitialize() {
    permissionGranted = true;
    permissionRequested = true;
    userProfile = ProfileManager.loadSelectedProfile();
    progressIndicator = new CustomDialogProgressIndicator(this);

    p2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
    if (p2pManager != null) {
      p2pChannel = p2pManager.initialize(this, getMainLooper(), null);
    }
    if ((permissionRequested) && (permissionGranted)) {
      startPlayback(permissionRequested && permissionGranted);
    }
  }

  /**
   * Called with true from onInitialize, and with the permission result from
   * onRequestPermissionsResult.
   */
  public abstract void startPlayback(boolean permissionGranted);

  public final void hideWatermark() {

    // A null view means the layout has no watermark text view bound, so there is nothing to hide.
    if (waterMarkView == null) return;

    // Timer callbacks may call this, so the change is posted to the UI thread. INVISIBLE keeps the
    // view's layout space.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        waterMarkView.setVisibility(View.INVISIBLE);
      }
    });
  }

  public final void showWatermark(Watermark watermark) {
    // Hiding first means a newly scheduled watermark replaces the current one rather than briefly
    // showing both states.
    hideWatermark();

    displayWatermark(watermark);
  }

  /**
   * Delay = live end time minus now. With the end at 20:00 and now at 19:30, it waits 1,800,000
   * ms. An end time already passed shows the prompt at once and leaves liveEndTimer null. Content
   * must be an Asset whose end time parses.
   */
  public void scheduleLiveEnd() {
    long delayMillis = DateUtils.parse(((Asset) content).getMetadata().getLiveEndTime()).getTime()
        - System.currentTimeMillis();
    if (delayMillis <= 0) {
      showContinueDialog();
    } else {
      liveEndTimer = new CountDownTimer(delayMillis, delayMillis) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
          showContinueDialog();
        }
      }.start();
    }
  }

  public void showContinueDialog() {
    // One-minute countdown. Its four-hour tick interval means no tick arrives before onFinish,
    // which dismisses the prompt and finishes the activity if the viewer has not answered.
    endTimer = new CountDownTimer(continuePromptMillis, maxPlaybackMillis) {
      @Override
      public void onTick(long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        if (continueDialog != null && continueDialog.isShowing()) {
          continueDialog.dismiss();
        }
        finish();
      }
    };

    continueDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert)
        .setCancelable(false)
        .setMessage(R.string.played_message_continuos_played)
        .setPositiveButton(R.string.dialogs_continuos, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Playback was paused when the prompt appeared, so continuing restarts it before
            // re-arming the four-hour check.
            if (videoView != null && !videoView.isPlaying()) {
              videoView.start();
            }

            // liveEndTimer is null when scheduleLiveEnd found the window already over and showed
            // the prompt directly, so it is cancelled only when it was created.
            if (liveEndTimer != null) {
              liveEndTimer.cancel();
            }
            // Cancelling endTimer keeps the one-minute auto-finish from firing after the viewer
            // chose to continue.
            endTimer.cancel();

            startLiveCheck();
          }
        })
        .setNegativeButton(R.string.dialogs_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Declining ends the activity at once, without waiting for endTimer.
            finish();
          }
        })
        .create();

    // Pausing, the timer and the dialog all happen only while the activity is not finishing.
    if (!isFinishing()) {
      if (videoView != null && videoView.isPlaying()) {
        videoView.pause();
      }
      endTimer.start();
      continueDialog.show();
    }

  }

  /**
   * Cancels any earlier watermark timers and sorts the watermarks by start second. It keeps those
   * whose end (timestamp + duration seconds) is not yet past and hides the current watermark. Then
   * each watermark is either shown now or shown by a timer. Example: start 30 s ago with 120 s
   * duration is shown now and hidden after 90 s. Start in 60 s with 30 s duration is shown in 60 s
   * and hidden 30 s later.
   */
  public void scheduleWatermarks() {
    if (watermarkResponse != null && watermarkResponse.getWatermarks() != null && watermarkResponse.getWatermarks().size() > 0) {
      try {

        if (watermarkTimers != null && watermarkTimers.size() > 0) {
          for (CountDownTimer timer : watermarkTimers) {
            timer.cancel();
          }

          watermarkTimers = new ArrayList<>();
        }

        // Timestamps are in seconds and are multiplied by 1000 for Calendar, giving ascending
        // order by start time.
        Collections.sort(watermarkResponse.getWatermarks(), new Comparator<Watermark>() {
          public int compare(Watermark o1, Watermark o2) {

            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(o1.getTimestamp() * 1000L);

            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(o2.getTimestamp() * 1000L);

            return calendar1.compareTo(calendar2);
          }
        });

        final List<Watermark> watermarks = new ArrayList<>(watermarkResponse.getWatermarks());
        final List<Watermark> filteredWatermarks = new ArrayList<>();

        for (final Watermark item : watermarks) {
          Calendar calendar1 = Calendar.getInstance();
          calendar1.setTimeInMillis(item.getTimestamp() * 1000L);
          calendar1.add(Calendar.SECOND, item.getDuration());

          // Drops every watermark whose display window has already ended.
          if (!DateUtils.isPast(calendar1.getTimeInMillis())) {
            filteredWatermarks.add(item);
          }
        }

        hideWatermark();

        for (final Watermark current : filteredWatermarks) {
          Calendar calendar1 = Calendar.getInstance();
          calendar1.setTimeInMillis(current.getTimestamp() * 1000L);

          final Calendar calendar2 = Calendar.getInstance();
          calendar2.setTime(calendar1.getTime());
          calendar2.add(Calendar.SECOND, current.getDuration());
          long currentMillis = System.currentTimeMillis();
          long diff = calendar1.getTimeInMillis() - currentMillis;
          // A negative diff means the start time has passed but the end has not, since the filter
          // removed ended ones.
          if (diff < 0) {
            showWatermark(current);
            long durationMillis = calendar2.getTimeInMillis() - System.currentTimeMillis();
            CountDownTimer watermarkTimer = new CountDownTimer(durationMillis, 1000) {
              @Override
              public void onTick(long millisUntilFinished) {

              }

              @Override
              public void onFinish() {
                hideWatermark();
              }
            }.start();
            watermarkTimers.add(watermarkTimer);
          } else {
            CountDownTimer watermarkTimer = new CountDownTimer(diff, 1000) {
              @Override
              public void onTick(long millisUntilFinished) {

              }

              @Override
              public void onFinish() {
                showWatermark(current);

                // The remaining span is computed when the start timer fires, so any delay in
                // delivery shortens the display instead of pushing back the hide time.
                long durationMillis = calendar2.getTimeInMillis() - System.currentTimeMillis();
                CountDownTimer watermarkTimer2 = new CountDownTimer(durationMillis, 1000) {
                  @Override
                  public void onTick(long millisUntilFinished) {

                  }

                  @Override
                  public void onFinish() {
                    hideWatermark();
                  }
                }.start();

                // Hide timers created later also go into the list, so the next scheduling pass
                // cancels them too.
                watermarkTimers.add(watermarkTimer2);

              }
            }.start();
            watermarkTimers.add(watermarkTimer);
          }
        }
      } catch (Exception e) {

      }
    }
  }

  /**
   * Performs the presenter's stored first seek once. It seeks only for a value above 0 with a
   * video view present. The flag is cleared either way, so the seek is not retried.
   */
  public void seekToFirstPosition() {
    if (seekPending) {
      MatchVideoPresenter presenter = (MatchVideoPresenter) PresenterProvider.Companion.get();
      if (presenter.getLastVideoFirstSeekTo() > 0L && videoView != null) {
        videoView.seekTo(presenter.getLastVideoFirstSeekTo());
      }
      seekPending = false;
    }
  }

  /**
   * The text always comes from the watermarkText field, not from the Watermark. Position
   * precedence: centered gives 4, PiP mode gives 9, an explicit position gives its id, and
   * otherwise a random value 0–9 is used. The view is made visible only after positioning.
   */
  public final void displayWatermark(final Watermark watermark) {
    if (watermark == null || waterMarkView == null) {
      return;
    }
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        waterMarkView.setText(watermarkText);
        int position;

        if (watermark.getCenter()) {
          position = 4;
          WatermarkPositioner.position(constrainlayout, guidelineTop, guidelineLeft, waterMarkView, position);
        } else if (isInPipMode()) {
          position = 9;
          WatermarkPositioner.position(constrainlayout, guidelineTop, guidelineLeft, waterMarkView, position);
        } else if (watermark.getPosition() != null) {
          position = watermark.getPosition().getId();
          WatermarkPositioner.position(constrainlayout, guidelineTop, guidelineLeft, waterMarkView, position);
        } else {
          // No position given: pick one of the ten positions at random
          position = new Random().nextInt(10);
          WatermarkPositioner.position(constrainlayout, guidelineTop, guidelineLeft, waterMarkView, position);
        }
        waterMarkView.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  public void onSaveInstanceState(final Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // LifecycleUtil does not exist until initPlayer runs, so saving state before then only calls
    // super.
    if (lifecycleUtil != null) {
      lifecycleUtil.activityOnSaveInstanceState(bundle);
    }
  }

  /**
   * Perform additional destroy actions for EventLogger.
   */
  private void stopEventLogging(final Event event) {
    if (eventLogger != null) {
      eventLogger.stop();
    }
  }

  /**
   * Applies the orientation carried in the player's changeOrientation event.
   */
  private void applyOrientationEvent(final Event event) {
    setRequestedOrientation(event.getIntegerProperty("requestedOrientation"));
  }

  /**
   * Calls {@link LifecycleUtil#onConfigurationChanged}.
   */
  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    lifecycleUtil.onConfigurationChanged(newConfig);
    super.onConfigurationChanged(newConfig);

    scheduleWatermarks();

    ((MatchVideoPresenter) PresenterProvider.Companion.get()).updateOrientation(newConfig.orientation);
  }

  /**
   * Calls {@link LifecycleUtil#onCreate(Bundle, Context)}.
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (videoView != null && (lifecycleUtil == null || lifecycleUtil.baseVideoView != videoView)) {
      lifecycleUtil = new LifecycleUtil(videoView);
      lifecycleUtil.onCreate(savedInstanceState, this);
      eventLogger = new EventLogger(videoView.getEventEmitter(), true, getClass().getSimpleName());
      return;
    }

    pendingSavedState = savedInstanceState;
  }

  /**
   * Calls {@link LifecycleUtil#activityOnDestroy()} and stops the event logging once the activity is destroyed.
   */
  @Override
  public void onDestroy() {
    Log.v(TAG, "onDestroy");
    if (flutterController != null) {
      flutterController.detach();
      flutterController.destroy();
      flutterAttached = false;
    }
    liveSession = null;
    super.onDestroy();
    activeInstance = null;
    if (videoView != null) {
      videoView.getEventEmitter().on("activityDestroyed",
          new EventListener() {
            @Override
            public void processEvent(final Event event) {
              stopEventLogging(event);
            }
          }
      );
    }
    lifecycleUtil.activityOnDestroy();
    PictureInPictureManager.getInstance().unregisterActivity(this);
    cancelTimers();
    handler.removeCallbacks(connectionCheckRunnable);
  }

  @Override
  public void onPause() {
    Log.v(TAG, "onPause");
    super.onPause();
    if (flutterController != null && !returningFromFlutter) {
      flutterController.pause();
    }
    if (!isInPipMode()) {
      resumed = false;
      lifecycleUtil.activityOnPause();
    }
  }

  @Override
  public void onPostResume() {
    super.onPostResume();
    pipExited = false;
  }

  @Override
  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

    PictureInPictureManager.getInstance().onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

    if (isInPictureInPictureMode) {
      activeInstance = new WeakReference<>(this);
    } else {
      pipExited = true;
      closeAfterPip = true;
      finishedFromPip = true;
      activeInstance = null;
      if (!started) {
        finish();
      }
    }
  }

  public boolean returningFromFlutter;

  @Override
  public void onRestart() {
    Log.v(TAG, "onRestart");
    super.onRestart();
    if (liveState != 0 || !(content instanceof Asset) || DateUtils.isInRange(((Asset) content).getMetadata().getLiveStartTime(), ((Asset) content).getMetadata().getLiveEndTime())) {
      lifecycleUtil.onRestart();
    }
  }

  /**
   * Calls {@link LifecycleUtil#activityOnResume()}.
   */
  @Override
  public void onResume() {
    Log.v(TAG, "onResume");
    super.onResume();
    if ((flutterController != null) && (flutterAttached) && (!returningFromFlutter)) {
      MatchVideoPresenter p = (MatchVideoPresenter) PresenterProvider.Companion.get();
      p.setVideoView(videoView);
      p.setListener(this);
      flutterController.resume();
    }
    if (returningFromFlutter) {
      returningFromFlutter = false;
    }
    enterPictureInPicture();

    closeAfterPip = false;

    if (activeInstance != null && !equals(activeInstance.get())) {
      activeInstance.get().finish();
    } else {
      finishOtherTasks(this, MainActivity.class.getName());
    }

    if (isPipTransition()) return;
    resumed = true;

    if (content instanceof Asset && liveState == 0 && !DateUtils.isInRange(((Asset) content).getMetadata().getLiveStartTime(), ((Asset) content).getMetadata().getLiveEndTime())) {
      return;
    }
    videoView.getEventEmitter().on("changeOrientation",
        new EventListener() {
          @Override
          public void processEvent(final Event event) {
            applyOrientationEvent(event);
          }
        }
    );

    lifecycleUtil.activityOnResume();
  }

  /**
   * Finishes the other tasks of the app on TV devices.
   *
   * @param context       The application or activity context.
   * @param baseClassName The base class name of the task that should not be removed.
   */
  public final void finishOtherTasks(Context context, String baseClassName) {
    if (!DeviceUtils.isTelevision()) {
      return;
    }
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.AppTask task : manager.getAppTasks()) {
      int taskId = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
          ? task.getTaskInfo().taskId
          : task.getTaskInfo().id;

      if (task.getTaskInfo().baseActivity != null && task.getTaskInfo().baseActivity.getClassName().equals(baseClassName)) {
        continue;
      }
      if (task.getTaskInfo().baseActivity != null && taskId == getTaskId()) {
        continue;
      }
      task.finishAndRemoveTask();
    }
  }

  @Override
  public void onStart() {
    Log.v(TAG, "onStart");
    super.onStart();
    // Monitors when it is back in the foreground.
    started = true;
    lifecycleUtil.activityOnStart();
  }

  @Override
  public void onStop() {
    Log.v(TAG, "onStop");
    super.onStop();

    if (flutterController != null) {
      flutterController.stop();
    }
    started = false;
    lifecycleUtil.activityOnStop();
    handler.removeCallbacks(connectionCheckRunnable);
    if (closeAfterPip) {
      finish();
    }
  }

  @Override
  public void onUserLeaveHint() {
    super.onUserLeaveHint();
    if (pipEnabled) {
      PictureInPictureManager.getInstance().onUserLeaveHint();
    }
  }

  @Override
  public void setContentView(final int layoutResID) {
    super.setContentView(layoutResID);
    initPlayer(findViewById(android.R.id.content));
  }

  @Override
  public void setContentView(final View view) {
    super.setContentView(view);
    initPlayer(view);
  }

  @Override
  public void setContentView(final View view, final ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    initPlayer(view);
  }

  /**
   * Runs the wiring only the first time. A layout with no BaseVideoView throws. PiP is registered
   * before LifecycleUtil.onCreate gets the stored bundle, and the bundle is cleared on every call.
   */
  public final void initPlayer(final View view) {
    // If caller provides custom content view, need to find the video view
    if (videoView == null) {
      findVideoView(view);
      if (videoView == null) {
        throw new IllegalStateException("A BaseVideoView must be wired up to the layout.");
      }
      lifecycleUtil = new LifecycleUtil(videoView);
      enterPictureInPicture();
      lifecycleUtil.onCreate(pendingSavedState, this);
      eventLogger = new EventLogger(videoView.getEventEmitter(), true, getClass().getSimpleName());
    }
    pendingSavedState = null;
  }

  /**
   * Depth-first search through nested ViewGroups. A found BaseVideoView is cast to
   * BrightcoveExoPlayerVideoView, so another subtype would throw ClassCastException.
   */
  public final void findVideoView(final View view) {
    if (view instanceof ViewGroup) {
      final ViewGroup viewGroup = (ViewGroup) view;
      final int childCount = viewGroup.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View childView = viewGroup.getChildAt(i);
        if (childView instanceof BaseVideoView) {
          videoView = (BrightcoveExoPlayerVideoView) childView;
          break;
        } else {
          findVideoView(childView);
        }
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                         final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 1) {
      permissionRequested = true;
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        permissionGranted = true;
      } else {
        onBackPressed();
      }
      startPlayback(permissionRequested && permissionGranted);
    }
  }

  /**
   * Moves the first app task whose base intent has the LAUNCHER category to the front. Tasks with
   * no categories are skipped.
   */
  public final void bringLauncherToFront(Context context) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();

    for (ActivityManager.AppTask task : appTasks) {
      Intent intent = task.getTaskInfo().baseIntent;
      Set<String> categories = intent.getCategories();
      if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
        // This task has the LAUNCHER category, so bring it to the front
        task.moveToFront();
        break; // Stop after bringing the launcher to the front
      }
    }
  }

  @Override
  public void finish() {
    super.finish();

    if (finishedFromPip && !closeAfterPip) {
      bringLauncherToFront(this);
    }
  }

  @Override
  public void onVideoStopped() {
    finish();
  }

  @Override
  public void onMatchListReady() {
    hideFlutterView();
  }

  @Override
  public void onMatchIdChanged(String matchId) {
  }

  @Override
  public void onLoadingStarted() {
  }

  @Override
  public void showFlutterView() {
    if (!(content instanceof Asset)) {
      return;
    }
    if (!isLiveBundesligaAsset((Asset) content)) {
      return;
    }
    flutterView = findViewById(R.id.tvx_view);
    if (flutterView != null) {
      flutterView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns the shared controller. A null result makes attachFlutter stop before attaching.
   */
  public FlutterController createFlutterController() {
    return FlutterHost.Companion.getController();
  }

  /**
   * Attaches without the delayed automatic resume.
   */
  public void attachFlutterQuietly() {
    attachFlutter(false);
  }

  /**
   * Attaches only once a video view exists and only while not attached. It updates the live
   * session and wires the presenter, initializing the controller if needed. The Flutter surface is
   * made transparent and hidden, then attached to the host lifecycle. With autoStart, the
   * controller resumes after 1000 ms. flutterAttached becomes true only after a successful attach,
   * not when the controller is null.
   */
  public void attachFlutter(boolean autoStart) {
    if (videoView != null) {
      if (!flutterAttached) {
        if (content instanceof Asset) {
          updateLiveSession((Asset) content);
        }
        MatchVideoPresenter presenter = (MatchVideoPresenter) PresenterProvider.Companion.get();
        presenter.setVideoView(videoView);
        presenter.setListener(this);

        flutterController = createFlutterController();

        if (flutterController == null) return;

        if (!flutterController.isInitialized()) {
          FlutterController.Companion.initialize(this);
        }

        flutterView = findViewById(R.id.tvx_view);

        setSurfaceTransparent(flutterView);
        flutterView.setVisibility(View.GONE);
        flutterController.attach(flutterView, this, getHostLifecycle());

        if (autoStart) {
          Handler handler = new Handler(Looper.getMainLooper());
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              flutterController.resume();
            }
          }, 1000);
        }

        flutterAttached = true;
      }
    }
  }

  /**
   * Hides the view and, if attached, detaches and stops the controller. Clearing flutterAttached
   * lets attachFlutter attach again later.
   */
  public void hideFlutterView() {
    flutterView = findViewById(R.id.tvx_view);
    if (flutterView != null) {
      flutterView.setVisibility(View.GONE);
    }

    if (flutterController != null && flutterAttached) {
      flutterController.detach();
      flutterController.stop();
      flutterAttached = false;
    }
  }

  /**
   * All four checks must pass: module enabled, a match asset, metadata present, and the current
   * time inside the live window. Metadata is null-checked before its times are read.
   */
  public boolean isLiveBundesligaAsset(Asset asset) {
    return AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.BUNDESLIGA) && asset.isBundesligaMatch() && asset.getMetadata() != null && DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime());
  }

  /**
   * Only direct children are checked. A transparent pixel format on the Flutter surface lets the
   * video underneath show through.
   */
  public void setSurfaceTransparent(FlutterView flutterView) {
    for (int i = 0; i < flutterView.getChildCount(); i++) {
      View childView = flutterView.getChildAt(i);
      if (childView instanceof FlutterSurfaceView) {
        SurfaceHolder holder = ((SurfaceView) childView).getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
      }
    }
  }

  public boolean isFlutterAttached() {
    return flutterAttached;
  }

  /**
   * Always false below API 26, matching the level enterPictureInPicture requires.
   */
  public boolean isInPipMode() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode();
  }

  public boolean hasLiveCheckTimer() {
    return liveCheckTimer != null;
  }
}
