/*
 * Describes a player by its core operations and adds default methods under a second set of names.
 * Each of those defaults forwards to a core method, while setVolume and selectVideoQuality do
 * nothing unless an implementation overrides them.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A player the TVX overlay drives. The Flutter plugin calls it under its own names; the default
 * methods map those to the player's.
 */
public interface VideoPlayerHandle {
    View getView();

    /**
     * Returned as the video qualities by getAvailableVideoQualities, so its elements are the
     * quality entries.
     */
    List<Object> getItems();

    List<AudioTrackInfo> getAudioTracks();

    void dispose();

    void selectAudioTrack(String language);

    void setSubtitleLanguage(String code);

    void setPlaybackSpeed(double speed);

    void seekTo(long position, Completion<Unit> completion);

    void prepare(Context context, MatchItem matchInfo, Completion<Unit> completion);

    void pause();

    void play();

    default List<AudioTrackInfo> getAvailableAudioTracks() {
        return getAudioTracks();
    }

    default List<Object> getAvailableVideoQualities() {
        return getItems();
    }

    default void prepareUrl(Context context, MatchItem matchInfo, Completion<Unit> completion) {
        prepare(context, matchInfo, completion);
    }

    /**
     * The int position is widened to long, so both seek overloads end in the same implementation
     * method.
     */
    default void seekTo(int position, Completion<Unit> completion) {
        seekTo((long) position, completion);
    }

    default void setVolume(double volume) {
    }

    default void selectVideoQuality(String qualityId) {
    }

    default void disposePlayer() {
        dispose();
    }
}
