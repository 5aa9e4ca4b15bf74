/*
 * Presents a match video. The host first supplies the current match, video view and listener;
 * onViewReady then builds a video configuration from the current match and pushes it, with the
 * orientation, to the player controls. loadMatchList chooses which match to play and answers
 * through the given callback, and createPlayer makes the player and keeps only a weak reference to
 * it. The listener is also held weakly, so every notification first checks that it is still alive.
 * pendingLoad tracks whether the current match has yet been found in a loaded list.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.torravio.btg.BTGApp;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class MatchVideoPresenter implements MatchVideoContract {

  public final String tag = this.getClass().getSimpleName();
  public PlayerControls view = null;
  public VideoConfig videoConfig;
  public MatchSelection currentMatch;
  /**
   * Held weakly so the presenter does not keep the listener alive; once the reference is cleared,
   * notifications are dropped without error.
   */
  public WeakReference<Listener> listenerRef;
  public BrightcoveExoPlayerVideoView videoView;
  public WeakReference<ExoVideoPresenter> playerRef;
  /**
   * True at start and whenever setCurrentMatch picks a different match id; cleared once that match
   * is found in a list, or on dispose.
   */
  public boolean pendingLoad = true;

  /**
   * Builds a configuration whose only per-call value is the given match id; every other setting is
   * fixed.
   */
  public static VideoConfig createVideoConfig(String matchId) {
    PlayerFeatures features =
        new PlayerFeatures(
            true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false, true, false, true);

    VideoConfig p =
        new VideoConfig(
            "",
            null,
            null,
            false,
            true,
            true,
            false,
            false,
            false,
            matchId,
            "",
            null,
            false,
            false,
            ConfigFlag.None,
            features,
            null);

    return p;
  }

  @Override
  public void onMainMatchChanged(MatchItem match) {
    // The message is built but never logged.
    new StringBuilder().append("onChangeMainMatch: ").append(match.getName());
    if (listenerRef != null
        && listenerRef.get() != null
        && match.getIds() != null
        && match.getIds().length > 0) {
      // Only the first id of the match is reported.
      String id = match.getIds()[0];
      listenerRef.get().onMatchIdChanged(id);
    }
  }

  @Override
  public void onDestroy() {}

  @Override
  public void onError(ErrorType type, int modelRevision, String error) {
    new StringBuilder().append(modelRevision).append(" - ").append(type).append(": ").append(error);
  }

  @Override
  public void onViewReady(PlayerControls view) {
    this.view = view;
    // currentMatch must be set before this call, otherwise reading its name throws
    // NullPointerException.
    videoConfig = MatchVideoPresenter.createVideoConfig(currentMatch.name);
    view.setVideoConfig(videoConfig);
    int orientation = BTGApp.getAppContext().getResources().getConfiguration().orientation;
    updateOrientation(orientation);
  }

  @Override
  public void onFullScreenChanged(boolean isExpanded) {
    // The event is emitted only when the video view's full-screen state differs from the requested
    // one, so a matching state emits nothing. view must already be set.
    if (videoView != null && videoView.isFullScreen() != isExpanded) {
      String event = isExpanded ? "enterFullScreen" : "exitFullScreen";
      videoView.getEventEmitter().emit(event);
    }
    view.setState(isExpanded);
  }

  @Override
  public void setControlsEnabled(boolean enabled) {
    view.setControlsEnabled(enabled);
  }

  @Override
  public void loadMatchList(List<MatchItem> matches, Callback3<? super PlayRequest, UnitResult> callback3) {
    if (listenerRef != null && listenerRef.get() != null) {
      listenerRef.get().onLoadingStarted();
    }
    PlayMode mode = pendingLoad ? PlayMode.SpoilerIntro : PlayMode.Play;
    mode = PlayMode.Play;
    MatchType matchType = MatchType.Live;
    MatchItem selectedMatch = null;


    // Looks for the first match whose first id equals the current match id; matches with no ids
    // are skipped.
    if (currentMatch != null) {
      if (!(currentMatch.matchId == null)) {
        for (MatchItem m : matches) {
          if (m.getIds() != null && m.getIds().length > 0) {
              String s = m.getIds()[0];
              if (s != null && s.equals(currentMatch.matchId)) {
                selectedMatch = m;
                break;
              }
          }
        }
      }
    }
    if (selectedMatch != null) {
      callback3.invoke(new PlayRequest(selectedMatch.getName(), mode, matchType, null));
      pendingLoad = false;
    } else {
      callback3.invoke(new PlayRequest(matches.get(0).getName(), mode, matchType, null));
      if (listenerRef != null && listenerRef.get() != null) {
        listenerRef.get().onMatchListReady();
      }
    }
    return;
  }

  @Override
  public void canChangeMatch(MatchItem match, Callback3<? super Boolean, UnitResult> callback) {
    new StringBuilder().append("canChangeMainMatch: ").append(match.getName());
    callback.invoke(true);
  }

  @Override
  public void dispose(Callback3<? super DisposeRequest, UnitResult> disposeComplete) {
    disposeComplete.invoke(new DisposeRequest(DisposeMode.Dispose));
    this.pendingLoad = false;
  }

  @Override
  public VideoPlayerHandle createPlayer(Context context, PlayerOptions options) {
    ExoVideoPresenter player = new ExoVideoPresenter(context, options);
    player.setVideoView(videoView);
    playerRef = new WeakReference<>(player);
    return player;
  }

  /**
   * Returns -1 when no player was created or it has been garbage-collected.
   */
  public long getLastVideoFirstSeekTo() {
    if (playerRef != null && playerRef.get() != null) {
      return playerRef.get().getPendingSeek();
    }
    return -1L;
  }

  public void setPlaying(boolean isPlaying) {
    if (view != null) {
      view.setState(isPlaying);
    }
  }

  public void updateOrientation(int orientation) {
    if (view == null) {
      return;
    }
    // Tablets always get landscape. On phones only ORIENTATION_PORTRAIT gives portrait, and any
    // other value, including undefined, gives landscape.
    if (DeviceUtils.isTablet()) {
      view.setOrientation(Orientation.landscape);
    } else {
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        view.setOrientation(Orientation.portrait);
      } else {
        view.setOrientation(Orientation.landscape);
      }
    }
  }

  public MatchSelection getCurrentMatch() {
    return currentMatch;
  }

  public void setVideoView(BrightcoveExoPlayerVideoView videoView) {
    this.videoView = videoView;
  }

  public void setCurrentMatch(MatchSelection currentMatch) {
    // A null on either side counts as a change. For example, going from id "A" to "A" leaves
    // pendingLoad as it was, while "A" to "B" sets it.
    if (this.currentMatch == null
        || currentMatch == null
        || !Objects.equals(this.currentMatch.matchId, currentMatch.matchId)) {
      pendingLoad = true;
    }
    this.currentMatch = currentMatch;
  }

  public void setListener(Listener listener) {
    listenerRef = new WeakReference<>(listener);
  }

  @Override
  public void onVideoStopped() {
    if (listenerRef != null && listenerRef.get() != null) {
      listenerRef.get().onVideoStopped();
    }
  }

  public static class MatchSelection {
    public String name;
    public String matchId;
    public long startTime;

    public MatchSelection(String name, String matchId, long startTime) {
      this.name = name;
      this.matchId = matchId;
      this.startTime = startTime;
    }
  }

  public interface Listener {
    void onVideoStopped();

    void onMatchIdChanged(String id);

    void onLoadingStarted();

    void onMatchListReady();
  }
}
