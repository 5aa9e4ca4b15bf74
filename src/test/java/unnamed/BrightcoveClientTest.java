/*
 * Runs the catalogue client's calls against the local servers and holds the Recorder and await
 * helpers that the other client tests import. Each call reports into a Recorder; await polls until
 * done is set, idling the main looper so callbacks posted there run on the test thread, then
 * returns the recorded result. ids turns an asset response into its id list for comparisons. Tests
 * that change favourites read the server's list back to see the effect.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Ooyala.collection.CollectionsOoyala;
import com.torravio.btg.data.model.Ooyala.collection.ResponseCollection;
import com.torravio.btg.data.model.Ooyala.favourite.AddFavouriteOoyala;
import com.torravio.btg.data.model.Ooyala.favourite.ResponseEmptyOoyala;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The catalogue calls through BrightcoveClient against the local servers. */
@RunWith(RobolectricTestRunner.class)
public class BrightcoveClientTest {

    @Before
    public void servers() {
        ApiBase.baseOverride = localserver.LocalServers.start();
    }

    /**
     * onFailure stores the result as well as the error, so a failure that carries a body can leave
     * error null with result holding that body.
     */
    static class Recorder implements ApiBase.ApiCallback {
        Object result;
        Throwable error;
        boolean done;

        @Override public void onSuccess(Object result, long tag) { this.result = result; done = true; }
        @Override public void onFailure(Object result, Throwable error, long tag) { this.result = result; this.error = error; done = true; }
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about five seconds; the sleep gives background
     * requests time and idle runs the callbacks they post to the main looper.
     */
    static Object await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 200 && !recorder.done; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with "no answer" when neither callback came; otherwise the result is returned even
        // from a failure, so callers check error themselves.
        assertTrue("no answer", recorder.done);
        return recorder.result;
    }

    /**
     * The cast assumes an asset response; any other type throws ClassCastException.
     */
    private static List<String> ids(Object response) {
        List<String> ids = new ArrayList<>();
        for (Asset asset : ((ResponseAsset) response).getAssets()) {
            ids.add(asset.getId());
        }
        return ids;
    }

    @Test
    public void assetsByIdsAsTheHomePagingJoinsThemAndByQuery() throws Exception {
        // ContentPresenter joins a page of ids with spaces and repeats the first one.
        Recorder page = new Recorder();
        // The repeated id comes back only once, and the answer follows the name sort rather than
        // the order the ids were sent in.
        BrightcoveClient.searchAssets("series-1 series-1 movie-1", "all", "name", 2, page);
        assertEquals(List.of("movie-1", "series-1"), ids(await(page)));

        Recorder search = new Recorder();
        // The trailing asterisks make prefix matches on name or actor; with the movie,series type
        // filter only one movie is expected.
        BrightcoveClient.queryAssetsByTypeAndLabels("(display_name:desert* OR metadata.actor:desert*) AND metadata.allowed-countries:co",
                "all", "live-start-time", 200, "movie,series", search);
        assertEquals(List.of("movie-1"), ids(await(search)));
    }

    @Test
    public void homeCollectionsThenTheirAssets() throws Exception {
        Recorder collections = new Recorder();
        // A home section in country co gives two collections, listed in name order.
        BrightcoveClient.searchCollections("(metadata.custom-metadata.custom-key:Section AND metadata.custom-metadata.custom-value:home)"
                + " AND (metadata.custom-metadata.custom-key:allowed-countries AND metadata.custom-metadata.custom-value:co)", "name", "all", collections);
        List<String> found = new ArrayList<>();
        for (CollectionsOoyala c : ((ResponseCollection) await(collections)).getResults()) {
            found.add(c.getId());
        }
        assertEquals(List.of("col-home-featured", "col-home-live"), found);

        Recorder assets = new Recorder();
        BrightcoveClient.getAssetsByCollection("col-demand-movies", "all", "name", 10000, assets);
        assertEquals(List.of("movie-1", "movie-2"), ids(await(assets)));
    }

    @Test
    public void channelScheduleWindowGivesTheProgrammeOnNow() throws Exception {
        long now = System.currentTimeMillis();
        Recorder schedule = new Recorder();
        // The window runs from one minute ago to four hours ahead with a limit of 1, so the single
        // result is the programme on now.
        BrightcoveClient.getAssetsByChannelAndTime("ch-sports", "live-start-time", 1,
                DateUtils.formatUtcDate(new Date(now - 60 * 1000L)), DateUtils.formatUtcDate(new Date(now + 4 * 60 * 60 * 1000L)), schedule);
        assertEquals(List.of("prog-sports-1"), ids(await(schedule)));

        Recorder channel = new Recorder();
        BrightcoveClient.getChannelById("ch-sports", channel);
        assertEquals("job-sports", ((ResponseAsset) await(channel)).getAssets().get(0).getMetadata().getBrightcoveLiveJobId());
    }

    @Test
    public void watchlistAddAndRemoveChangeTheServersList() throws Exception {
        // The same favourite object is used for adding and removing, so both calls name the same
        // account, profile and asset.
        AddFavouriteOoyala favourite = new AddFavouriteOoyala("acct-1001", "prof-2", "movie-1");
        Recorder add = new Recorder();
        BrightcoveClient.addFavourite(favourite, add);
        assertTrue(await(add) instanceof ResponseEmptyOoyala);
        Recorder list = new Recorder();
        BrightcoveClient.getWatchlist("acct-1001", "prof-2", list);
        // The watchlist answers with a plain array of asset ids.
        assertArrayEquals(new String[]{"movie-1"}, (String[]) await(list));

        Recorder remove = new Recorder();
        BrightcoveClient.removeFavourite(favourite, remove);
        await(remove);
        Recorder after = new Recorder();
        // The list is read back through a second call, which must be empty after the removal.
        BrightcoveClient.getSkyAssets("acct-1001", "prof-2", after);
        assertArrayEquals(new String[0], (String[]) await(after));
    }

    @Test
    public void unknownAccountGoesToTheErrorPath() throws Exception {
        Recorder list = new Recorder();
        BrightcoveClient.getWatchlist("no-such-account", "prof-1", list);
        await(list);
        // The unknown account yields a String result containing "account not found" while error
        // stays null.
        assertTrue(list.error == null && list.result instanceof String && ((String) list.result).contains("account not found"));
    }
}
