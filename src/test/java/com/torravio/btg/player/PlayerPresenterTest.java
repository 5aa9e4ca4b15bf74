/*
 * Calls DetailPlayerPresenter's request methods directly, with no activity, against local servers
 * started once per class. A recording View stores each callback's argument under a key. The await
 * helper sleeps and idles the main looper until that key appears. Each request is awaited before
 * the next, and the checks cover a valid version, the licence URI and video id, a token, user type
 * Normal and watermark position 2.
 */
package com.torravio.btg.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.watermark.ResponseWatermark;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import localserver.LocalServers;
import unnamed.ApiBase;
import unnamed.BrightcovePlayerPresenter;
import unnamed.DetailPlayerPresenter;

/**
 * The player's requests through DetailPlayerPresenter (VideoPresenter underneath) against the
 * local servers: version check, licence channel, account token, user type and watermark reach the
 * player view under its own callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPresenterTest {

    @BeforeClass
    public static void servers() {
        // BeforeClass starts the servers once, so all tests in the class share one base.
        ApiBase.baseOverride = LocalServers.start();
    }

    /**
     * Each callback stores its latest argument under its own key, and a repeat overwrites it.
     * onConnectionChanged stores nothing, so it can't be awaited.
     */
    static class View implements DetailPlayerPresenter.MatchVideoMvpView {
        final Map<String, Object> got = new HashMap<>();

        @Override public void onVersionCheck(boolean valid) { got.put("version", valid); }
        @Override public void onTokenReceived(String accountToken, String adConfigId) { got.put("token", accountToken); }
        @Override public void onUserTypeReceived(String userType) { got.put("userType", userType); }
        @Override public void onAkamaiTokenReceived(String akamaiToken) { got.put("akamai", akamaiToken); }
        @Override public void onAssetLicenseLoaded(Asset asset) { got.put("licence", asset); }
        @Override public void onAssetFetched(Asset asset) { got.put("fetched", asset); }
        @Override public void onAssetLoaded(Asset asset) { got.put("loaded", asset); }
        @Override public void onWatermark(ResponseWatermark watermarkResponse) { got.put("watermark", watermarkResponse); }
        @Override public void showCommunicationError(String errorMessage) { got.put("error", errorMessage); }
        @Override public void onLoadError(Throwable throwable) { got.put("failure", throwable); }
        @Override public void onTimeChangeDetected() { got.put("clock", true); }
        @Override public void onConnectionChanged(boolean isConnected) { }
        @Override public void onAssetForName(Asset asset) { got.put("forName", asset); }
        @Override public void onAssetUpdated(Asset asset) { got.put("updated", asset); }
    }

    /**
     * Polls for at most 200 rounds of 25 ms, about five seconds. The failure message then lists
     * every key received so far.
     */
    private static void await(View view, String key) throws InterruptedException {
        for (int i = 0; i < 200 && !view.got.containsKey(key); i++) {
            // The sleep lets the request progress, and the idle runs whatever it posted to the
            // main looper, so results delivered either way are seen.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no " + key + " in " + view.got, view.got.containsKey(key));
    }

    @Test
    public void playerRequestsReachThePlayerCallbacks() throws Exception {
        View view = new View();
        // The presenter is typed as its BrightcovePlayerPresenter base, so the requests below go
        // through that type.
        BrightcovePlayerPresenter<DetailPlayerPresenter.MatchVideoMvpView> presenter = new DetailPlayerPresenter<>();
        presenter.attachView(view);

        presenter.checkVersion("android", "1");
        await(view, "version");
        assertEquals(true, view.got.get("version"));

        presenter.requestLicense("ch-sports");
        await(view, "licence");
        Asset channel = (Asset) view.got.get("licence");
        // The licence URI must end in the /bc/license path, and the channel's first rendition must
        // carry v-ch-sports.
        assertTrue(channel.getMetadata().getWidevineLicenseUri().endsWith("/bc/license"));
        assertEquals("v-ch-sports", channel.getRenditions().get(0).getVideoId());

        presenter.requestAccountToken("prog-sports-1", "SKY-1", "ch-sports");
        await(view, "token");
        assertNotNull(view.got.get("token"));

        presenter.requestUserType("SKY-1");
        await(view, "userType");
        assertEquals("Normal", view.got.get("userType"));

        presenter.requestWatermark("SKY-1", "job-sports");
        await(view, "watermark");
        // Only the first watermark is read, and its position id must be 2.
        assertEquals(2, ((ResponseWatermark) view.got.get("watermark")).getWatermarks().get(0).getPosition().getId());
    }
}
