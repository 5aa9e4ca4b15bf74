/*
 * Runs the favourites tab of MainActivity against the session that Session.start sets up. It
 * checks that the first continue-watching asset and its playhead come from the server, and that
 * the favourite contents are exactly the watchlist plus the Toolbox favourites that DetailTest
 * reports. It removes the first favourite through its card's button, waits for the reloaded list,
 * and finally adds that item back on the server so other tests see the same favourites.
 */
package com.torravio.btg.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torravio.btg.acct.Await;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.presentation.ui.activity.MainActivity;
import com.torravio.btg.presentation.ui.fragment.FavouriteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.tabs.TabLayout;
import com.torravio.btg.data.model.Ooyala.favourite.AddFavouriteOoyala;

import unnamed.ApiBase;
import unnamed.BrightcoveClient;

/** Job 15: the favourites tab lists continue-watching items and the profile's favourites; removing one updates the list. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * The items are expected to be Asset or Content; anything else fails the cast to Content. The
     * ids are returned in list order.
     */
    static List<String> ids(List<Object> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) ids.add(item instanceof Asset ? ((Asset) item).getId() : ((Content) item).getId());
        return ids;
    }

    @Test
    public void favouritesAndContinueWatching() throws Exception {
        Session.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.getTabLayout();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The favourites tab is the one tagged 5, found the same way as the account tab in
            // AccountTest.
            if ((Integer) tabs.getTabAt(i).getTag() == 5) tabs.getTabAt(i).select();
        }
        FavouriteFragment favourites = (FavouriteFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The adapter is set only once the data has arrived, so it serves as the sign that the
        // lists below are filled.
        Await.until(() -> favourites.adapter != null);

        // continue watching: the profile's XDR item with its position
        assertEquals("movie-1", ((Asset) favourites.assets.get(0)).getId());
        // The playhead is compared in seconds with a tolerance of 0.1. 1260 s is the position the
        // server reports for movie-1.
        assertEquals(1260, favourites.brightcoveItems.get(0).getPlayhead_seconds(), 0.1);
        List<String> expected = new ArrayList<>(DetailTest.watchlist());
        expected.addAll(DetailTest.toolboxFavourites());
        assertTrue(ids(favourites.contents).containsAll(expected));
        // containsAll together with the size check asks for the same ids as the two server lists,
        // in any order.
        assertEquals(expected.size(), favourites.contents.size());

        // the favourites grid follows the header row; removing the first one reloads the list
        RecyclerView grid = favourites.mRecyclerFavorite;
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 3000);
        String removed = ids(favourites.contents).get(0);
        // The first favourite's card is child 1, after the header row. The grid was laid out first
        // so that this child exists.
        View card = grid.getChildAt(1);
        card.findViewById(R.id.imgFav).performClick();
        // The null checks keep the wait from failing while a reload replaces the list or the
        // adapter. The wait ends when the list holds one item fewer.
        Await.until(() -> favourites.contents != null && favourites.adapter != null
                && favourites.contents.size() == expected.size() - 1);
        assertFalse(ids(favourites.contents).contains(removed));
        // The removed id is also gone from the server's watchlist, not only from the fragment's
        // list.
        assertFalse(DetailTest.watchlist().contains(removed));

        // the server's favourites as they were, for the other tests
        boolean[] restored = new boolean[1];
        // The removed id is added back for the same account and profile. The test waits for
        // onSuccess so that the server is restored before the test ends.
        BrightcoveClient.addFavourite(new AddFavouriteOoyala("acct-1001", "prof-1", removed), new ApiBase.ApiCallback() {
            @Override public void onSuccess(Object result, long requestId) { restored[0] = true; }
        });
        Await.until(() -> restored[0]);
    }
}
