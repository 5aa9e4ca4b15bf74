/*
 * Follows the play path from a click in PlayerDetailFragment to DetailBrightcovePlayerActivity
 * playing, against the local servers. It checks what reaches the Brightcove video view: source
 * URL, DRM properties, resume position, controls, parental gating, error dialogs and error
 * reports. The @Before step points the API at the local server and stores the preferences the
 * player reads: mobile data on, an account with parental control and a PIN, a profile, and a
 * module configuration. Helpers fetch an asset by id, build the intent a play click starts, and
 * poll the main looper until a condition holds. Tests that overwrite those keys are undone by the
 * next @Before, which writes them again.
 */
package com.torravio.btg.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brightcove.player.edge.CatalogError;
import com.brightcove.player.model.DeliveryType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Toolbox.ResponseLoginToolbox;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Flight;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.presentation.ui.activity.DetailActivity;
import com.torravio.btg.presentation.ui.activity.DetailBrightcovePlayerActivity;
import com.torravio.btg.presentation.ui.activity.ParentalActivity;
import com.torravio.btg.presentation.ui.fragment.PlayerDetailFragment;
import com.torravio.btg.presentation.ui.fragment.PlayerInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServers;
import unnamed.ApiBase;
import unnamed.BrightcoveClient;
import unnamed.ContentImageLoader;
import unnamed.DeviceUtils;
import unnamed.PlaybackTracker;
import unnamed.PreferenceStore;
import unnamed.RatingFormatter;
import unnamed.TbxApi;

/** Job 19, play a video: from a play click to the Brightcove view playing the catalogue's source, against the local servers. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest {

    @Before
    public void session() {
        // Every API call in these tests goes to the local server this returns.
        ApiBase.baseOverride = LocalServers.start();
        PreferenceStore.put("DATA_MOBILE", true, true);
        // The account has parental control on, PIN 0000 and a maximum rating of 18. The watermark
        // check later expects this account id as its text.
        PreferenceStore.put("GIGYA", DeviceUtils.fromJson("{\"data\":{\"sky_account_id\":\"acct-1001\",\"wm_value\":\"acct-1001\","
                + "\"pc_status\":1,\"pc_pin\":\"0000\",\"max_rating\":\"18\"}}", UserGigya.class), true);
        PreferenceStore.put("GIGYA_PROFILE", "{\"id\":\"prof-1\",\"name\":\"Ana\",\"toolboxId\":\"tbx-prof-1\"}", true);
        // no Toolbox profile sync pending (an earlier test's sign-in leaves the flag set in this JVM)
        ContentImageLoader.setLoggedIn(false);
        // the DVR module (its name is the empty string) switched on for the sports channel
        PreferenceStore.put("APP_CONFIGURATION", "{\"modules\":[{\"name\":\"\",\"enabled\":1,\"configuration\":{\"ch\":[\"ch-sports\"]}}]}", true);
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 25 ms each round, which gives a
     * condition about 7.5 seconds to come true. A final idle then asserts, failing with "timed
     * out".
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Searches for one id with a limit of 1 and returns the first asset. On failure the slot holds
     * the Throwable, so the cast below throws instead of waiting forever.
     */
    static Asset asset(String id) throws InterruptedException {
        Object[] got = new Object[1];
        BrightcoveClient.searchAssetsById(id, 1, new ApiBase.ApiCallback() {
            @Override public void onSuccess(Object result, long tag) { got[0] = result; }
            @Override public void onFailure(Object result, Throwable error, long tag) { got[0] = error; }
        });
        await(() -> got[0] != null);
        return ((ResponseAsset) got[0]).getAssets().get(0);
    }

    /** The intent the player's related list builds when its play button is pressed. */
    static Intent playClick(Object item) throws InterruptedException {
        // A bare host activity is enough, because the fragment builds the play intent itself.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayerDetailFragment related = PlayerDetailFragment.newInstance(item);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, related).commitNow();
        related.onPlayClick(item);
        // The intent is first awaited with peek, which leaves it queued, and then taken with get.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void liveProgramPlaysTheChannelSourceWithDvrWindowTokenAndWidevineHeaders() throws Exception {
        Asset program = asset("prog-sports-1");
        Intent intent = playClick(program);
        assertEquals(DetailBrightcovePlayerActivity.class.getName(), intent.getComponent().getClassName());

        DetailBrightcovePlayerActivity player = Robolectric.buildActivity(DetailBrightcovePlayerActivity.class, intent).setup().get();
        await(() -> player.videoView.isPlaying());

        Video video = player.videoView.getCurrentVideo();
        // The first DASH source is the one that plays.
        Source source = video.getSourceCollectionByDeliveryType(DeliveryType.DASH).getSources().iterator().next();
        // A live URL carries a start and end window plus an hdnts token. The pattern fixes the
        // file name, requires digits for both bounds, and accepts any token text.
        assertTrue(source.getUrl(), source.getUrl().matches(".*/media/v-ch-sports\\.mpd\\?start=\\d+&end=\\d+&hdnts=.*"));
        Map<?, ?> headers = (Map<?, ?>) video.getProperties().get("widevineHeaders");
        // License requests carry the account token as the BCOV-Auth header, and the license URL
        // must end with /bc/license.
        assertEquals(player.accountToken, headers.get("BCOV-Auth"));
        assertTrue(((String) video.getProperties().get("defaultUrl")).endsWith("/bc/license"));
        // The concurrency check's headers name the video being played.
        assertEquals("v-ch-sports", player.videoView.getStreamConcurrencyRequestHeaders().get("video"));
        PlayerInfoFragment info = (PlayerInfoFragment) player.getSupportFragmentManager().findFragmentById(R.id.player_info_section);
        // The info section adds its fragments asynchronously, and the first must be the related
        // list.
        await(() -> !info.fragments.isEmpty());
        assertTrue(info.fragments.get(0) instanceof PlayerDetailFragment);
        // with the statistics module on, a "SKYL" match asks the Opta page for its whole name
        String modules = PreferenceStore.get(String.class, "APP_CONFIGURATION", null);
        // The module configuration is swapped only for this check and restored right after, so the
        // watermark step sees the original setup again.
        PreferenceStore.put("APP_CONFIGURATION", "{\"modules\":[{\"name\":\"soccer_opta_widgets_live_v2\",\"enabled\":1,"
                + "\"configuration\":{\"url\":\"https://opta.example/\"}}]}", true);
        info.setAsset(DeviceUtils.fromJson("{\"id\":\"m-7\",\"type\":\"match\",\"name\":\"SKYL_7_2024-05-01T18:00:00\"}", Asset.class));
        // The expected address is the configured base, then the match name unchanged, then the
        // new_version=true query.
        assertEquals("https://opta.example/SKYL_7_2024-05-01T18:00:00?new_version=true", info.optaUrl);
        PreferenceStore.put("APP_CONFIGURATION", modules, true);

        // the server's watermark for the channel's live job shows a minute later, at its position, with the account's text
        await(() -> player.watermarkResponse != null);
        // Idling 61 seconds of looper time runs the delayed watermark display without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, player.waterMarkView.getVisibility());
        assertEquals("acct-1001", player.waterMarkView.getText().toString());
    }

    @Test
    public void filmResumesAtItsTimeSendsTheXdrMarkSkipsTenSecondsPausesAndGoesFullScreen() throws Exception {
        // The resume position is a static field read while the play intent is built. It is reset
        // to -1 right after, so later tests start without one. 42 seconds must become 42000 ms in
        // the player, within 100 ms.
        DetailActivity.playbackPosition = 42;
        Intent intent = playClick(asset("movie-2"));
        DetailActivity.playbackPosition = -1;
        DetailBrightcovePlayerActivity player = Robolectric.buildActivity(DetailBrightcovePlayerActivity.class, intent).setup().get();
        await(() -> player.videoView.isPlaying());

        Source source = player.videoView.getCurrentVideo().getSourceCollectionByDeliveryType(DeliveryType.DASH).getSources().iterator().next();
        assertTrue(source.getUrl(), source.getUrl().endsWith("/media/v-movie-2.mpd"));
        assertEquals(42000, player.videoView.getCurrentPositionLong(), 100);
        // The XDR mark is sent asynchronously, and the newest entry must name this video.
        await(() -> xdr().path(0).path("video_id").asText().equals("v-movie-2"));

        long at = player.videoView.getCurrentPositionLong();
        // Fast forward adds 10000 ms. Two rewinds then take 20000 ms back, landing 10000 ms before
        // the starting point. Each check allows 100 ms of drift.
        player.mediaController.getBrightcoveControlBar().findViewById(R.id.fast_forward).performClick();
        assertEquals(at + 10000, player.videoView.getCurrentPositionLong(), 100);
        player.mediaController.getBrightcoveControlBar().findViewById(R.id.rewind).performClick();
        player.mediaController.getBrightcoveControlBar().findViewById(R.id.rewind).performClick();
        assertEquals(at - 10000, player.videoView.getCurrentPositionLong(), 100);
        // The end time is shown as h:mm:ss, so 95 minutes reads 1:35:00.
        assertEquals("1:35:00", ((TextView) player.mediaController.getBrightcoveControlBar().findViewById(R.id.end_time)).getText().toString());

        // play and full screen, each pressed twice, come back to where they were
        View play = player.mediaController.getBrightcoveControlBar().findViewById(R.id.play);
        play.performClick();
        assertFalse(player.videoView.isPlaying());
        play.performClick();
        assertTrue(player.videoView.isPlaying());
        View fullScreen = player.mediaController.getBrightcoveControlBar().findViewById(R.id.full_screen);
        fullScreen.performClick();
        assertTrue(player.videoView.isFullScreen());
        fullScreen.performClick();
        assertFalse(player.videoView.isFullScreen());

        // replays of the cached video (a missing crypto key) keep a single Akamai token on its URL
        player.akamaiToken = "hdnts=t1";
        // The token is set by hand so the replay query is known in advance. Calling
        // onCryptoKeyMissing twice checks that a replay does not append the token a second time.
        player.onCryptoKeyMissing();
        await(() -> player.videoView.isPlaying());
        player.onCryptoKeyMissing();
        await(() -> player.videoView.isPlaying());
        String replayed = player.videoView.getCurrentVideo().getSourceCollectionByDeliveryType(DeliveryType.DASH).getSources().iterator().next().getUrl();
        assertTrue(replayed, replayed.endsWith("/media/v-movie-2.mpd?hdnts=t1"));
    }

    @Test
    public void assetOpenedByItsIdAlonePlays() throws Exception {
        // Only an id extra is given, so the player has to fetch the asset itself before playing.
        Intent intent = new Intent().putExtra("BUNDLE_ASSET_ID", "movie-2");
        DetailBrightcovePlayerActivity player = Robolectric.buildActivity(DetailBrightcovePlayerActivity.class, intent).setup().get();
        await(() -> player.videoView.isPlaying());
        String url = player.videoView.getCurrentVideo().getSourceCollectionByDeliveryType(DeliveryType.DASH).getSources().iterator().next().getUrl();
        assertTrue(url, url.endsWith("/media/v-movie-2.mpd"));
    }

    @Test
    public void restrictedFilmWaitsForTheParentalPin() throws Exception {
        // An R-rated film with one rendition. The account limit below is lowered to PG, so the
        // film is above it.
        Asset film = DeviceUtils.fromJson("{\"id\":\"movie-1\",\"type\":\"movie\",\"name\":\"movie-1\",\"metadata\":{\"rating\":\"R\"},"
                + "\"renditions\":[{\"video_id\":\"v-movie-1\"}]}", Asset.class);
        PreferenceStore.put("GIGYA", DeviceUtils.fromJson("{\"data\":{\"sky_account_id\":\"acct-1001\",\"pc_status\":1,\"pc_pin\":\"0000\","
                + "\"max_rating\":\"PG\"}}", UserGigya.class), true);
        DetailBrightcovePlayerActivity player = Robolectric.buildActivity(DetailBrightcovePlayerActivity.class, playClick(film)).setup().get();

        ShadowActivity.IntentForResult gate = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(ParentalActivity.class.getName(), gate.intent.getComponent().getClassName());
        ParentalActivity parental = Robolectric.buildActivity(ParentalActivity.class, gate.intent).setup().get();
        // A wrong PIN keeps the gate open, and the right one finishes with RESULT_PASSED.
        parental.checkPin("1234");
        assertFalse(parental.isFinishing());
        parental.checkPin("0000");
        assertEquals(ParentalActivity.RESULT_PASSED, shadowOf(parental).getResultCode());
        // Even after 2 seconds the player stays stopped. Playback waits for the result to reach
        // it, not just for the PIN check to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player.videoView.isPlaying());

        // Delivering the gate's result to the player is what starts playback.
        shadowOf(player).receiveResult(gate.intent, ParentalActivity.RESULT_PASSED, null);
        await(() -> player.videoView.isPlaying());

        // a profile limited to G: a PG film is above it, a G film is not
        PreferenceStore.put("GIGYA", DeviceUtils.fromJson("{\"data\":{\"max_rating\":\"G\"}}", UserGigya.class), true);
        // Only max_rating is set, and PG ranks above G, so PG is refused and G allowed.
        assertFalse(RatingFormatter.isRatingAllowed("PG"));
        assertTrue(RatingFormatter.isRatingAllowed("G"));
    }

    @Test
    public void catalogueErrorShowsTheMappedDialog() throws Exception {
        // The film's only rendition points at video id v-gone. Playing it must show the
        // invalid-file message and leave playback stopped.
        Asset gone = DeviceUtils.fromJson("{\"id\":\"movie-9\",\"type\":\"movie\",\"name\":\"movie-9\",\"metadata\":{\"rating\":\"G\"},"
                + "\"renditions\":[{\"video_id\":\"v-gone\"}]}", Asset.class);
        DetailBrightcovePlayerActivity player = Robolectric.buildActivity(DetailBrightcovePlayerActivity.class, playClick(gone)).setup().get();
        await(() -> player.errorDialog != null);
        // The message is read from the latest dialog Robolectric recorded.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(player.getString(R.string.error_player_invalid_file_error), message.getText().toString());
        assertFalse(player.videoView.isPlaying());
    }

    @Test
    public void toolboxFilmPlaysItsMediaEntitlement() throws Exception {
        // A Toolbox token and a networks module enabling net-cine for the catalogue are stored
        // before the search runs.
        PreferenceStore.put("TOOLBOX", DeviceUtils.fromJson("{\"token\":\"tbx-local\"}", ResponseLoginToolbox.class), true);
        PreferenceStore.put("APP_CONFIGURATION", "{\"modules\":[{\"name\":\"networks_toolbox\",\"enabled\":1,"
                + "\"configuration\":{\"toolbox_list\":[{\"name\":\"net-cine\",\"enabled\":1,\"BTG_android_catalog\":1}]}}]}", true);
        Object[] found = new Object[1];
        // Searches the Title field for desert with a limit of 10. The first content returned is
        // the film.
        TbxApi.searchContents("desert", "Title", 10, new ApiBase.ApiCallback() {
            @Override public void onSuccess(Object result, long tag) { found[0] = result; }
            @Override public void onFailure(Object result, Throwable error, long tag) { found[0] = error; }
        });
        await(() -> found[0] != null);
        Content film = ((ResponseContent) found[0]).getContents().get(0);

        Intent intent = playClick(film);
        DetailBrightcovePlayerActivity player = Robolectric.buildActivity(DetailBrightcovePlayerActivity.class, intent).setup().get();
        await(() -> player.videoView.isPlaying());
        Video video = player.videoView.getCurrentVideo();
        assertTrue(video.getSourceCollectionByDeliveryType(DeliveryType.DASH).getSources().iterator().next().getUrl().endsWith("/media/tbx-movie-1.mpd"));
        assertTrue(((String) video.getProperties().get("defaultUrl")).endsWith("/bc/license"));

        // the same content live, within its flight: the entitlement plays this content
        long now = System.currentTimeMillis();
        film.setLive(true);
        // Flight bounds are epoch milliseconds written as strings, from one minute before now to
        // one hour after, so now lies inside the flight.
        film.setFlights(Arrays.asList(DeviceUtils.fromJson("{\"flights\":[{\"start\":\"" + (now - 60000) + "\",\"end\":\""
                + (now + 3600000) + "\"}]}", Flight.class)));
        // The play intent must carry this same content under BUNDLE_ASSET.
        assertEquals(film.getId(), ((Content) playClick(film).getSerializableExtra("BUNDLE_ASSET")).getId());
    }

    @Test
    public void playerErrorsShowTheirMessageAndReportTheirCode() throws Exception {
        DetailBrightcovePlayerActivity player = Robolectric.buildActivity(DetailBrightcovePlayerActivity.class, playClick(asset("movie-2"))).setup().get();
        await(() -> player.videoView.isPlaying());

        // the concurrency limit reached while playing: the error shows when the player stops
        player.videoView.getEventEmitter().emit("gscMaxConcurrencyReached", new HashMap<>());
        // The max-concurrency event alone shows nothing. Stopping playback brings up the dialog,
        // which is reported with code 07.
        player.videoView.stopPlayback();
        assertError(player, R.string.error_player_multiple_streamings, "07");

        // Catalogue errors are passed in their string form. ACCESS_DENIED with OFFERS maps to code
        // 16, and the geo error's report begins with "CLIENT_GEO null}".
        player.handlePlayerError(String.valueOf(new CatalogError("denied", "ACCESS_DENIED", "OFFERS")));
        assertError(player, R.string.error_player_offers, "16");
        player.handlePlayerError(String.valueOf(new CatalogError("geo", "CLIENT_GEO", null)));
        assertError(player, R.string.error_geo, "CLIENT_GEO null}");
        // An HTTP 404 from the data source is reported with code 404.
        player.handlePlayerError("Event{error{error=HttpDataSource$InvalidResponseCodeException: Response code: 404}}");
        assertError(player, R.string.error_player_invalid_file, "404");
        player.handlePlayerError("Event{error{error=BehindLiveWindowException}}");
        // After the earlier dismissals, a behind-live-window error must leave errorDialog null.
        assertEquals(null, player.errorDialog);
    }

    /**
     * Checks the dialog text, then that the newest log entry under PlaybackTracker's tag starts
     * with the code, a colon and a space, then the message. It dismisses the dialog and idles, so
     * the next error starts with no dialog open.
     */
    private static void assertError(DetailBrightcovePlayerActivity player, int message, String code) {
        assertNotNull(player.errorDialog);
        TextView text = player.errorDialog.findViewById(android.R.id.message);
        assertEquals(player.getString(message), text.getText().toString());
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag(PlaybackTracker.TAG);
        assertTrue(reports.get(reports.size() - 1).msg.startsWith(code + ": " + player.getString(message)));
        player.errorDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The profile's XDR marks as the server holds them, newest first. */
    static JsonNode xdr() {
        try {
            // Reads the base URL from the btg.baseUrl system property. Any failure becomes an
            // IllegalStateException, which ends the surrounding wait instead of being retried.
            return new ObjectMapper().readTree(new URL(System.getProperty("btg.baseUrl") + "/bc/xdr?profile=prof-1"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
