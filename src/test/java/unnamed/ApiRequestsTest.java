/*
 * Runs the continue-watching, device and playback-token request helpers against the local servers,
 * reusing the Recorder and await helpers from BrightcoveClientTest. Every test points ApiBase at
 * the servers first. Within a test each step depends on the server state the earlier step changed:
 * a posted item must lead the list, and a renamed or deleted device must show in the next listing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.BrightcoveClientTest.await;

import com.torravio.btg.data.model.Akamai.ShortTokenResponse;
import com.torravio.btg.data.model.Brightcove.SignedTokenResponse;
import com.torravio.btg.data.model.Brightcove.UserDevice;
import com.torravio.btg.data.model.Brightcove.XdrBrightcoveItemResponse;
import com.torravio.btg.data.model.Ooyala.watermark.ResponseWatermark;
import com.torravio.btg.data.model.Ooyala.xdr.SendXDR;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/** Continue-watching, devices and playback token calls (ApiRequests, VideoApi, ShortTokenApi) against the local servers. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    @Before
    public void servers() {
        // @Before runs ahead of every test; start returns the same address each time, so this only
        // re-sets the override.
        ApiBase.baseOverride = localserver.LocalServers.start();
    }

    /**
     * If a call answers through onSuccessAt, the recorded result becomes the string "clock skew",
     * so the later cast to the response type fails with ClassCastException; the signed-token test
     * passes only when the plain onSuccess is used.
     */
    static class TimedRecorder extends BrightcoveClientTest.Recorder implements ApiBase.TimedCallback {
        @Override public void onSuccessAt(Date serverTime, Object result, long tag) { this.result = "clock skew"; done = true; }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void postedXdrComesFirstInTheContinueWatchingList() throws Exception {
        BrightcoveClientTest.Recorder post = new BrightcoveClientTest.Recorder();
        ApiRequests.postXdr(new SendXDR("acct-1001", "prof-1", "v-movie-2"), post);
        await(post);
        // error stays null unless onFailure was handed a throwable.
        assertEquals(null, post.error);

        BrightcoveClientTest.Recorder get = new BrightcoveClientTest.Recorder();
        ApiRequests.getXdrItems("vod", "", get);
        List<XdrBrightcoveItemResponse> items = (List<XdrBrightcoveItemResponse>) await(get);
        // The item just posted is expected first, and at least one other item must follow it.
        assertEquals("v-movie-2", items.get(0).getVideo_id());
        assertTrue(items.size() >= 2);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void devicesRenameAndDelete() throws Exception {
        BrightcoveClientTest.Recorder rename = new BrightcoveClientTest.Recorder();
        // The rename answers with the device list, whose first entry must carry the new name.
        ApiRequests.updateUserDevice("acct-1001", "user-1", "dev-1", "Kitchen TV", rename);
        List<UserDevice> renamed = (List<UserDevice>) await(rename);
        assertEquals("Kitchen TV", renamed.get(0).getName());

        BrightcoveClientTest.Recorder delete = new BrightcoveClientTest.Recorder();
        ApiRequests.deleteUserDevice("acct-1001", "user-1", "dev-2", delete);
        await(delete);
        BrightcoveClientTest.Recorder list = new BrightcoveClientTest.Recorder();
        ApiRequests.getUserDevices("acct-1001", "user-1", list);
        List<UserDevice> devices = (List<UserDevice>) await(list);
        assertEquals("dev-1", devices.get(0).getId());
        // After the delete, either one device is left or the second one is not dev-2.
        assertTrue(devices.size() == 1 || !"dev-2".equals(devices.get(1).getId()));
    }

    @Test
    public void playbackTokensAndWatermarks() throws Exception {
        TimedRecorder signed = new TimedRecorder();
        ApiRequests.getSignedToken("v-movie-1", null, "wm", signed);
        // A token of this form has three dot-separated parts; the dot is escaped because split
        // takes a regular expression.
        assertEquals(3, ((SignedTokenResponse) await(signed)).getJwt().split("\\.").length);

        BrightcoveClientTest.Recorder shortToken = new BrightcoveClientTest.Recorder();
        ShortTokenApi.getShortToken("jwt", shortToken);
        assertTrue(((ShortTokenResponse) await(shortToken)).getUrlToken().startsWith("hdnts="));

        BrightcoveClientTest.Recorder watermark = new BrightcoveClientTest.Recorder();
        VideoApi.getWatermark("job-sports", "wm", watermark);
        // The first watermark's position id is expected to be 2.
        assertEquals(2, ((ResponseWatermark) await(watermark)).getWatermarks().get(0).getPosition().getId());
    }
}
