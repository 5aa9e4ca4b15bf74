/*
 * Plays a live match in DetailBrightcovePlayerActivity, then talks to the attached overlay through
 * the engine's messenger and checks how the player responds. Setup reuses PlayerJobTest's session
 * and enables the bundesliga module in the stored app configuration. The calls run in a needed
 * order: onReady before reading the sent config, initPlayer before the per-player channel, the
 * main-match change before the live-edge check, and the attach with a non-matching list before
 * onClosePlayer.
 */
package com.torravio.btg.player;

import static com.torravio.btg.player.PlayerJobTest.await;
import static com.torravio.btg.player.PlayerJobTest.playClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brightcove.player.model.DeliveryType;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.activity.DetailBrightcovePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FlutterController;
import unnamed.FlutterMessenger;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.be1;
import unnamed.ee1;

/**
 * The player's live-match branch: a live Bundesliga match attaches the TVX overlay through
 * FlutterController on the stand-in engine, and the overlay's channels act on the player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerOverlayTest {

    /**
     * Every reply to a sent call lands here, in send order.
     */
    private final List<Object> replies = new ArrayList<>();
    /**
     * Passed with each sent message: c records a value, b records "error: " plus the code, and a
     * records "notImplemented", one branch per outcome of a method call.
     */
    private final ee1.d result = new ee1.d() {
        @Override public void c(Object value) { replies.add(value); }
        @Override public void b(String code, String message, Object details) { replies.add("error: " + code); }
        @Override public void a() { replies.add("notImplemented"); }
    };

    @Before
    public void session() {
        new PlayerJobTest().session();
        // Enables the bundesliga module before each test, so it is on when the player starts.
        PreferenceStore.put("APP_CONFIGURATION", "{\"modules\":[{\"name\":\"bundesliga\",\"enabled\":1,\"configuration\":{}}]}", true);
    }

    @Test
    public void liveMatchAttachesTheOverlayWhoseChannelsDriveThePlayer() throws Exception {
        // The match started an hour ago and ends in an hour, so it is live when the test runs. It
        // is flagged as a league match on ch-sports with video v-ch-sports.
        Asset match = DeviceUtils.fromJson("{\"id\":\"bl-1\",\"type\":\"match\",\"name\":\"bl-1\",\"match_day\":\"MD-12\",\"bundesliga_match\":true,"
                + "\"metadata\":{\"live-start-time\":\"" + Instant.now().minusSeconds(3600) + "\",\"live-end-time\":\"" + Instant.now().plusSeconds(3600)
                + "\"},\"channels\":[{\"id\":\"ch-sports\"}],\"renditions\":[{\"video_id\":\"v-ch-sports\"}]}", Asset.class);
        DetailBrightcovePlayerActivity player = Robolectric.buildActivity(DetailBrightcovePlayerActivity.class, playClick(match)).setup().get();
        // The overlay checks need the video already playing.
        await(() -> player.videoView.isPlaying());

        FlutterController overlay = FlutterController.Companion.getInstance();
        assertTrue(player.isFlutterAttached());
        assertEquals("resumed", overlay.engine.getLifecycleState());
        assertEquals(View.VISIBLE, player.flutterView.getVisibility());

        FlutterMessenger messenger = overlay.engine.getBinding().b();
        // onReady makes the player send setVideoConfig on the settings channel. getSent records
        // outgoing messages, and index 0 means it was the first.
        messenger.send("tvx.teravolt.tv/settings", new be1("onReady", null), result);
        assertEquals("tvx.teravolt.tv/settings#setVideoConfig", messenger.getSent().get(0).a);
        messenger.send("tvx.teravolt.tv/settings", new be1("onFullscreen", true), result);
        assertTrue(player.videoView.isFullScreen());

        // initPlayer with id "1" sets up the channel ending in /1, which the pause and play calls
        // below use.
        messenger.send("tvx.teravolt.tv/video", new be1("initPlayer", "1"), result);
        messenger.send("tvx.teravolt.tv/video/1", new be1("pause", null), result);
        assertFalse(player.videoView.isPlaying());
        messenger.send("tvx.teravolt.tv/video/1", new be1("play", null), result);
        assertTrue(player.videoView.isPlaying());

        Map<String, Object> item = new HashMap<>();
        item.put("id", "bl-2");
        item.put("type", "match");
        // metaData names the programme to switch to, and the later stream check expects the cinema
        // channel's video.
        item.put("metaData", new ArrayList<>(Arrays.asList("prog-cinema-1")));
        // the overlay's main match changes to the other channel's live programme, which plays
        messenger.send("tvx.teravolt.tv/settings", new be1("onChangeMainMatch", item), result);
        // The change starts an activity, and the test hands that intent back to the same player
        // through onNewIntent instead of building a new one.
        await(() -> shadowOf(player).peekNextStartedActivity() != null);
        player.onNewIntent(shadowOf(player).getNextStartedActivity());
        await(() -> player.videoView.isPlaying() && player.videoView.getCurrentVideo().getSourceCollectionByDeliveryType(DeliveryType.DASH)
                .getSources().iterator().next().getUrl().contains("/media/v-ch-cinema.mpd"));
        // fast forward on this live channel stays at the live edge
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long edge = player.videoView.getCurrentPositionLong();
        player.mediaController.getBrightcoveControlBar().findViewById(R.id.fast_forward).performClick();
        // The check uses >= rather than >, because at the live edge fast forward can't move past
        // it.
        assertTrue(player.videoView.getCurrentPositionLong() >= edge);
        // metaData now names only bl-2, so the list sent next has one item that differs from what
        // is playing.
        item.put("metaData", new ArrayList<>(Arrays.asList("bl-2")));
        messenger.send("tvx.teravolt.tv/settings", new be1("onAttachTvxOverlay", new ArrayList<>(Arrays.asList(item))), result);
        // no listed match is the one playing: the overlay's match list is done and the overlay goes
        assertFalse(player.isFlutterAttached());
        messenger.send("tvx.teravolt.tv/settings", new be1("onClosePlayer", null), result);
        assertTrue(player.isFinishing());
    }
}
