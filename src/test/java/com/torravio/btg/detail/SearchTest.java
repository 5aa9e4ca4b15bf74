/*
 * Covers search from the main toolbar's dialog to results, detail, favourites, the empty case and
 * the recent-search list. The search helper submits a query and returns the intent for
 * SearchActivity, which the test builds itself. Results and favourite changes arrive
 * asynchronously, so Await.until polls for them. card forces a layout so rows exist before their
 * views are clicked. The two queries made earlier are the ones the recent list later shows.
 */
package com.torravio.btg.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.torravio.btg.acct.Await;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.activity.DetailActivity;
import com.torravio.btg.presentation.ui.activity.MainActivity;
import com.torravio.btg.presentation.ui.activity.SearchActivity;
import com.torravio.btg.presentation.ui.fragment.SearchFragment;
import com.torravio.btg.presentation.ui.widgets.CustomDialogSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ProfileManager;

/** Job 13: the toolbar's search dialog keeps recent searches; a query lists the server's matches, which open their detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * getNextStartedActivity consumes the captured intent, so later checks on main see only newer
     * starts. Dismissing the dialog and idling the looper leaves it closed for the next call.
     */
    static Intent search(MainActivity main, String query) {
        CustomDialogSearch dialog = main.searchDialog;
        shadowOf(main).clickMenuItem(R.id.action_search);
        dialog.mAutoCompleteTextvView.setText(query);
        // The IME_ACTION_SEARCH editor action submits the text as the keyboard's search key would.
        dialog.mAutoCompleteTextvView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    /**
     * Unspecified measure specs plus a 1000 by 3000 layout make the rows. getChildAt counts
     * laid-out children, which match adapter positions only while the list is unscrolled.
     */
    static View card(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(position);
    }

    @Test
    public void suggestionsResultsDetailAndEmptyState() throws Exception {
        Session.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search(main, "desert")).setup().get();
        SearchFragment fragment = (SearchFragment) results.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        Await.until(() -> fragment.mRecyclerSearch.getAdapter() != null);
        // The query "desert" returns two matches, with movie-1 first.
        assertEquals(2, fragment.allItems.size());
        Asset movie = (Asset) fragment.allItems.get(0);
        assertEquals("movie-1", movie.getId());

        card(fragment.mRecyclerSearch, 0).findViewById(R.id.ll_detail).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("movie-1", ((Asset) detail.getSerializableExtra("EXTRA_ELEMENT")).getId());

        // The card is laid out again before each click. The first click adds movie-1 to the
        // watchlist and the second removes it, each change awaited because it completes
        // asynchronously.
        card(fragment.mRecyclerSearch, 0).findViewById(R.id.imgFav).performClick();
        Await.until(() -> ProfileManager.isFavourite("movie-1"));
        assertTrue(DetailTest.watchlist().contains("movie-1"));
        card(fragment.mRecyclerSearch, 0).findViewById(R.id.imgFav).performClick();
        Await.until(() -> !ProfileManager.isFavourite("movie-1"));
        assertFalse(DetailTest.watchlist().contains("movie-1"));

        // A query with no matches must show tv_nothing, awaited because the answer comes from the
        // server.
        SearchActivity none = Robolectric.buildActivity(SearchActivity.class, search(main, "zzzz")).setup().get();
        Await.until(() -> none.findViewById(R.id.tv_nothing).getVisibility() == View.VISIBLE);

        // the dialog opens on the recent searches of the profile, newest first, and filters them as one types
        CustomDialogSearch dialog = main.searchDialog;
        shadowOf(main).clickMenuItem(R.id.action_search);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recent = dialog.mRecyclerView;
        // The two entries come from the queries "desert" and "zzzz" above. Typing "des" leaves
        // one, and clicking it searches again with the full stored text in BUNDLE_SEARCH.
        assertEquals(2, recent.getAdapter().getItemCount());
        dialog.mAutoCompleteTextvView.setText("des");
        assertEquals(1, recent.getAdapter().getItemCount());
        card(recent, 0).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals("desert", again.getStringExtra("BUNDLE_SEARCH"));
    }
}
