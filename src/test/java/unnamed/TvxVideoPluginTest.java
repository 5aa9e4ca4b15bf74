/*
 * Drives TvxVideoPlugin through a FlutterEngine binding, sending method calls on the settings
 * channel and on a per-player video channel. The test records what reaches a fake player handle
 * and a fake MatchVideoContract taker, and every reply given to one shared result. The fake taker
 * is placed in TvxTakerHolder for the test and put back afterwards. The asserts fix the order of
 * the calls and the reply to each send. They also fix how match maps, error names and unknown
 * methods are translated.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the overlay's video and settings channels into a player handle. ExoVideoPresenter and
 * MatchVideoPresenter need the Brightcove stand-ins, so the smallest doubles of their interfaces
 * stand in for them here.
 */
@RunWith(RobolectricTestRunner.class)
public class TvxVideoPluginTest {

    /** The app's taker, put back after the test so later player tests reach the real one. */
    private final MatchVideoContract appTaker = TvxTakerHolder.taker;
    /**
     * Ordered log of what the player and the taker received. It is compared as a whole list, so
     * both order and count matter.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * One entry for each reply, in the order of the sends. Calls that answer with no value add
     * null, which keeps positions aligned with the sends.
     */
    private final List<Object> replies = new ArrayList<>();
    private final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());

    /**
     * All sends share this result. c stores the value as it is, b stores "error: " followed by the
     * code, and a stores "notImplemented".
     */
    private final ee1.d result = new ee1.d() {
        @Override public void c(Object value) { replies.add(value); }
        @Override public void b(String code, String message, Object details) { replies.add("error: " + code); }
        @Override public void a() { replies.add("notImplemented"); }
    };

    /**
     * Fake handle that logs dispose, audio selection, seek, prepare, pause and play. It always
     * reports one selected German track, and it runs the seek and prepare completions at once.
     */
    private final VideoPlayerHandle player = new VideoPlayerHandle() {
        @Override public View getView() { return null; }
        @Override public List<Object> getItems() { return new ArrayList<>(); }
        @Override public List<AudioTrackInfo> getAudioTracks() {
            return Collections.singletonList(new AudioTrackInfo("de", "Deutsch", true));
        }
        @Override public void dispose() { calls.add("dispose"); }
        @Override public void selectAudioTrack(String language) { calls.add("audio " + language); }
        @Override public void setSubtitleLanguage(String code) { }
        @Override public void setPlaybackSpeed(double speed) { }
        @Override public void seekTo(long position, Completion<Unit> completion) { calls.add("seek " + position); completion.invoke(); }
        @Override public void prepare(Context context, MatchItem match, Completion<Unit> completion) {
            // Logs the name, the first id and the type. The expected "prepare m1 42 Highlight"
            // therefore shows that the map's id became the name, metaData's first entry became the
            // first id, and "highlight" became Highlight.
            calls.add("prepare " + match.getName() + " " + match.getIds()[0] + " " + match.getType());
            completion.invoke();
        }
        @Override public void pause() { calls.add("pause"); }
        @Override public void play() { calls.add("play"); }
    };

    /**
     * Fake taker: loadMatchList asks to play its first match live, canChangeMatch always agrees,
     * dispose asks for a full dispose, and createPlayer hands back the fake player.
     */
    private final MatchVideoContract taker = new MatchVideoContract() {
        @Override public void onMainMatchChanged(MatchItem match) { calls.add("main " + match.getName()); }
        @Override public void onDestroy() { calls.add("destroy"); }
        @Override public void onError(ErrorType type, int revision, String error) { calls.add("error " + type + " " + error); }
        @Override public void onViewReady(PlayerControls view) { calls.add("ready"); }
        @Override public void onFullScreenChanged(boolean expanded) { calls.add("fullscreen " + expanded); }
        @Override public void setControlsEnabled(boolean enabled) { }
        @Override public void loadMatchList(List<MatchItem> matches, Callback3<? super PlayRequest, UnitResult> callback) {
            callback.invoke(new PlayRequest(matches.get(0).getName(), PlayMode.Play, MatchType.Live, null));
        }
        @Override public void canChangeMatch(MatchItem match, Callback3<? super Boolean, UnitResult> callback) { callback.invoke(true); }
        @Override public void dispose(Callback3<? super DisposeRequest, UnitResult> done) { done.invoke(new DisposeRequest(DisposeMode.Dispose)); }
        @Override public VideoPlayerHandle createPlayer(Context context, PlayerOptions options) { return player; }
        @Override public void onVideoStopped() { }
    };

    /**
     * Wraps the method and its arguments in be1 and sends them on the given channel, with the
     * shared result taking the reply.
     */
    private void send(String channel, String method, Object arguments) {
        engine.getBinding().b().send(channel, new be1(method, arguments), result);
    }

    /**
     * Builds a match map with a mutable metaData list whose first entry, "42", is expected to show
     * up as the first id.
     */
    private static Map<String, Object> match(String id, String type) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("type", type);
        m.put("metaData", new ArrayList<>(Arrays.asList("42", "x")));
        return m;
    }

    @After
    public void restoreTaker() {
        TvxTakerHolder.taker = appTaker;
    }

    @Test
    public void videoAndSettingsCallsReachThePlayerAndTheTaker() {
        // The fake taker is in place before the plugin is added.
        TvxTakerHolder.taker = taker;
        engine.addPlugin(new TvxVideoPlugin());

        send("tvx.teravolt.tv/settings", "onReady", null);
        // initPlayer with "7" must register a view factory under the name
        // "tvx.teravolt.tv/videoView/7". Calls for that player then go to
        // "tvx.teravolt.tv/video/7".
        send("tvx.teravolt.tv/video", "initPlayer", "7");
        assertTrue(engine.getBinding().c().getFactories().containsKey("tvx.teravolt.tv/videoView/7"));

        String channel = "tvx.teravolt.tv/video/7";
        send(channel, "prepareUrl", match("m1", "highlight"));
        send(channel, "seekTo", new HashMap<>(Collections.singletonMap("position", 90)));
        send(channel, "play", null);
        send(channel, "getAvailableAudioTracks", null);
        send(channel, "disposePlayer", null);
        send(channel, "getSubtitles", null);
        // Eight sends give five logged calls. "ready" comes from onReady on the settings channel.
        // initPlayer, getAvailableAudioTracks and getSubtitles log nothing.
        assertEquals(Arrays.asList("ready", "prepare m1 42 Highlight", "seek 90", "play", "dispose"), calls);
        Map<String, Object> track = new HashMap<>();
        track.put("id", "de");
        track.put("name", "Deutsch");
        track.put("selected", true);
        // The replies are: null for each of onReady through play, the track list, null for
        // disposePlayer, then "notImplemented" for getSubtitles. The track is turned into a map of
        // id, name and selected.
        assertEquals(Arrays.asList(null, null, null, null, null, Collections.singletonList(track), null, "notImplemented"), replies);

        calls.clear();
        replies.clear();
        // The attached match keeps its id "m2", but its reply type is "live". That type comes from
        // the MatchType.Live in the PlayRequest given by the fake loadMatchList. No "main" call is
        // expected from this send.
        send("tvx.teravolt.tv/settings", "onAttachTvxOverlay", Collections.singletonList(match("m2", "match")));
        send("tvx.teravolt.tv/settings", "onFullscreen", true);
        // "Unknown" is matched to ErrorType UNKNOWN despite the different case and passed on with
        // its message. "NO_SUCH" has no match, so it never reaches the taker.
        send("tvx.teravolt.tv/settings", "onError", new ArrayList<>(Arrays.asList("Unknown", 3, "boom")));
        send("tvx.teravolt.tv/settings", "onError", new ArrayList<>(Arrays.asList("NO_SUCH", 3, "boom")));
        assertEquals(Arrays.asList("fullscreen true", "error UNKNOWN boom"), calls);
        assertEquals("m2", ((Map<?, ?>) replies.get(0)).get("id"));
        assertEquals("live", ((Map<?, ?>) replies.get(0)).get("type"));
        // Index 3 is the reply to the second onError. Before it come the attach map and the
        // replies to onFullscreen and to the first onError.
        assertEquals("error: Missing error implementation for 'NO_SUCH'", replies.get(3));
    }

}
