/*
 * Opens DetailActivity the way a card does, with the element serialized into the EXTRA_ELEMENT
 * extra. It checks that the fragment shown matches the element's type and displays its details.
 * Before each test a session is started and seven known assets are fetched by id into a shared map
 * that the tests pick from. Small helpers read the shown fragment, a text view or a list's item
 * count. The watchlist and toolbox-favourite helpers query the server directly, so favourite
 * toggles made through the UI are checked where they are stored. Each toggle is pressed twice, so
 * server state ends as it was found.
 */
package com.torravio.btg.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torravio.btg.acct.Await;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseGetFavoritesToolbox;
import com.torravio.btg.presentation.ui.activity.DetailActivity;
import com.torravio.btg.presentation.ui.activity.SeeAllActivity;
import com.torravio.btg.presentation.ui.fragment.ConcertDetailFragment;
import com.torravio.btg.presentation.ui.fragment.DefaultDetailFragment;
import com.torravio.btg.presentation.ui.fragment.HighLightsReplayDetailFragment;
import com.torravio.btg.presentation.ui.fragment.MatchDetailFragment;
import com.torravio.btg.presentation.ui.fragment.MovieDetailFragment;
import com.torravio.btg.presentation.ui.fragment.SerieDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiBase;
import unnamed.TbxApi;
import unnamed.BrightcoveClient;
import unnamed.ContentImageLoader;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;

/** Jobs 16, 18, 20: each detail type opens from the intent a card builds; favourite and share from a detail. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    static final Map<String, Asset> assets = new HashMap<>();

    @Before
    public void session() throws Exception {
        Session.start();
        assets.clear();
        // One search with comma-joined ids and a limit of 10 covers all seven assets in one call.
        // The wait below requires all seven to have arrived before any test runs.
        BrightcoveClient.searchAssetsById("movie-1,series-1,5001,concert-1,replay-1,ep-1-1,placeholder-1", 10,
                new ApiBase.ApiCallback() {
                    @Override public void onSuccess(Object result, long requestId) {
                        for (Asset a : ((ResponseAsset) result).getAssets()) assets.put(a.getId(), a);
                    }
                });
        Await.until(() -> assets.size() == 7);
    }

    /** The activity as PlayerBaseFragment.openDetail starts it. */
    static DetailActivity open(Object element) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        // The element goes in as a Serializable; callers here pass either an Asset or a Content.
        intent.putExtra("EXTRA_ELEMENT", (Serializable) element);
        // setup takes the activity through create, start and resume, so its detail fragment is
        // placed when this returns.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    static Fragment shown(DetailActivity activity) {
        // Returns whatever fragment the activity placed in its content container, or null if none
        // is there yet.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int items(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A list with no adapter yet counts as zero, so waits keep polling instead of failing on
        // null.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void eachTypeOpensWithItsDetails() throws Exception {
        // Movie: the title, year, description and cast come from the asset. The related list fills
        // asynchronously, and its see-more button must open SeeAllActivity.
        DetailActivity movie = open(assets.get("movie-1"));
        assertTrue(shown(movie) instanceof MovieDetailFragment);
        assertEquals("Desert Run", text(movie, R.id.tv_title));
        assertTrue(text(movie, R.id.tv_detail).contains("2019"));
        assertEquals("A courier crosses the desert against the clock.", text(movie, R.id.tv_description));
        assertTrue(text(movie, R.id.tv_cast).contains("Lena Ortiz, Tom Brandt"));
        Await.until(() -> items(movie, R.id.recyclerview_related) > 0);
        movie.findViewById(R.id.ll_see_more).performClick();
        Intent seeAll = shadowOf(movie).getNextStartedActivity();
        assertEquals(SeeAllActivity.class.getName(), seeAll.getComponent().getClassName());
        // The see-all screen is built from the started intent and must show as many items as the
        // related list.
        SeeAllActivity relatedList = Robolectric.buildActivity(SeeAllActivity.class, seeAll).setup().get();
        assertEquals(items(movie, R.id.recyclerview_related), items(relatedList, R.id.recycler_favorite));

        DetailActivity series = open(assets.get("series-1"));
        assertTrue(shown(series) instanceof SerieDetailFragment);
        // The two seasons load asynchronously, so the text checks wait for them. The detail line
        // must end with the count, for example 2 followed by the seasons label, and the first
        // season is the one selected.
        Await.until(() -> items(series, R.id.recyclerview_season) == 2);
        assertEquals("Northern Lights", text(series, R.id.tv_title));
        assertTrue(text(series, R.id.tv_detail).endsWith("2 " + series.getString(R.string.detail_serie_seasons)));
        assertEquals("Season 1", text(series, R.id.text_season));
        // Once the seasons are shown, the loading indicator must be gone.
        assertFalse(series.progressIndicator.isShowing());

        // The asset with id 5001 must open the match layout.
        DetailActivity match = open(assets.get("5001"));
        assertTrue(shown(match) instanceof MatchDetailFragment);
        assertEquals("Rivers United vs Lakeside FC", text(match, R.id.tv_title));

        DetailActivity concert = open(assets.get("concert-1"));
        assertTrue(shown(concert) instanceof ConcertDetailFragment);
        assertEquals("Midnight Strings Live", text(concert, R.id.tv_title));
        // The place line is the localized prefix, a space, then the country.
        assertEquals(concert.getString(R.string.detail_concert_place) + " Colombia", text(concert, R.id.tv_place));
        Content[] tbxConcert = new Content[1];
        // The same concert from the Toolbox catalogue arrives as a Content. It opens a layout
        // whose title view is txtTitulo, not tv_title.
        TbxApi.getSeriesContents("tbx-concert-1", "", 1, new ApiBase.ApiCallback() {
            @Override public void onSuccess(Object result, long requestId) { tbxConcert[0] = ((ResponseContent) result).getContents().get(0); }
        });
        Await.until(() -> tbxConcert[0] != null);
        assertEquals("Midnight Strings Live", text(open(tbxConcert[0]), R.id.txtTitulo));

        DetailActivity replay = open(assets.get("replay-1"));
        assertTrue(shown(replay) instanceof HighLightsReplayDetailFragment);
        assertEquals("Replay: City Derby", text(replay, R.id.tv_title));

        // An episode falls back to DefaultDetailFragment, whose info line starts with the rating
        // and a space.
        DetailActivity episode = open(assets.get("ep-1-1"));
        assertTrue(shown(episode) instanceof DefaultDetailFragment);
        assertEquals("Northern Lights S1 E1 - Arrival", text(episode, R.id.txtTitulo));
        assertTrue(text(episode, R.id.txtInfo).startsWith("TV-14 "));

        // This asset does not show its final layout at once. The fragment becomes the series one
        // only after loading, so both the type and the season count are awaited.
        DetailActivity toolbox = open(assets.get("placeholder-1"));
        Await.until(() -> shown(toolbox) instanceof SerieDetailFragment);
        Await.until(() -> items(toolbox, R.id.recyclerview_season) == 2);
        assertEquals("Northern Lights", text(toolbox, R.id.tv_title));
    }

    @Test
    public void anAssetWithoutMetadataOpensAndAnErrorWithoutMessageShows() throws Exception {
        // Assets built from minimal JSON (id, type and display name only) must still open. The
        // movie shows its title in tv_title, the program in the default layout's txtTitulo.
        Asset movie = DeviceUtils.fromJson("{\"id\":\"bare-1\",\"type\":\"movie\",\"display_name\":\"Bare\"}", Asset.class);
        assertEquals("Bare", text(open(movie), R.id.tv_title));
        Asset program = DeviceUtils.fromJson("{\"id\":\"bare-2\",\"type\":\"program\",\"display_name\":\"Bare\"}", Asset.class);
        assertEquals("Bare", text(open(program), R.id.txtTitulo));

        // showError is called with an exception that has no message. The test only requires that
        // this call returns without throwing.
        DetailActivity episode = open(assets.get("ep-1-1"));
        ((DefaultDetailFragment) shown(episode)).showError(new IOException());
    }

    static List<String> watchlist() throws Exception {
        // Java does not allow generic array creation, so a raw List array serves as the result
        // slot. The callback writes it and the caller waits on it.
        List<String>[] ids = new List[1];
        BrightcoveClient.getWatchlist("acct-1001", "prof-1", new ApiBase.ApiCallback() {
            // The watchlist arrives as a String array of asset ids.
            @Override public void onSuccess(Object result, long requestId) { ids[0] = Arrays.asList((String[]) result); }
        });
        Await.until(() -> ids[0] != null);
        return ids[0];
    }

    static List<String> toolboxFavourites() throws Exception {
        List<String>[] ids = new List[1];
        TbxApi.getFavorites("tbx-prof-1", new ApiBase.ApiCallback() {
            @Override public void onSuccess(Object result, long requestId) {
                // The Toolbox favourites response's result list holds the favourite content ids.
                ids[0] = ((ResponseGetFavoritesToolbox) result).getResult();
            }
        });
        Await.until(() -> ids[0] != null);
        return ids[0];
    }

    @Test
    public void favouriteFromDetailAndCardThenShare() throws Exception {
        DetailActivity movie = open(assets.get("movie-1"));
        // The first click adds movie-1. The wait follows the local favourite flag, then the server
        // watchlist is checked directly.
        movie.findViewById(R.id.ll_fav).performClick();
        Await.until(() -> ProfileManager.isFavourite("movie-1"));
        assertTrue(watchlist().contains("movie-1"));
        // The second click removes it again, leaving the server as it was.
        movie.findViewById(R.id.ll_fav).performClick();
        Await.until(() -> !ProfileManager.isFavourite("movie-1"));
        assertFalse(watchlist().contains("movie-1"));

        // the related card of movie-2: its favourite toggles on the server, then back
        Await.until(() -> items(movie, R.id.recyclerview_related) > 0);
        RecyclerView related = movie.findViewById(R.id.recyclerview_related);
        // A RecyclerView creates child views only after measure and layout. Laying it out at 1000
        // by 1000 makes the first card exist, so getChildAt(0) is not null.
        related.measure(0, 0);
        related.layout(0, 0, 1000, 1000);
        // The starting state is not assumed. The check is that it flips and then flips back.
        boolean was = ProfileManager.isFavourite("movie-2");
        related.getChildAt(0).findViewById(R.id.imgFav).performClick();
        Await.until(() -> ProfileManager.isFavourite("movie-2") != was);
        assertEquals(!was, watchlist().contains("movie-2"));
        related.getChildAt(0).findViewById(R.id.imgFav).performClick();
        Await.until(() -> ProfileManager.isFavourite("movie-2") == was);
        assertEquals(was, watchlist().contains("movie-2"));

        Content[] content = new Content[1];
        TbxApi.getSeriesContents("tbx-movie-1", "", 1, new ApiBase.ApiCallback() {
            @Override public void onSuccess(Object result, long requestId) { content[0] = ((ResponseContent) result).getContents().get(0); }
        });
        Await.until(() -> content[0] != null);
        DetailActivity toolbox = open(content[0]);
        // saved holds the server's state before the click. The wait needs both the local
        // favourites preference to exist and the local flag to differ from saved.
        boolean saved = toolboxFavourites().contains("tbx-movie-1");
        toolbox.findViewById(R.id.ll_fav).performClick();
        Await.until(() -> PreferenceStore.get(String[].class, "FAVORITES_TOOLBOX", null) != null
                && ContentImageLoader.isToolboxFavorite("tbx-movie-1") != saved);
        assertEquals(!saved, toolboxFavourites().contains("tbx-movie-1"));
        toolbox.findViewById(R.id.ll_fav).performClick();
        Await.until(() -> ContentImageLoader.isToolboxFavorite("tbx-movie-1") == saved);
        assertEquals(saved, toolboxFavourites().contains("tbx-movie-1"));

        // Sharing wraps a send intent in a chooser, and the shared text must end with the asset id
        // as its last path segment.
        movie.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(movie).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/movie-1"));
    }
}
