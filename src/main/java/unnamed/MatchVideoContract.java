/*
 * The contract between the match video screen and the TVX Flutter plugin. Implementers supply the
 * abstract callbacks. The default methods map the plugin's names onto them: Consumer-based calls
 * become Callback3 calls that return UnitResult.INSTANCE, and the cast-active flag becomes an
 * inverted setControlsEnabled.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.function.Consumer;

/**
 * The match video contract, which the Flutter plugin names TvxTaker. The default methods map the
 * plugin's names to the contract's.
 */
public interface MatchVideoContract {
    void onMainMatchChanged(MatchItem match);

    void onDestroy();

    void onError(ErrorType type, int modelRevision, String error);

    void onViewReady(PlayerControls view);

    void onFullScreenChanged(boolean isExpanded);

    void setControlsEnabled(boolean enabled);

    void loadMatchList(List<MatchItem> matches, Callback3<? super PlayRequest, UnitResult> callback3);

    void canChangeMatch(MatchItem match, Callback3<? super Boolean, UnitResult> callback);

    void dispose(Callback3<? super DisposeRequest, UnitResult> disposeComplete);

    VideoPlayerHandle createPlayer(Context context, PlayerOptions options);

    void onVideoStopped();

    default void setListener(PlayerControls view) {
        onViewReady(view);
    }

    default void setFullscreen(boolean fullscreen) {
        onFullScreenChanged(fullscreen);
    }

    /**
     * Inverted on purpose: active set to true gives setControlsEnabled(false), so the controls are
     * off while casting.
     */
    default void setVideoCastActive(boolean active) {
        setControlsEnabled(!active);
    }

    /**
     * The Consumer is wrapped so the Callback3 form gets its UnitResult back; the PlayRequest
     * reaches done unchanged.
     */
    default void attachOverlay(List<MatchItem> matches, Consumer<PlayRequest> done) {
        loadMatchList(matches, request -> {
            done.accept(request);
            return UnitResult.INSTANCE;
        });
    }

    default void canChangeMainMatch(MatchItem match, Consumer<Boolean> done) {
        canChangeMatch(match, allowed -> {
            done.accept(allowed);
            return UnitResult.INSTANCE;
        });
    }

    default void changeMainMatch(MatchItem match) {
        onMainMatchChanged(match);
    }

    default void detachOverlay(Consumer<DisposeRequest> done) {
        dispose(request -> {
            done.accept(request);
            return UnitResult.INSTANCE;
        });
    }

    default void close() {
        onVideoStopped();
    }

    default void release() {
        onDestroy();
    }
}
