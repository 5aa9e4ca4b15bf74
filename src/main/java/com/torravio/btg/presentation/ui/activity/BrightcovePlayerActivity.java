/*
 * Plays either a catalog Asset or a Toolbox Content inside a Brightcove video view, and holds back
 * the start until several asynchronous callbacks have arrived. For an Asset, startPlayback and
 * each presenter callback (version check, parental result, account token, license, akamai token,
 * user type) re-enter tryStartPlayback. That method requests whatever is still missing and returns
 * until every piece is present. It then fetches or reuses the Video, and videoListener rewrites
 * its DASH URL before adding it to the view. Content skips the token chain and plays its
 * entitlement URL through startContentPlayback. Player events reach processEvent, which keeps the
 * last error text and shows it as a dialog on didStop; error paths check errorDialog first, so a
 * second dialog is not opened while one is tracked.
 */
package com.torravio.btg.presentation.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.CatalogError;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.mediacontroller.BrightcoveSeekBar;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;
import com.brightcove.player.pictureinpicture.PictureInPictureManager;
import com.brightcove.player.view.BaseVideoView;
import com.torravio.btg.BTGApp;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.Label;
import com.torravio.btg.data.model.Ooyala.watermark.ResponseWatermark;
import com.torravio.btg.data.model.Ooyala.xdr.SendXDR;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.url.Entitlement;
import com.torravio.btg.presentation.service.BroadcastReceiverDateChange;
import com.torravio.btg.presentation.service.BroadcastReceiverHDMI;
import com.torravio.btg.presentation.service.BroadcastReceiverNetwork;
import com.torravio.btg.presentation.ui.base.BaseBrightcovePlayerActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConfigHelper;
import unnamed.AudioTracksClickListener;
import unnamed.BrightcovePlayerPresenter;
import unnamed.BrightcovePlayerPresenterImpl;
import unnamed.CaptionsClickListener;
import unnamed.ContentSessionTracker;
import unnamed.DateUtils;
import unnamed.DeviceUtils;
import unnamed.MaxResolutionDisplayComponent;
import unnamed.PlaybackTracker;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.RatingFormatter;

/**
 * Reproductor de vídeo utilizado dentro de la app en dispositivos Android
 */
public class BrightcovePlayerActivity<V extends BrightcovePlayerPresenter.PlayerView, P extends BrightcovePlayerPresenter<V>> extends BaseBrightcovePlayerActivity<V, P> implements BrightcovePlayerPresenter.PlayerView, Observer, EventListener {

    /**
     * Null until onTokenReceived delivers it. tryStartPlayback stops while it is null, and
     * startPlayback(false) resets it so a fresh token is requested. The value is also sent as the
     * BCOV-Auth header for Widevine and stream-concurrency requests.
     */
    public String accountToken = null;
    /**
     * The placeholder "loading-akamai-token" marks a token request still in flight.
     * tryStartPlayback waits on it for liveState 0 or 3. Null means the asset has no channels, and
     * videoListener then appends nothing to the media URL.
     */
    public String akamaiToken = "loading-akamai-token";
    /**
     * Taken from the asset's first channel the first time tryStartPlayback sees it null. Once set,
     * the license and akamai token are not requested again. Together with licenseUrl, it switches
     * on the Widevine headers and multiSession properties.
     */
    public String channelId = null;
    /**
     * Filled by onAssetLicenseLoaded. If a later license has a different URL, the cached
     * currentVideo is dropped so the catalog is queried again.
     */
    public String licenseUrl = null;
    /**
     * For live assets it comes from the first rendition in onAssetLicenseLoaded; otherwise
     * tryStartPlayback reads it from the first rendition just before the catalog lookup.
     */
    public String videoId;
    /**
     * When true, the rating check is bypassed. startPlayback sets it to true and then clears it
     * only for pcStatus 1. openParentalControl clears it and onParentalPassed sets it again.
     */
    public boolean ratingBlocked = false;
    /**
     * Fires at the live end time (plus any configured extra time) to refresh the asset; only one
     * timer runs because startLiveCountDown cancels the previous one.
     */
    public CountDownTimer liveCountDownTimer;
    /**
     * Set by startRefreshTimer and not cleared by cancelRefreshTimer, so after releaseResources
     * has stopped the timer, onResume starts it again.
     */
    public boolean refreshActive = false;
    public Timer refreshTimer;
    public TimerTask refreshTimerTask;
    /**
     * Holds the last entry of the Content's ratings list, which startPlayback checks against the
     * allowed rating.
     */
    public String lastRating;
    /**
     * Null until onUserTypeReceived or onWatermark sets it. tryStartPlayback will not start while
     * it is null, and onResume needs it to restart the tracking session.
     */
    public String userType = null;
    public boolean externalShare = false;
    /**
     * Fed only while the view is in full screen, via dispatchTouchEvent; created in
     * readIntentExtras.
     */
    public ScaleGestureDetector scaleGestureDetector;
    public boolean playbackPending = false;
    /**
     * Copied from the logged-in user in readIntentExtras and passed to the user-type and watermark
     * requests.
     */
    public String skyAccountId;
    /**
     * Remembers the last pinch result so the zoom can be applied again when entering full screen
     * and reset on exit or on picture in picture.
     */
    public boolean zoomed = false;
    /**
     * String form of the most recent error event, saved by processEvent and turned into a dialog
     * only when didStop arrives. It is cleared on activityPaused and activityResumed. Once it
     * holds a stream- or device-limiting text, later errors do not overwrite it.
     */
    public String lastErrorText = null;
    /**
     * Video returned by the catalog, or the rebuilt copy with the augmented URL. tryStartPlayback
     * and onCryptoKeyMissing replay it through videoListener instead of querying the catalog
     * again; it is cleared on a new intent or a changed license URL.
     */
    public Video currentVideo;
    public BroadcastReceiverDateChange dateChangeReceiver;
    public BroadcastReceiverNetwork networkReceiver;
    public BroadcastReceiverHDMI hdmiReceiver;
    /**
     * True until the first startPlaybackIfAllowed call, which is the only one that checks the
     * network and seeks to lastPosition; onDestroy sets it back.
     */
    public boolean firstPlayback = true;
    /**
     * Starts true and is set again by onStop, so the first didPlay after a stop runs
     * connectionCheckRunnable once.
     */
    public boolean wasStopped = true;
    /**
     * Created on the first setupControls call and reused, so rebuilt controllers share the same
     * listener instance.
     */
    public AudioTracksClickListener audioTracksListener;
    /**
     * From BUNDLE_CONTINUOUS_PLAYBACK; with liveState 3 and a live window it makes
     * startPlaybackIfAllowed call startLiveCheck.
     */
    public boolean continuousPlayback = false;
    public CaptionsClickListener captionsListener;
    /**
     * Together with dataLoaded, one of two gates that must both be true before tryStartPlayback or
     * startContentPlayback proceeds. Both are cleared once playback starts, so a repeated callback
     * does not start it twice.
     */
    public boolean ratingPassed = false;
    /**
     * Set by a valid version check, and by onCryptoKeyMissing for its retry.
     */
    public boolean dataLoaded = false;
    /**
     * Added as the ad_config_id query parameter of the catalog request when not null.
     */
    public String adConfigId = null;
    /**
     * Read from the live asset's metadata in onAssetLicenseLoaded and sent with each watermark
     * request.
     */
    public String liveJobId = null;
    /**
     * Limits onCryptoKeyMissing to one retry until onVideo or the catalog onError clears it again.
     */
    public boolean errorHandled = false;
    /**
     * The dialog currently tracked; most error paths return early while it is set, and each
     * creator attaches a dismiss listener that sets it back to null.
     */
    public Dialog errorDialog;
    public int seekProgress = 0;
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * lastPosition (seconds) converted to milliseconds, e.g. 12.5 s gives 12500 ms.
     */
    public long seekPositionMs;
    /**
     * The newest controller built by configureMediaController. The configurationChanged listener
     * reads this field, so it always rewires the latest controller rather than the one that
     * existed when it was registered.
     */
    public BrightcoveMediaController mediaController;
    /**
     * Created in readIntentExtras only for Content, so Asset playback never starts it.
     */
    public ContentSessionTracker contentSessionTracker;
    /**
     * Set by the first audioTracks event handled, so the Spanish track is picked automatically
     * only once.
     */
    public boolean audioTracksPending = false;

    /**
     * Obtiene el modo en el que se ha de mostrar el reproductor según el contenido mostrado
     *
     * @return Modo de visualización: -1 sin contenido, 0 en directo, 2 fuera de directo,
     * 3 para los assets "cons3skyln"
     */
    public int computePlayerType() {
        if (content == null) return -1;
        if (content instanceof Content) {
            if (isLive()) return 0;
            else return 2;
        }
        // Any content that is not Content is cast to Asset. The name prefix is checked before the
        // live window, so a matching asset gets 3 even outside its broadcast time.
        if (((Asset) content).getName().startsWith("cons3skyln")) {
            return 3;
        }
        if (isLive()) return 0;
        else return 2;
    }

    /**
     * Configura los botones y eventos de taps de los botones del reproductor
     *
     * @param brightcoveExoPlayerVideoView Reproductor
     * @param mediaController              Controlador del reproductor de Brightcove
     */
    public void setupControls(final BaseVideoView brightcoveExoPlayerVideoView, BrightcoveMediaController mediaController) {
        // Fonts are loaded again on every call, since setupControls also runs on
        // configurationChanged and after picture-in-picture transitions.
        Typeface fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fonts/fa-solid-900.ttf");
        Button fullScreenButton = mediaController.getBrightcoveControlBar().findViewById(R.id.full_screen);
        if (fullScreenButton != null) {
            fullScreenButton.setTypeface(fontAwesomeFont);
        }
        Typeface playPauseFont = Typeface.createFromAsset(getAssets(), "fonts/fontello.ttf");
        // Every control is looked up by id and null-checked because the live and non-live layouts
        // do not contain the same buttons.
        Button playButton = mediaController.getBrightcoveControlBar().findViewById(R.id.play);
        if (playButton != null) {
            playButton.setTypeface(playPauseFont);
        }
        Button pipButton = mediaController.getBrightcoveControlBar().findViewById(R.id.picture_in_picture);
        if (pipButton != null) {
            // INVISIBLE, unlike GONE, keeps the button's space in the control bar.
            if (DeviceUtils.isPipFeatureAvailable(this)) {
                pipButton.setVisibility(View.VISIBLE);
            } else {
                pipButton.setVisibility(View.INVISIBLE);
            }
            pipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Permission is checked on each tap, so a change in system settings takes
                    // effect without rebuilding the controls.
                    if (DeviceUtils.isPictureInPictureAllowed(BrightcovePlayerActivity.this)) {
                        PictureInPictureManager.getInstance().enterPictureInPictureMode();
                    } else {
                        Toast.makeText(BrightcovePlayerActivity.this, "El permiso de Picture in Picture está deshabilitado.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        Button audioTracksButton = mediaController.getBrightcoveControlBar().findViewById(R.id.audio_tracks);
        if (audioTracksButton != null) {
            audioTracksButton.setTypeface(playPauseFont);
            if (audioTracksListener == null) {
                audioTracksListener = new AudioTracksClickListener(brightcoveExoPlayerVideoView);
            }
            audioTracksButton.setOnClickListener(audioTracksListener);
        }

        Button captionsButton = mediaController.getBrightcoveControlBar().findViewById(R.id.captions);
        if (captionsButton != null) {
            if (captionsListener == null) {
                captionsListener = new CaptionsClickListener(this, brightcoveExoPlayerVideoView);
            }
            captionsButton.setOnClickListener(captionsListener);
        }

        final SeekBar seekBar = (BrightcoveSeekBar) mediaController.getBrightcoveControlBar().findViewById(R.id.seek_bar);
        final ImageView circleIndicatorImageView = mediaController.getBrightcoveControlBar().findViewById(R.id.circle_indicator);

        // Rewind goes back 10000 ms, clamped at 0: from 7000 ms it seeks to 0, from 25000 ms to
        // 15000. It also repaints the circle indicator with the off colour.
        Button rewindButton = mediaController.getBrightcoveControlBar().findViewById(R.id.rewind);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long actualPosition = brightcoveExoPlayerVideoView.getCurrentPosition();
                    if (actualPosition < 10000) {
                        brightcoveExoPlayerVideoView.seekTo(0);
                    } else {
                        brightcoveExoPlayerVideoView.seekTo(actualPosition - 10000);
                    }
                    if (circleIndicatorImageView != null) {
                        circleIndicatorImageView.setColorFilter(getResources().getColor(R.color.bmc_circle_indicator_off));
                    }
                }
            });
        }

        Button fastForwardButton = mediaController.getBrightcoveControlBar().findViewById(R.id.fast_forward);
        if (fastForwardButton != null) {
            fastForwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fast forward goes ahead 10000 ms, clamped at the duration: at 95000 ms of a
                    // 100000 ms video it seeks to 100000.
                    long actualPosition = brightcoveExoPlayerVideoView.getCurrentPosition();
                    if (actualPosition + 10000 > brightcoveExoPlayerVideoView.getDurationLong()) {
                        brightcoveExoPlayerVideoView.seekTo(brightcoveExoPlayerVideoView.getDurationLong());
                    } else {
                        brightcoveExoPlayerVideoView.seekTo(actualPosition + 10000);
                    }
                }
            });
        }

        TextView currentTimeTextView = mediaController.getBrightcoveControlBar().findViewById(R.id.current_time);
        TextView endTimeTextView = mediaController.getBrightcoveControlBar().findViewById(R.id.end_time);

        // For live, seeking and rewinding stay enabled while fast forward is disabled, and it and
        // the time labels are hidden with alpha 0, so they keep their space in the bar.
        if (isLive()) {
            if (seekBar != null) seekBar.setEnabled(true);
            if (rewindButton != null) rewindButton.setEnabled(true);
            if (fastForwardButton != null) fastForwardButton.setEnabled(false);
            if (fastForwardButton != null) fastForwardButton.setAlpha(0f);
            if (currentTimeTextView != null) currentTimeTextView.setAlpha(0f);
            if (endTimeTextView != null) endTimeTextView.setAlpha(0f);
        }

        Button liveButton = mediaController.getBrightcoveControlBar().findViewById(R.id.live);
        if (liveButton != null) {
            liveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (brightcoveExoPlayerVideoView != null) {
                        // Jumps back to the live edge after rewinding or seeking in a live stream.
                        brightcoveExoPlayerVideoView.seekToLive();
                    }
                }
            });
        }
    }


    @Override
    public void onVersionCheck(boolean valid) {
        // A valid version opens the dataLoaded gate and retries the start path for the kind of
        // content loaded; it still waits if the rating gate is closed.
        if (valid) {
            dataLoaded = true;
            if (content instanceof Asset) {
                tryStartPlayback(true);
            } else if (content instanceof Content) {
                startContentPlayback(true);
            }
        } else {
            // Only one invalid-version dialog is shown; the dismiss listener is attached only if
            // errorDialog is set when showInvalidVersionDialog returns.
            if (errorDialog != null) return;
            SkyMasActivity.showInvalidVersionDialog(this, false);
            if (errorDialog != null) {
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        errorDialog = null;
                    }
                });
            }

            if (PlaybackTracker.getInstance() != null) {
                PlaybackTracker.getInstance().reportError(getString(R.string.splash_invalidate_version), "-", null);
            }

        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Pinch gestures are tracked only in full screen, and the event is still passed to super
        // so the normal controls keep receiving touches.
        if (videoView.isFullScreen()) {
            scaleGestureDetector.onTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onTokenReceived(String accountToken, String adConfigId) {
        this.accountToken = accountToken;
        this.adConfigId = adConfigId;
        // Each credential callback re-enters the start path for its content kind, which returns
        // until every other prerequisite has arrived.
        if (content instanceof Asset) {
            tryStartPlayback(true);
        } else if (content instanceof Content) {
            startContentPlayback(true);
        }
    }

    @Override
    public void onUserTypeReceived(String userType) {
        if (isFinishing()) return;

        this.userType = userType;

        // Starts the tracking session only for an Asset with a video view and no active session;
        // onResume repeats the same check later.
        if (PlaybackTracker.getInstance() != null && !PlaybackTracker.getInstance().isSessionActive() && videoView != null) {
            if (content instanceof Asset) {
                PlaybackTracker.getInstance().startSession(videoView, content, userType, this);
            }
        }

        if (content instanceof Asset) {
            tryStartPlayback(true);
        } else if (content instanceof Content) {
            startContentPlayback(true);
        }
    }

    @Override
    public void onAkamaiTokenReceived(String akamaiToken) {
        this.akamaiToken = akamaiToken;
        // Calls tryStartPlayback directly, whatever the content kind.
        tryStartPlayback(true);
    }

    /**
     * Envía el XDR del evento con los datos de la cuenta del usuario
     *
     * @param eventVideoId
     */
    public final void sendSkyXdr(String eventVideoId) {
        // The XDR pairs the account id of the logged-in user with the id of the selected profile
        // and the video being watched.
        String customerId = ProfileManager.getUserGigya().getData().getSkyAccountId();
        String extUserId = ProfileManager.loadSelectedProfile().getId();
        presenter.sendXdr(new SendXDR(customerId, extUserId, eventVideoId));
    }

    /**
     * Se pide la licencia para la reproducción del directo obtenido
     *
     * @param asset Modelo Asset a partir del cual obtener la licencia para su reproducción
     */
    @Override
    public void onAssetLicenseLoaded(Asset asset) {
        // A license URL that differs from the previous one invalidates the cached video, so
        // tryStartPlayback fetches it from the catalog again.
        if (licenseUrl != null && asset != null && !licenseUrl.equals(asset.getMetadata().getWidevineLicenseUri())) {
            currentVideo = null;
        }
        // A null asset shows error "05" and stops here without retrying playback.
        if (asset == null) {
            showErrorDialog(
                    getString(R.string.error_player_invalid_file),
                    "05",
                    "Al intentar obtener la url de licencia, el canal asociado al asset es nulo");
            return;
        } else {
            licenseUrl = asset.getMetadata().getWidevineLicenseUri();
            boolean isLive = isLive();
            if (isLive) {
                // For live, the video id comes from the first rendition. If there are none, a
                // dialog is shown but the method goes on; the videoId check below then returns if
                // no id was set earlier.
                if (asset.getRenditions() != null && !asset.getRenditions().isEmpty()) {
                    videoId = asset.getRenditions().get(0).getVideoId();
                    liveJobId = asset.getMetadata().getBrightcoveLiveJobId();
                } else {
                    showErrorDialog(
                            getString(R.string.error_player_invalid_file),
                            "05",
                            "Live streaming - Channel no tiene renditions");
                }
            }
            if (licenseUrl == null) {
                showErrorDialog(
                        getString(R.string.error_player_invalid_file),
                        "05",
                        "URL de licencia no disponible");
                return;
            }
            if (videoId == null && isLive) {
                showErrorDialog(
                        getString(R.string.error_player_invalid_file),
                        "05",
                        "Video ID de canal no disponible");
                return;
            }
        }
        // With the license in place, the start path is re-entered; for live it still waits on the
        // akamai token.
        if (content instanceof Asset) {
            tryStartPlayback(true);
        } else if (content instanceof Content) {
            startContentPlayback(true);
        }
    }

    public void startLiveCountDown() {
        cancelLiveCountDown();
        // Epoch milliseconds of the live end, from the asset metadata.
        long diff = DateUtils.parse(((Asset) content).getMetadata().getLiveEndTime()).getTime();
        long now = System.currentTimeMillis();
        long timeDiff = diff - now;

        boolean contains15minAdd = false;
        // If any asset label equals, case-insensitively, an entry of add_assets_with_label, the
        // countdown gets 900000 ms (15 minutes) more, except for liveState 3. Example: 1800000 ms
        // left becomes 2700000.
        JSONObject moduleConfig = AppConfigHelper.getModuleConfig(AppConfigHelper.AppModule.IN_LIVE_SECTION);
        JSONArray addAssetsWithLabelConfig = moduleConfig.optJSONArray("add_assets_with_label");
        List<Label> assetLabels = ((Asset) content).getLabels();

        if (assetLabels != null && addAssetsWithLabelConfig != null) {
            outerloop:
            for (Label label : ((Asset) content).getLabels()) {
                for (int i = 0; i < addAssetsWithLabelConfig.length(); i++) {
                    if (label.getName() != null && label.getName().equalsIgnoreCase(addAssetsWithLabelConfig.optString(i))) {
                        contains15minAdd = true;
                        break outerloop;
                    }
                }
            }
        }

        if (liveState != 3 && contains15minAdd) {
            timeDiff += 900000;
        }

        // Ticks every second but does nothing on each tick. A duration already at or below zero
        // makes CountDownTimer finish at once. onFinish refreshes the asset, and onAssetLoaded
        // then finishes the activity or starts a new countdown.
        liveCountDownTimer = new CountDownTimer(timeDiff, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            /**
             * Al terminar la cuenta atrás se vuelve a consultar el asset
             */
            public void onFinish() {
                presenter.refreshAsset(((Asset) content).getId());
            }
        }.start();
    }

    /**
     * Configura el reproductor para ser utilizado
     *
     */
    public void configureMediaController(BaseVideoView baseVideoView) {
        // Picks the live or the regular control layout from isLive, attaches the controller to the
        // view and wires its buttons.
        if (baseVideoView == null) return;
        BrightcoveMediaController mediaController = null;
        if (!isLive()) {
            mediaController = new BrightcoveMediaController(baseVideoView, R.layout.brightcove_media_controller);
        } else {
            mediaController = new BrightcoveMediaController(baseVideoView, R.layout.brightcove_media_controller_live);
        }
        baseVideoView.setMediaController(mediaController);
        setupControls(baseVideoView, mediaController);
        this.mediaController = mediaController;

        // Controls are rewired on each configurationChanged event, using the field so the current
        // controller is used.
        baseVideoView.getEventEmitter().on("configurationChanged", new EventListener() {
            @Override
            public void processEvent(Event event) {
                setupControls(baseVideoView, BrightcovePlayerActivity.this.mediaController);
            }
        });
    }

    /**
     * Muestra el diálogo modal indicando que no se tiene conexión a internet, o que no se permite watching por datos móviles
     */
    public void showNetworkDialog() {
        // Returns if a dialog is already tracked or the activity is closing.
        if (errorDialog != null) return;
        if (isFinishing()) return;

        // Mobile data allowed, or not on a mobile network: a dialog appears only when there is no
        // connection at all; connected users get nothing here.
        if (PreferenceStore.get(boolean.class, "DATA_MOBILE", false) || !DeviceUtils.isMobileNetwork(this)) {
            if (!DeviceUtils.isNetworkConnected(this)) {
                errorDialog = new Dialog(this);
                errorDialog.setContentView(R.layout.item_dialog_custom);
                errorDialog.setCancelable(false);
                ((TextView) errorDialog.findViewById(R.id.dialog_text)).setVisibility(View.GONE);
                ((TextView) errorDialog.findViewById(R.id.dialog_text_guide)).setText(R.string.error_network);
                Button btn_accept = ((Button) errorDialog.findViewById(R.id.dialog_button_accept));
                btn_accept.setText(R.string.dialogs_ok);
                // OK ends any tracking session and closes the player.
                btn_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (errorDialog != null) {
                            errorDialog.dismiss();
                        }

                        if (PlaybackTracker.getInstance() != null && PlaybackTracker.getInstance().isSessionActive()) {
                            PlaybackTracker.getInstance().endSession();
                        }

                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
                ((Button) errorDialog.findViewById(R.id.dialog_button_cancel)).setVisibility(View.INVISIBLE);

                if (PlaybackTracker.getInstance() != null) {
                    PlaybackTracker.getInstance().reportError(getString(R.string.error_network), "01", null);
                }

                errorDialog.show();
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        } else {
            // On a mobile network without permission for mobile data, asks the user to allow it.
            errorDialog = new Dialog(this);
            final Dialog networkDialog = errorDialog;
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog.setContentView(R.layout.item_dialog_custom);
            errorDialog.setCancelable(false);
            ((TextView) errorDialog.findViewById(R.id.dialog_text)).setText(R.string.error_changeDisableMobileNetwork);
            ((Button) errorDialog.findViewById(R.id.dialog_button_accept)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the permission and restarts playback on the same view, then closes
                    // only this dialog.
                    PreferenceStore.put("DATA_MOBILE", true, true);
                    if (videoView != null) {
                        restartPlayback();
                    }
                    networkDialog.dismiss();
                }
            });
            ((Button) errorDialog.findViewById(R.id.dialog_button_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    networkDialog.dismiss();
                    finish();
                }
            });

            // The error is reported and the session ended only when a session is active.
            if (PlaybackTracker.getInstance() != null) {
                if (PlaybackTracker.getInstance().isSessionActive()) {
                    PlaybackTracker.getInstance().reportError(getString(R.string.error_disableMobileNetwork), "10", null);
                    PlaybackTracker.getInstance().endSession();
                }
            }

            errorDialog.show();
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        }
        // Both branches share this listener, so the errorDialog field is cleared on any dismissal.
        if (errorDialog != null) {
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    errorDialog = null;
                }
            });
        }
    }

    /**
     * Si se ha producido un error al compartir el vídeo por una de las redes sociales, se muestra el mensaje de error y
     * se detiene la reproducción
     *
     * @param externalShare
     */
    public void setExternalShare(boolean externalShare) {
        // Returns if a dialog is already tracked; otherwise a true value stops playback, reports
        // the error and offers only closing the player.
        if (errorDialog != null) return;
        this.externalShare = externalShare;
        if (this.externalShare) {
            mProgressVideo.setVisibility(View.GONE);
            videoView.stopPlayback();

            errorDialog = showMessageDialog(getString(R.string.error_external_share), R.string.dialogs_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    if (PlaybackTracker.getInstance() != null && PlaybackTracker.getInstance().isSessionActive()) {
                        PlaybackTracker.getInstance().endSession();
                    }
                    finish();
                }
            });

            if (errorDialog != null) {
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        errorDialog = null;
                    }
                });
            }

            if (PlaybackTracker.getInstance() != null) {
                PlaybackTracker.getInstance().reportError(getString(R.string.error_external_share), "-", null);
            }

        }
    }

    /**
     * Configuración del reproductor Brightcove
     *
     * @param showProgressDialog Si es {@code false} se descarta el token de cuenta y se limpia el reproductor
     */
    @Override
    public void startPlayback(boolean showProgressDialog) {

        // Passing false forgets the account token and clears the view, so the token is requested
        // again before the next start.
        if (!showProgressDialog) {

            accountToken = null;

            videoView.clear();
        }

        // Television builds skip the remote version check and treat it as valid; the parental gate
        // below opens independently, so the order of the two does not matter.
        if (!DeviceUtils.isTelevision()) {
            presenter.checkVersion("android", getString(R.string.version_code));
        } else {
            onVersionCheck(true);
        }

        UserGigya user = ProfileManager.getUserGigya();

        // The rating check is enforced only when the user's pcStatus equals 1; any other status,
        // or a missing user, bypasses it.
        ratingBlocked = true;

        if (user != null && user.getData() != null) {

            if (user.getData().getPcStatus() == 1) {
                ratingBlocked = false;
            }
        }

        if (content instanceof Asset) {
            // Passing the rating opens the ratingPassed gate; otherwise the parental activity is
            // opened and playback waits for onActivityResult.
            if (ratingBlocked == true || RatingFormatter.isRatingAllowed(((Asset) content).getMetadata().getRating())) {//comprobación de rating pedagógico
                ratingPassed = true;
                tryStartPlayback(true);
            } else {
                openParentalControl();
            }
        } else if (content instanceof Content) {
            // Keeps only the last rating in the list; with an empty list the previous lastRating
            // value is checked.
            for (int i = 0; i < ((Content) content).getRatings().size(); i++) {
                lastRating = ((Content) content).getRatings().get(i);
            }
            if (ratingBlocked == true || RatingFormatter.isRatingAllowed(lastRating)) {//comprobación de rating pedagógico
                ratingPassed = true;
                startContentPlayback(true);
            } else {
                openParentalControl();
            }
        } else if (content == null && getIntent().hasExtra("BUNDLE_ASSET_ID")) {
            presenter.loadAssetById(getIntent().getStringExtra("BUNDLE_ASSET_ID"));
        }
    }

    /**
     * Se ha superado el control parental
     */
    public void onParentalPassed() {
        // Sets both flags so later rating checks are bypassed and the gate is open for the retry.
        ratingBlocked = true;
        ratingPassed = true;
        if (content instanceof Asset) {
            tryStartPlayback(true);
        } else if (content instanceof Content) {
            startContentPlayback(true);
        }
    }


    /**
     * Obtiene los token de acceso para la reproducción del vídeo a partir de la url de licencia
     * <p>
     * Se consultan los datos del asset para obtener su id de Brightcove
     * <p>
     * Se configura el reproductor de Brightcove
     * <p>
     * Se inicia la reproducción del video
     *
     * @param showProgressDialog
     */
    public void tryStartPlayback(boolean showProgressDialog) {

        // Both gates must be open; they are closed again below once playback actually starts.
        if (!ratingPassed || !dataLoaded) return;

        if (!showProgressDialog) return;

        if ((content == null) && getIntent().hasExtra("BUNDLE_ASSET_ID")) {
            String assetId = getIntent().getStringExtra("BUNDLE_ASSET_ID");
            presenter.loadAssetById(assetId);
            return;
        }

        // On the first pass with channels, the license and akamai token are requested for the
        // first channel; an asset without channels sets akamaiToken to null so nothing waits on
        // it.
        if (channelId == null && ((Asset) content).getChannels() != null && !((Asset) content).getChannels().isEmpty()) {
            channelId = ((Asset) content).getChannels().get(0).getId();
            presenter.requestLicense(channelId);

            presenter.requestAkamaiToken(channelId);
        } else if (((Asset) content).getChannels() == null || ((Asset) content).getChannels().isEmpty()) {
            akamaiToken = null;
        }

        // The presenter's loading flags keep repeated passes from sending duplicate token or
        // user-type requests.
        if (accountToken == null && !presenter.isAccountTokenLoading()) {
            presenter.requestAccountToken(((Asset) content).getId(), ProfileManager.getUserGigya().getData().getSkyAccountId(), channelId);
        }

        if (userType == null && !presenter.isUserTypeLoading()) {
            presenter.requestUserType(skyAccountId);
        }

        //no seguimos si no hay account/akamai token
        if (accountToken == null) {
            return;
        }
        // Live types 0 and 3 also need the license URL and a received akamai token.
        if ((liveState == 0 || liveState == 3)
                && (licenseUrl == null || "loading-akamai-token".equalsIgnoreCase(akamaiToken))) {
            return;
        }

        if (userType == null) {
            return;
        }

        // Non-live video ids come from the first rendition; the list must not be empty here.
        if (!isLive()) {
            videoId = ((Asset) content).getRenditions().get(0).getVideoId();
        }

        // Closing both gates now means a late duplicate callback returns at the top instead of
        // loading the video again.
        ratingPassed = false;
        dataLoaded = false;
        configureMediaController(videoView);
        HttpRequestConfig.Builder httpRequestConfigBuilder = new HttpRequestConfig.Builder()
                .setBrightcoveAuthorizationToken(accountToken);
        if (adConfigId != null) {
            httpRequestConfigBuilder.addQueryParameter("ad_config_id", adConfigId);
        }
        final HttpRequestConfig httpRequestConfig = httpRequestConfigBuilder.build();

        EventEmitter eventEmitter = videoView.getEventEmitter();
        // The analytics user identifier is the account id followed directly by the profile id,
        // with no separator.
        HashMap<String, String> baseParams = new HashMap<>();
        String userId = userProfile.getId();
        String userIdentifier = ProfileManager.getUserGigya().getData().getSkyAccountId() + userId;
        baseParams.put("user", userIdentifier);

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("baseParams", baseParams);
        eventEmitter.emit("addAnalyticsBaseParams", properties);

        // A cached video skips the catalog request and goes straight through onVideo.
        if (currentVideo == null) {
            new Catalog.Builder(eventEmitter, "YOUR_BRIGHTCOVE_ACCOUNT_ID")
                    .build()
                    .findVideoByID(videoId, httpRequestConfig, videoListener);
        } else {
            videoListener.onVideo(currentVideo);
        }

    }

    public final VideoListener videoListener = new VideoListener() {
        @Override
        public void onError(List<CatalogError> errors) {
            // Each catalog error is mapped to a dialog; the loop stops once one is open.
            super.onError(errors);

            if (isFinishing()) return;

            for (CatalogError error : errors) {
                if (errorDialog != null) {
                    return;
                }
                String errorMessage = String.valueOf(error);
                handlePlayerError(errorMessage);
            }

            // Clearing errorHandled lets a later missing-key error try its retry again.
            errorHandled = false;
        }

        @Override
        public void onVideo(Video video) {

            // Cached before the isFinishing check, so it is stored even if the activity is
            // closing.
            currentVideo = video;

            if (isFinishing()) return;

            Log.v(TAG, "onVideo: video = " + video + ", mType = " + liveState + ", channelId = " + channelId);

            // Widevine license requests carry the account token and use the asset's license URL,
            // with multiSession enabled.
            if (channelId != null && licenseUrl != null) {
                Map<String, String> headers = new HashMap<>();
                headers.put("BCOV-Auth", accountToken);
                video.getProperties().put("widevineHeaders", headers);
                video.getProperties().put("defaultUrl", licenseUrl);
                video.getProperties().put("multiSession", true);
            }

            // Takes the first DASH source; the catalog video must include one.
            Source originalDashSource = video.getSourceCollectionByDeliveryType(DeliveryType.DASH).getSources().iterator().next();
            // A previously rebuilt video stores its untouched URL as baseDashUrl, so replays
            // append the query strings to that base instead of stacking them. Example: base
            // ".../m.mpd" plus token gives ".../m.mpd?token"; a replay starts again from
            // ".../m.mpd".
            Object storedBaseUrl = video.getProperties().get("baseDashUrl");
            final String baseDashUrl = storedBaseUrl instanceof String ? (String) storedBaseUrl : originalDashSource.getUrl();
            String mediaUrl = baseDashUrl;

            // DVR applies only to live Assets with the module enabled. A non-empty "ch" list then
            // limits it to the channels listed there.
            boolean enableDVR = false;
            if (isLive() && content instanceof Asset) {
                JSONObject dvrModuleConfig = AppConfigHelper.getModuleConfig(AppConfigHelper.AppModule.DVR);
                enableDVR = AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.DVR);

                if (enableDVR && dvrModuleConfig.has("ch")) {
                    JSONArray dvrOnChannels = dvrModuleConfig.optJSONArray("ch");
                    if (dvrOnChannels != null && dvrOnChannels.length() > 0) {
                        // Habilitar DVR sólo en los canales configurados
                        enableDVR = false;
                        highfor:
                        for (int i = 0; i < dvrOnChannels.length(); i++) {
                            if (dvrOnChannels.optString(i, "-1").equals(channelId)) {
                                enableDVR = true;
                                break highfor;
                            }
                        }
                    }
                }
            }
            // The DVR window starts five minutes before the live start and lasts twelve hours, in
            // seconds. Example: a start of 1700000000000 ms gives start=1699999700 and
            // end=1700042900.
            if (enableDVR) {
                // las horas se expresan en segundos
                long start = (DateUtils.parse(((Asset) content).getMetadata().getLiveStartTime()).getTime() - (60 * 5 * 1000)) / 1000;
                long end = start + (60 * 60 * 12);
                String qStringToAdd = "start=" + start + "&end=" + end;
                if (mediaUrl.contains("?")) {
                    mediaUrl += "&" + qStringToAdd;
                } else {
                    mediaUrl += "?" + qStringToAdd;
                }
            }
            // The akamai token is appended verbatim as query text, after "&" if the URL already
            // has a query and after "?" otherwise.
            if (akamaiToken != null && !"loading-akamai-token".equalsIgnoreCase(akamaiToken)) {
                if (mediaUrl.contains("?")) {
                    mediaUrl += "&" + akamaiToken;
                } else {
                    mediaUrl += "?" + akamaiToken;
                }
            }

            // A new Video is built only when the URL changed; it copies all properties and records
            // the base URL for later replays.
            if (!mediaUrl.equalsIgnoreCase(originalDashSource.getUrl())) {
                Video newVideo = new Video.Builder(mediaUrl).setDeliveryType(DeliveryType.DASH).build();

                newVideo.getProperties().putAll(video.getProperties());
                newVideo.getProperties().put("baseDashUrl", baseDashUrl);

                // For non-live videos, the original source's properties except its url move to the
                // new source, so the new URL is kept.
                if (!isLive()) {
                    SourceCollection newDashSourceCollection = newVideo.getSourceCollectionByDeliveryType(DeliveryType.DASH);
                    if (newDashSourceCollection != null && newDashSourceCollection.getSources() != null && !newDashSourceCollection.getSources().isEmpty()) {
                        Source newDashSource = newDashSourceCollection.getSources().iterator().next();
                        originalDashSource.getProperties().remove("url");
                        newDashSource.getProperties().putAll(originalDashSource.getProperties());
                    }
                }

                video = newVideo;
                // The rebuilt video is cached with its base URL, so later replays rebuild from that
                // base.
                currentVideo = video;
            }

            // The XDR is sent only for non-live Assets.
            if (!isLive() && content instanceof Asset) sendSkyXdr(videoId);

            videoView.add(video);

            restartPlayback();
            errorHandled = false;
        }
    };

    public void refreshHdntlCookie() {
        // Removes the application's first cookie whose value begins with "hdntl" and contains
        // "hmac", case-insensitively, for the URI of the cached video's DASH URL. Any exception is
        // ignored so the calling lifecycle method carries on.
        if (currentVideo == null) return;
        try {
            SourceCollection dashSourceCollection = currentVideo.getSourceCollectionByDeliveryType(DeliveryType.DASH);
            if (dashSourceCollection != null && !dashSourceCollection.getSources().isEmpty()) {
                Source originalDashSource = dashSourceCollection.getSources().iterator().next();
                String mediaUrl = originalDashSource.getUrl();
                URI uri = URI.create(mediaUrl);

                HttpCookie hdntlCookie = null;
                List<HttpCookie> cookies = ((BTGApp)getApplication()).getCookies();
                for (HttpCookie cookie : cookies) {
                    if (cookie.getValue().toLowerCase().startsWith("hdntl") && cookie.getValue().toLowerCase().contains("hmac")) {
                        hdntlCookie = cookie;
                        break;
                    }
                }

                if (hdntlCookie != null && uri != null) {
                    ((BTGApp)getApplication()).removeCookie(uri, hdntlCookie);
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Undoes what onResume set up: receivers, presenter, watermark timer, tracking session and
     * live countdown. It is called from onPause outside picture in picture and from onDestroy.
     */
    public final void releaseResources() {
        resumed = false;
        unregisterNetworkReceiver();
        unregisterHdmiReceiver();
        unregisterDateReceiver();
        // Only the reference is cleared; the dialog object is not dismissed here.
        errorDialog = null;
        presenter.release();
        cancelRefreshTimer();
        if (PlaybackTracker.getInstance() != null) {
            if (PlaybackTracker.getInstance().isSessionActive()) PlaybackTracker.getInstance().endSession();
        }
        cancelLiveCountDown();
    }

    public final void onCryptoKeyMissing() {
        // Retries only once until errorHandled is cleared by onVideo or the catalog onError.
        if (errorHandled) {
            return;
        }

        // Reopening both gates lets the retry pass tryStartPlayback again.
        errorHandled = true;
        ratingPassed = true;
        dataLoaded = true;

        if (mProgressVideoBackground != null) {
            mProgressVideoBackground.setVisibility(View.VISIBLE);
        }
        if (mProgressVideo != null) {
            mProgressVideo.setVisibility(View.VISIBLE);
        }

        // Live re-requests the license, which comes back through onAssetLicenseLoaded; on-demand
        // replays the cached video through onVideo.
        if (isLive()) {
            presenter.requestLicense(channelId);
        } else {
            videoListener.onVideo(currentVideo);
        }
    }

    public final void handlePlayerError(String errorMessage) {
        String code = "";
        String subcode = "";
        String message = getString(R.string.error_player_invalid_file_error);
        // Parses the String form of the error event: the text after "Event{error{" is split on ",
        // ", and the values after "error_code=" and "error_subcode=" are kept. Example:
        // "error_code=CLIENT_GEO, error_subcode=X" gives code "CLIENT_GEO" and subcode "X".
        String[] errorCodes = errorMessage.substring(errorMessage.indexOf("Event{error{") + "Event{error{".length()).split(", ");
        for (String errorCode : errorCodes) {
            if (errorCode.contains("error_code") || errorCode.contains("ErrorCode")) {
                code = errorCode.substring(errorCode.indexOf("error_code=") + "error_code=".length());
            } else if (errorCode.contains("error_subcode") || errorCode.contains("ErrorSubcode")) {
                subcode = errorCode.substring(errorCode.indexOf("error_subcode=") + "error_subcode=".length());
            }
        }

        // The first chain maps code or subcode keywords to messages, and some branches replace the
        // code with a two-character one. The order matters: "VIDEO_NOT_FOUND" is tested before the
        // broader "NOT_FOUND".
        if (code.contains("CLIENT_GEO") || subcode.contains("CLIENT_GEO")) {
            message = getString(R.string.error_geo);
        } else if (code.contains("CLIENT_IP") || subcode.contains("CLIENT_IP")) {
            message = getString(R.string.error_ip);
        } else if (code.contains("TOKEN_REQUIRED") || subcode.contains("TOKEN_REQUIRED")) {
            message = getString(R.string.common_unexpected_error);
        } else if (code.contains("TOKEN_VALIDATION") || subcode.contains("TOKEN_VALIDATION")) {
            code = "02";
            message = getString(R.string.error_unexpected_error);
        } else if (code.contains("ACCESS_DENIED") && subcode.contains("OFFERS")) {
            code = "16";
            message = getString(R.string.error_player_offers);
        } else if (code.contains("ACCOUNT_ID") || subcode.contains("ACCOUNT_ID")) {
            code = "02";
            message = getString(R.string.error_unexpected_error);
        } else if (code.contains("DOMAIN") || subcode.contains("DOMAIN")) {
            message = getString(R.string.error_domain);
        } else if (code.contains("VIDEO_NOT_PLAYABLE") || subcode.contains("VIDEO_NOT_PLAYABLE")) {
            code = "05";
            message = getString(R.string.error_player_invalid_file);
        } else if (code.contains("VIDEO_NOT_FOUND") || subcode.contains("VIDEO_NOT_FOUND") ||
                code.contains("NOT_FOUND") || subcode.contains("NOT_FOUND")) {
            code = "00";
            message = getString(R.string.error_player_invalid_file_error);
        } else if (code.contains("SERVICE_UNAVAILABLE")) {
            code = "00";
            message = getString(R.string.error_player_invalid_file_error);
        } else if (errorMessage.contains("BehindLiveWindowException")) {
            return;
        }

        // The second chain looks at the full text and overrides the first chain's choice: network
        // failures, stream or device limiting, HTTP status codes and missing keys.
        if (errorMessage.contains("HttpDataSourceException") && (errorMessage.contains("Unable to connect to https") || errorMessage.contains("SocketTimeoutException"))) {
            code = "01";
            message = getString(R.string.error_network);
        } else if (errorMessage.contains("Denied by stream limiting")) {
            code = "07";
            message = getString(R.string.error_player_multiple_streamings);
        } else if (errorMessage.contains("Denied by device limiting")) {
            code = "07";
            message = getString(R.string.error_player_multiple_devices);
        } else if (errorMessage.contains("Response code: ")) {
            // Takes the three characters after "Response code: "; e.g. "Response code: 403" gives
            // "403" and the offers message.
            int pos = errorMessage.indexOf("Response code: ") + "Response code: ".length();
            code = errorMessage.substring(pos, pos + 3);
            switch (code) {
                case "400":
                    message = getString(R.string.error_player_invalid_file_error);
                    break;
                case "403":
                    message = getString(R.string.error_player_offers);
                    break;
                case "404":
                    message = getString(R.string.error_player_invalid_file);
                    break;
                case "405":
                    message = getString(R.string.error_bad_request);
                    break;
                case "401":
                    message = getString(R.string.error_player_offers);
                    break;
                case "500":
                    message = getString(R.string.error_unexpected_error);
                    break;
                case "502":
                    message = getString(R.string.error_unexpected_error);
                    break;
                case "503":
                    message = getString(R.string.error_unexpected_error);
                    break;
                case "504":
                    message = getString(R.string.error_unexpected_error);
                    break;
                default:
                    message = getString(R.string.error_player_invalid_file_error);
                    break;
            }
        } else if (errorMessage.contains("Crypto key not available") || errorMessage.contains("requested key has not been loaded")) {
            // Missing-key errors trigger the retry instead of a dialog.
            onCryptoKeyMissing();
            return;
        }

        // A two-character code is shown alone. Any other non-empty code is prefixed to the subcode
        // with a space, e.g. "CLIENT_GEO" and "X" give "CLIENT_GEO X", and "403" with no subcode
        // gives "403".
        if (code.length() != 2) {
            if (!code.isEmpty()) {
                if (!subcode.isEmpty()) {
                    subcode = code + " " + subcode;
                } else {
                    subcode = code;
                }
            }
        } else {
            subcode = code;
        }

        // An empty result is shown as "-".
        showErrorDialog(message, subcode == null || subcode.isEmpty() ? "-" : subcode, errorMessage);
    }

    public void showErrorDialog(String message, String code, String details) {
        if (isFinishing()) return;

        // Every call reports the error and ends the session, even when a dialog is already open
        // and no new one is shown.
        if (PlaybackTracker.getInstance() != null) {
            PlaybackTracker.getInstance().reportError(message, code, details);
            if (PlaybackTracker.getInstance().isSessionActive()) {
                PlaybackTracker.getInstance().endSession();
            }
        }

        // Playback stops and the spinner hides only when a new dialog is created; accepting it
        // closes the player.
        if (errorDialog == null) {
            videoView.stopPlayback();
            mProgressVideo.setVisibility(View.GONE);
            errorDialog = showMessageDialog(message, R.string.dialogs_accept, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PlaybackTracker.getInstance() != null) {
                        if (PlaybackTracker.getInstance().isSessionActive()) {
                            PlaybackTracker.getInstance().endSession();
                        }
                    }
                    finish();
                }
            });

            if (errorDialog != null) {
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        errorDialog = null;
                    }
                });
            }

        }
    }

    @Override
    public void onAssetFetched(Asset detailAsset) {
        // Result of loadAssetById. The player type and controls are set up for the loaded asset,
        // and playback goes through the normal rating and version flow.
        content = detailAsset;

        if (content != null) {
            liveState = computePlayerType();
            configureMediaController(videoView);
            mProgressVideo.setVisibility(View.VISIBLE);
            if (content instanceof Asset) {
                startPlayback(true);
            } else if (content instanceof Content) {
                startContentPlayback(true);
            }
        } else {
            showErrorDialog(
                    getString(R.string.error_player_invalid_file),
                    "05",
                    "Al intentar obtener el detalle del asset a partir de su id desde la url " + getIntent().getData());
        }
    }

    @Override
    public void showCommunicationError(String errorMessage) {
        if (errorDialog != null) return;

        // A null message becomes the generic communication error with code "01". Texts matching
        // the known connection failures become the network message, also "01". Anything else is
        // shown as received with code "-".
        String code = "01";
        if (errorMessage == null) {
            errorMessage = getString(R.string.error_get_in_comunication_error);
        } else if (errorMessage.equals(getString(R.string.error_SSL_handshake_timed_out)) ||
                errorMessage.contains(getString(R.string.error_unable_resolve_host)) ||
                errorMessage.contains(getString(R.string.error_no_address_hostname)) ||
                errorMessage.contains(getString(R.string.error_timeout)) ||
                errorMessage.contains(getString(R.string.error_failed_to_connect_to))) {
            errorMessage = getString(R.string.error_network);
        } else {
            code = "-";
        }

        errorDialog = showMessageDialog(errorMessage, R.string.dialogs_accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PlaybackTracker.getInstance() != null) {
                    if (PlaybackTracker.getInstance().isSessionActive()) {
                        PlaybackTracker.getInstance().endSession();
                    }
                }
                finish();
            }
        });

        if (errorDialog != null) {
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    errorDialog = null;
                }
            });
        }

        if (PlaybackTracker.getInstance() != null) {
            PlaybackTracker.getInstance().reportError(errorMessage, code, errorMessage);
        }

    }

    @Override
    public void onLoadError(Throwable throwable) {
        dismissProgress();
    }


    /**
     * Indica si el modo de visualización es un directo
     *
     * @return
     */
    public boolean isLive() {
        // An Asset is live only when its metadata has both a start and an end time and the current
        // time falls between them.
        if (content instanceof Asset) {
            return (((Asset) content).getMetadata() == null || ((Asset) content).getMetadata().getLiveStartTime() == null || ((Asset) content).getMetadata().getLiveEndTime() == null) ? false : DateUtils.isInRange(((Asset) content).getMetadata().getLiveStartTime(), ((Asset) content).getMetadata().getLiveEndTime());
        } else if (content instanceof Content) {
            // Content is live only when its live flag is true and the first flight of the first
            // flight group has both bounds with the current time between them; a null live flag
            // throws here.
            return (((Content) content).getLive().equals(false) || ((Content) content).getFlights().get(0).getFlights().get(0).getStart() == null || ((Content) content).getFlights().get(0).getFlights().get(0).getEnd() == null) ? false : DateUtils.isInRange(((Content) content).getFlights().get(0).getFlights().get(0).getStart(), ((Content) content).getFlights().get(0).getFlights().get(0).getEnd());
        }

        return false;
    }

    /**
     * Cierra esta activity
     */
    public void closeActivity() {
        finish();
    }

    /** The overlay's main match changed: its id is the name of the asset to play. */
    @Override
    public void onMatchIdChanged(String matchId) {
        onChannelSelected(matchId);
    }

    @Override
    public void onTimeChangeDetected() {
        // Shows at most one time-change dialog; its button stops playback, ends the session and
        // closes the player.
        if (errorDialog != null) {
            return;
        }
        if (mProgressVideo != null) {
            mProgressVideo.setVisibility(View.GONE);
        }
        if (mProgressVideoBackground != null) {
            mProgressVideoBackground.setVisibility(View.VISIBLE);
        }

        errorDialog = createMessageDialog(R.string.error_time_change, R.string.dialogs_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (videoView != null) {
                    videoView.stopPlayback();
                }

                if (PlaybackTracker.getInstance() != null) {
                    if (PlaybackTracker.getInstance().isSessionActive()) {
                        PlaybackTracker.getInstance().endSession();
                    }
                }

                finish();
            }
        });

        if (errorDialog != null) {
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    errorDialog = null;
                }
            });
        }

        if (PlaybackTracker.getInstance() != null) {
            PlaybackTracker.getInstance().reportError(getString(R.string.error_time_change), "-", null);
        }

    }

    public void onDateChanged(boolean timeChanged) {
        // Only a change flagged as a time change shows the dialog.
        if (timeChanged) {
            onTimeChangeDetected();
        }
    }

    /**
     * Resultado de la activity de control parental. Con {@code resultCode} 1001
     * se inicia la reproducción del vídeo; con 1002 se cierra el player
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 comes from openParentalControl. Result 1001 starts playback and 1002
        // closes the player; any other result leaves the player waiting.
        if (requestCode == 1000) {
            if (resultCode == 1001) {
                onParentalPassed();
            } else if (resultCode == 1002) {
                this.closeActivity();
            }
        }
    }

    /**
     * Inicializa y visualiza la activity control parental {@link ParentalActivity}
     */
    public void openParentalControl() {
        // Clearing ratingBlocked means a passed check is needed, and onParentalPassed sets it
        // again.
        ratingBlocked = false;
        startActivityForResult(new Intent(this, ParentalActivity.class), 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls onStop directly after the default back handling, which sets wasStopped.
        onStop();
    }


    /**
     * Activity a punto de ser destruída. Se liberan los recursos del reproductor
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached video's cookie is removed before releaseResources runs, and firstPlayback is
        // reset for the next start.
        refreshHdntlCookie();
        firstPlayback = true;
        releaseResources();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshHdntlCookie();
        // A new intent drops the cached video, so the next start queries the catalog again, and
        // stops content tracking.
        currentVideo = null;
        if (contentSessionTracker != null) contentSessionTracker.stop();
    }

    /**
     * Activity no activa. Se liberan los recursos salvo en modo Picture in Picture
     */
    @Override
    public void onPause() {
        super.onPause();
        // In picture in picture the activity is paused but still visible, so resources and
        // receivers are kept.
        if (isInPipMode()) return;
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A picture-in-picture transition only rewires the controls; receivers and timers stay as
        // they were.
        if (isPipTransition()) {
            refreshControlsDeferred();
            return;
        }

        resumed = true;

        registerNetworkReceiver();
        registerHdmiReceiver();
        registerDateReceiver();

        presenter.resume();

        if (refreshActive) {
            startRefreshTimer();
        }
        // The live countdown is restarted only for liveState 0.
        if (content != null && liveState == 0) {
            startLiveCountDown();
        }

        // Restarts the tracking session that onPause ended, for Assets whose user type is already
        // known.
        if (PlaybackTracker.getInstance() != null) {
            if (!PlaybackTracker.getInstance().isSessionActive()) {
                if (videoView != null) {
                    if (content instanceof Asset && userType != null) {
                        PlaybackTracker.getInstance().startSession(videoView, content, userType, this);
                    }
                }
            }

        }

        if (content instanceof Content && contentSessionTracker != null) {
            if (!contentSessionTracker.isStarted()) {
                contentSessionTracker.start(videoView, (Content)content, ProfileManager.loadSelectedProfile().getToolboxId());
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (videoView == null) return;
        // Pauses on start when offline, after an external share, or on a mobile network without
        // permission for mobile data.
        if (PreferenceStore.get(boolean.class, "DATA_MOBILE", false) || !DeviceUtils.isMobileNetwork(this)) {
            if (!DeviceUtils.isNetworkConnected(this)) {
                videoView.pause();
            } else if (this.externalShare) {
                videoView.pause();//Pausa reproducción tras compartición externa
            }
        } else {
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }


    public final void refreshControlsDeferred() {
        // Posted to the main looper so the controls are rewired after the current callback
        // returns; the weak reference lets the posted task skip an activity that is already gone.
        final WeakReference<BrightcovePlayerActivity> weakThis = new WeakReference<>(this);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoView == null || weakThis == null || weakThis.get() == null) return;
                weakThis.get().setupControls(videoView, videoView.getBrightcoveMediaController());
            }
        });
    }

    /**
     * Método llamado automáticamente por el listener {@link EventListener}
     * <p>
     * Puede recibir muchos tipos de eventos agrupados por categorías:
     * - ACTIVITY: Cuándo se lanza, pausa, reanuda, cierra la activity del Player
     * - AD: Reproducción de la publicidad
     * - ANALYTICS: Eventos producidos en el analítica de datos del Player
     * - APPLICATION: Eventos locales de la app encargados del ciclo de vida del player
     * - CAST: Reproducción del video en dispositivos externos
     * - CLOSED-CAPTION: Soporte de subtítulos empotrados o no
     * - PLAYBACK: Supervisa el estado del media en una reproducción de un video
     * - PROGRESS: Durante la reproducción del contenido
     * - TEXT_TRACK: Selección de diferentes pistas de desarrollo incluídos los subtítulos
     * - USER_INTERFACE: Relativos a la interacción del usuario con el Player
     * <p>
     * Mostramos el mensaje de error tras producirse uno
     */
    @Override
    public void processEvent(Event e) {
        // Registered for every event type ("*") in readIntentExtras, so each case filters by type.
        if (isFinishing()) return;

        final ImageView circleIndicatorImageView = (ImageView) videoView.findViewById(R.id.circle_indicator);
        final SeekBar seekBar = (BrightcoveSeekBar) videoView.findViewById(R.id.seek_bar);

        switch (e.getType()) {

            case "seekbarDraggingStop": //Si se detiene la barra de progreso para adelantar o retroceder el video
                seekProgress = seekBar.getProgress() / seekBar.getMax();
                break;

            // For liveState 3 inside the live window completion is ignored; otherwise the session
            // ends and the player closes.
            case "completed":
                boolean isLive = isLive();
                if (liveState == 3 && isLive) {
                    return;
                }
                if (PlaybackTracker.getInstance() != null) {
                    if (PlaybackTracker.getInstance().isSessionActive()) {
                        PlaybackTracker.getInstance().endSession();
                    }
                }
                finish();
                break;

            case "bufferingCompleted":
                mProgressVideo.setVisibility(View.GONE);
                break;

            case "bufferingStarted":
                mProgressVideo.setVisibility(View.VISIBLE);
                break;

            // Picture-in-picture mode has no visible controls, so playback starts as soon as the
            // video is ready.
            case "readyToPlay":
                if (isInPipMode()) {
                    videoView.start();
                }
                break;

            case "setVideoStill":
                // Stops the default handling of the video still.
                e.preventDefault();
                e.stopPropagation();
                break;

            case "didPlay":
                // Runs connectionCheckRunnable once on the first play after each stop.
                if (wasStopped) {
                    connectionCheckRunnable.run();
                    wasStopped = false;
                }
                mProgressVideo.setVisibility(View.GONE);
                if (mProgressVideoBackground != null) {
                    mProgressVideoBackground.setVisibility(View.GONE);
                }
                break;
            // Errors are stored when they arrive and shown only when playback stops; nothing is
            // shown while a dialog is open.
            case "didStop":
                if (!isFinishing()) {
                    if (errorDialog != null) {
                        return;
                    }
                    if (lastErrorText != null) handlePlayerError(lastErrorText);
                }

                break;

            case "activityPaused":
                lastErrorText = null;
                break;

            case "activityResumed":
                lastErrorText = null;
                break;

            case "didEnterFullScreen":
                if (zoomed && !isInPipMode()) zoomInVideo();
                break;

            case "didExitFullScreen":
                if (zoomed) zoomOutVideo();
                break;

            case "didEnterPictureInPictureMode":
                if (zoomed) zoomOutVideo();
                break;

            // Widevine sources get multiSession when the channel and license URL are known, as
            // videoListener does for the video.
            case "setSource":
                if (channelId != null && licenseUrl != null) {
                    Source src = (Source) e.getProperties().get("source");
                    if (src != null && src.hasKeySystem("com.widevine.alpha")) {
                        src.getProperties().put("multiSession", true);
                    }
                }
                break;

            case "error":
                // Rewrites DRM license HTTP failures whose response body mentions stream or device
                // limiting into a FORBIDDEN code with that text. Since the text then appears in
                // String.valueOf(e), handlePlayerError matches its limiting branches. The
                // "(create)" and "(renew)" variants are tested before the generic text.
                if (e.properties.get("error") instanceof MediaDrmCallbackException) {
                    MediaDrmCallbackException mdce = (MediaDrmCallbackException) e.properties.get("error");
                    if (mdce != null && mdce.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                        HttpDataSource.InvalidResponseCodeException hdrce = (HttpDataSource.InvalidResponseCodeException) mdce.getCause();
                        String errorResponseString = new String(hdrce.responseBody);
                        if (errorResponseString.contains(
                                "Denied by stream limiting (create)")) {
                            e.properties.put("errorCode", "FORBIDDEN");
                            e.properties.put("errorSubcode", "Denied by stream limiting (create)");
                        } else if (errorResponseString.contains(
                                "Denied by stream limiting (renew)")) {
                            e.properties.put("errorCode", "FORBIDDEN");
                            e.properties.put("errorSubcode", "Denied by stream limiting (renew)");
                        } else if (errorResponseString.contains(
                                "Denied by stream limiting")) {
                            e.properties.put("errorCode", "FORBIDDEN");
                            e.properties.put("errorSubcode", "Denied by stream limiting");
                        } else if (errorResponseString.contains(
                                "Denied by device limiting")) {
                            e.properties.put("errorCode", "FORBIDDEN");
                            e.properties.put("errorSubcode", "Denied by device limiting");
                        }
                    }
                }
                // Once a limiting error is stored, later errors do not replace it, so didStop
                // still reports the limit.
                if (lastErrorText != null && (lastErrorText.contains("Denied by stream limiting") || lastErrorText.contains("Denied by device limiting"))) {
                    //Do nothing, can't solve this error here
                } else {
                    lastErrorText = String.valueOf(e);
                }
                break;

            // Reported as stream limiting so didStop shows the multiple-streamings message.
            case "gscMaxConcurrencyReached":
                e.properties.put("errorCode", "FORBIDDEN");
                e.properties.put("errorSubcode", "Denied by stream limiting (create)");
                lastErrorText = String.valueOf(e);
                break;

            case "gscHeartbeatStopped":
                String gscStoppedMessage = (String) e.properties.get("gscHeartbeatStoppedMessage");
                // Only heartbeat stops whose message mentions both "playback" and "denied" are
                // treated as stream limiting.
                if (gscStoppedMessage != null && gscStoppedMessage.toLowerCase().contains("playback")
                        && gscStoppedMessage.toLowerCase().contains("denied")) {
                    e.properties.put("errorCode", "FORBIDDEN");
                    e.properties.put("errorSubcode", "Denied by stream limiting (create)");
                    lastErrorText = String.valueOf(e);
                }
                break;

            case "didSetVideo":
                // Concurrency requests for Assets carry the video id, account id and account token
                // as headers.
                if (content instanceof Asset) {
                    Map<String, String> conHeaders = new HashMap<>();
                    conHeaders.put("video", videoId);
                    conHeaders.put("accid", "YOUR_BRIGHTCOVE_ACCOUNT_ID");
                    conHeaders.put("BCOV-Auth", accountToken);
                    videoView.setStreamConcurrencyRequestHeaders(conHeaders);
                }
                break;

            case "sourceNotPlayable":
            case "sourceNotFound":
                break;

            case "audioTracks":
                // Only the first audioTracks event is considered. With more than one track, the
                // first one named "es" or "spa" is selected; with none, the player's default is
                // kept.
                if (!audioTracksPending && videoView != null) {
                    audioTracksPending = true;
                    List<String> tracks = (List<String>) e.properties.get("tracks");
                    if (tracks != null && tracks.size() > 1) {
                        String spanish = null;
                        for (String lang : tracks) {
                            if (lang.equalsIgnoreCase("es") || lang.equalsIgnoreCase("spa")) {
                                spanish = lang;
                                break;
                            }
                        }
                        if (spanish != null) {
                            EventEmitter eventEmitter = videoView.getEventEmitter();
                            HashMap<String, Object> properties = new HashMap<>();
                            properties.put("track", spanish);
                            eventEmitter.emit("selectAudioTrack", properties);
                        }
                    }
                }
                break;

        }

    }

    /**
     * Método de registro del receptor que atiende a los cambios de dispositivos mediante HDMI
     */
    public void registerHdmiReceiver() {
        // A new receiver is created on each call. An IllegalArgumentException during registration
        // is ignored.
        try {
            hdmiReceiver = new BroadcastReceiverHDMI();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HDMI_PLUG");
            filter.addAction("android.intent.action.HDMI_PLUGGED");
            filter.addAction("android.intent.action.TVOUT_PLUG");
            registerReceiver(hdmiReceiver, filter);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Método de registro del receptor que atiende a los cambios en la conexión a internet
     */
    public final void registerNetworkReceiver() {
        try {
            networkReceiver = new BroadcastReceiverNetwork();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, filter);
        } catch (IllegalArgumentException ex) {
        }
    }

    /**
     * Método de registro del receptor que atiende a cambios en el reloj del dispositivo
     */
    public final void registerDateReceiver() {
        try {
            dateChangeReceiver = new BroadcastReceiverDateChange();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(dateChangeReceiver, filter);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Método de desregistro del receptor de cambio de fecha
     */
    public final void unregisterDateReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, e.g. in onDestroy after onPause has already unregistered it; that case
            // is ignored.
            unregisterReceiver(dateChangeReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Método de desregistro del receptor de cambio en la conexión del dispositivo
     */
    public final void unregisterNetworkReceiver() {
        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException ex) {
        }
    }

    /**
     * Método de desregistro del receptor que detecta cambios en dispositivos HDMI
     */
    public void unregisterHdmiReceiver() {
        try {
            unregisterReceiver(hdmiReceiver);

        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Amplía el vídeo para ocupar la pantalla y muestra el logo
     */
    public void zoomInVideo() {
        VideoDisplayComponent videoDisplay = videoView.getVideoDisplay();

        ExoPlayer exoPlayer = null;

        // Needs the ExoPlayer of a known display component to read the video size; any other
        // component leaves the video unzoomed.
        if (videoDisplay instanceof MaxResolutionDisplayComponent) {
            exoPlayer = ((MaxResolutionDisplayComponent) videoDisplay).getExoPlayer();
        } else if (videoDisplay instanceof ExoPlayerVideoDisplayComponent) {
            exoPlayer = ((ExoPlayerVideoDisplayComponent) videoDisplay).getExoPlayer();
        } else {
            return;
        }

        float ratio;

        if (exoPlayer != null) {
            // An unknown size (zero) gives no zoom.
            if (exoPlayer.getVideoSize().height <= 0 || exoPlayer.getVideoSize().width <= 0) {
                return;
            }
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);

            // Both ratios are long side over short side. Screen 2340x1080 gives 2.1667 and video
            // 1920x1080 gives 1.7778, so the scale is 2.1667/1.7778 = 1.2188; equal ratios leave
            // it unchanged.
            ratio = (float) size.x / (float) size.y;
            if (ratio < 1)
                ratio = (float) size.y / (float) size.x;

            float videoRatio = ((float) exoPlayer.getVideoSize().width / (float) exoPlayer.getVideoSize().height);

            float scale;

            if (videoRatio > ratio) {
                scale = videoRatio / ratio;
            } else if (videoRatio < ratio) {
                scale = ratio / videoRatio;
            } else {
                return;
            }

            SurfaceView videoSurfaceView = null;
            // Scales the first SurfaceView child of the video view and shows the logo over it.
            for (int i = 0; i < videoView.getChildCount(); i++) {
                if (videoView.getChildAt(i) instanceof SurfaceView) {
                    videoSurfaceView = (SurfaceView) videoView.getChildAt(i);
                    break;
                }
            }
            if (videoSurfaceView != null) {
                videoSurfaceView.animate().scaleX(scale).scaleY(scale).setDuration(50).start();

                logoPlayerImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Devuelve el vídeo a su tamaño normal y oculta el logo
     */
    public void zoomOutVideo() {
        // Resets the first SurfaceView child to scale 1 and hides the logo; nothing happens when
        // there is no such child.
        SurfaceView videoSurfaceView = null;
        for (int i = 0; i < videoView.getChildCount(); i++) {
            if (videoView.getChildAt(i) instanceof SurfaceView) {
                videoSurfaceView = (SurfaceView) videoView.getChildAt(i);
                break;
            }
        }
        if (videoSurfaceView != null) {
            videoSurfaceView.animate().scaleX(1).scaleY(1).setDuration(50).start();

            logoPlayerImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Recibe la respuesta del watermark y programa su visualización
     *
     * @param watermarkResponse
     */
    @Override
    public void onWatermark(ResponseWatermark watermarkResponse) {
        this.watermarkResponse = watermarkResponse;
        // userType becomes "Normal" when a watermark response arrives and "Playback" when it is
        // null.
        userType = (watermarkResponse != null) ? "Normal" : "Playback";
        watermarkText = ProfileManager.getUserGigya().getData().getWmValue();

        scheduleWatermarks();
    }

    /**
     * Se consulta el watermark para el asset mostrado
     */
    public final void requestWatermark() {
        presenter.requestWatermark(skyAccountId, liveJobId);
    }

    /**
     * Consulta el watermark cada minuto
     */
    public final void startRefreshTimer() {
        // Cancels the previous timer first, so only one timer runs. The first request goes out at
        // once, and then one every 60000 ms, posted to the UI thread.
        cancelRefreshTimer();
        refreshActive = true;
        refreshTimer = new Timer();
        refreshTimerTask = new TimerTask() {
            public void run() {
                BrightcovePlayerActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        requestWatermark();
                    }
                });
            }
        };
        refreshTimer.schedule(refreshTimerTask, 0, 60000);
    }

    /**
     * Cancela la consulta periódica del watermark
     */
    public void cancelRefreshTimer() {
        if (refreshTimer != null) {
            // Timer.cancel also discards its scheduled task; the field is cleared so the next
            // start creates a new Timer.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Cancela la cuenta atrás del directo
     */
    public void cancelLiveCountDown() {
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
            liveCountDownTimer = null;
        }
    }

    /**
     * Iniciamos el reproductor y si no hay wifi ni conexión por datos del móvil, se invoca a showNetworkDialog
     * <p>
     * En la primera reproducción se mueve el reproductor a la posición recibida
     */
    public void startPlaybackIfAllowed() {

        // Later starts skip the network checks and the seek.
        if (!firstPlayback) {
            if (!externalShare) {
                videoView.start();
                if (isLive()) startRefreshTimer();
            }
        } else {

            // The first start shows the network dialog on a mobile network without permission or
            // without any connection; otherwise it seeks to lastPosition (seconds, e.g. 90.5 gives
            // 90500 ms) and starts, unless there was an external share.
            if (!PreferenceStore.get(boolean.class, "DATA_MOBILE", false) && DeviceUtils.isMobileNetwork(this)) {
                showNetworkDialog();
            } else if (!DeviceUtils.isNetworkConnected(this)) {
                showNetworkDialog();
            } else {
                if (lastPosition != 0.0) {
                    seekPositionMs = (long) (lastPosition * 1000);
                    videoView.seekTo(seekPositionMs);
                }
                if (!externalShare) {
                    videoView.start();
                    if (isLive()) startRefreshTimer();
                }
            }

            // Continuous playback of a liveState 3 asset inside its window starts the live check.
            if (liveState == 3 && isLive() && continuousPlayback) startLiveCheck();
        }
        // Cleared even when the network dialog was shown, so the accept button's restart takes the
        // later-start branch.
        firstPlayback = false;
    }

    public void restartPlayback() {
        setupPlayer();
        startPlaybackIfAllowed();
    }

    /**
     * Reproduce un contenido de Toolbox: la url de su entitlement como DASH con Widevine
     *
     * @param showProgressDialog
     */
    public void startContentPlayback(boolean showProgressDialog) {
        // Same gates as tryStartPlayback: the rating and version checks must both have passed, and
        // both are cleared so a repeated callback does not start the content twice.
        if (!ratingPassed || !dataLoaded || !showProgressDialog) return;
        ratingPassed = false;
        dataLoaded = false;

        // The entitlement URL is played as DASH; a Widevine license URL is set only when the
        // entitlement carries one.
        Entitlement entitlement = ((Content) content).getMediaEntitlement();
        Video video = new Video.Builder(entitlement.getUrl()).setDeliveryType(DeliveryType.DASH).build();
        if (entitlement.getDrm() != null && entitlement.getDrm().getWidevine() != null) {
            video.getProperties().put("defaultUrl", entitlement.getDrm().getWidevine().getLicenseAcquisitionUrl());
        }
        videoView.add(video);
        // Starts content tracking once; onResume restarts it when it is no longer running.
        if (contentSessionTracker != null && !contentSessionTracker.isStarted()) {
            contentSessionTracker.start(videoView, (Content) content, ProfileManager.loadSelectedProfile().getToolboxId());
        }
        restartPlayback();
    }

    /**
     * Deja el controlador del reproductor listo antes de empezar
     */
    public void setupPlayer() {
        // Builds the controller only when none exists yet.
        if (mediaController == null) {
            configureMediaController(videoView);
        }
    }

    /**
     * Se ha recuperado la conexión: se oculta el indicador de carga
     */
    public void hideConnectionError() {
        if (mProgressVideo != null) {
            mProgressVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Comprueba si el directo ha terminado; si no, reinicia la cuenta atrás
     *
     * @param assetDetail
     */
    @Override
    public void onAssetLoaded(Asset assetDetail) {

        // Result of the countdown's refreshAsset.
        content = assetDetail;

        if (content == null) {
            if (PlaybackTracker.getInstance() != null) {
                if (PlaybackTracker.getInstance().isSessionActive()) {
                    PlaybackTracker.getInstance().endSession();
                }
            }
            finish();
        } else {
            // An end time already past, like a null asset, ends the session and closes the player;
            // otherwise the countdown starts again from the possibly updated end time.
            String liveEndTime = assetDetail.getMetadata().getLiveEndTime();
            Date liveEndDate = DateUtils.parse(liveEndTime);
            long endTimeStamp = liveEndDate.getTime();

            if (endTimeStamp < System.currentTimeMillis()) {
                if (PlaybackTracker.getInstance() != null) {
                    if (PlaybackTracker.getInstance().isSessionActive()) {
                        PlaybackTracker.getInstance().endSession();
                    }
                }
                finish();
            } else {
                startLiveCountDown();
            }
        }
    }


    /**
     * Leemos los extras del intent
     * <p>
     * Se invoca a {@code configureMediaController()}
     * <p>
     * Se escuchan todos los eventos del reproductor
     */
    @Override
    public void readIntentExtras() {
        // BUNDLE_ASSET decides the content kind. For Assets, BUNDLE_TIME is a Double in seconds
        // that startPlaybackIfAllowed seeks to.
        Serializable baseCmsModel = getIntent().getSerializableExtra("BUNDLE_ASSET");
        if (baseCmsModel instanceof Asset) {
            content = (Asset) getIntent().getSerializableExtra("BUNDLE_ASSET");
            liveState = computePlayerType();
            continuousPlayback = getIntent().getBooleanExtra("BUNDLE_CONTINUOUS_PLAYBACK", false);
            if (getIntent().getSerializableExtra("BUNDLE_TIME") != null) {
                lastPosition = (Double) getIntent().getSerializableExtra("BUNDLE_TIME");
            }
            super.readIntentExtras();
            if (isLiveBundesligaAsset((Asset) content)) attachFlutterQuietly();
        } else if (baseCmsModel instanceof Content) {
            content = (Content) getIntent().getSerializableExtra("BUNDLE_ASSET");
            liveState = computePlayerType();
            super.readIntentExtras();
            // Only Content gets a session tracker.
            contentSessionTracker = new ContentSessionTracker();
        }

        UserGigya user = ProfileManager.getUserGigya();
        if (user != null && user.getData() != null) {
            skyAccountId = user.getData().getSkyAccountId();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        if (content != null) {
            configureMediaController(videoView);
            mProgressVideo.setVisibility(View.VISIBLE);
        }

        // Stream concurrency is enabled only for Assets, matching the headers set on didSetVideo.
        videoView.setStreamConcurrencyEnabled(content instanceof Asset);

        videoView.getEventEmitter().on("*", this);

        scaleGestureDetector = new ScaleGestureDetector(this, new PinchZoomListener());

        // Non-television Asset playback is capped at 1280x720. This requires the view's display to
        // be a MaxResolutionDisplayComponent; any other display throws a RuntimeException here.
        if (!DeviceUtils.isTelevision() && (content instanceof Asset)) {
            if (videoView.getVideoDisplay() instanceof MaxResolutionDisplayComponent) {
                ((MaxResolutionDisplayComponent)videoView.getVideoDisplay()).setMaxResolution(1280, 720);
            } else {
                throw new RuntimeException("Must add code to Brightcove SDK to configure max resolution allowed");
            }
        }

    }

    /**
     * Decides zoom by the last scale factor of a pinch: above 1 zooms in to fill the screen,
     * anything else zooms back out.
     */
    public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public float scaleFactor = 1.f;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Keeps only the factor of the latest step of the gesture, so the direction of the
            // final movement decides the result.
            scaleFactor = detector.getScaleFactor();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);

            if (scaleFactor > 1) {
                zoomed = true;
                zoomInVideo();
            } else {
                zoomed = false;
                zoomOutVideo();
            }
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Hides the controls while pinching, except on television.
            if (!DeviceUtils.isTelevision()) mediaController.hide();
            return true;
        }

    }

    public void setAudioTracksPending(boolean inProgress) {
        audioTracksPending = !inProgress;
    }

    @Override
    public P createPresenter() {
        return (P) new BrightcovePlayerPresenterImpl<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brightcove_player;
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        // A restored connection hides the spinner; losing it dismisses progress.
        if (isConnected) {
            hideConnectionError();
        } else {
            dismissProgress();
        }
    }

}
