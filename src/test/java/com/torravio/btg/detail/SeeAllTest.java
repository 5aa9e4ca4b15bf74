/*
 * Checks both ways SeeAllActivity gets its list. One intent comes from a home row's see-more
 * button. The other is built here with a title and a section component. The collection's list is
 * checked right after setup. The section's pages arrive asynchronously, so the test waits until
 * two Content items are present.
 */
package com.torravio.btg.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torravio.btg.acct.Await;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.webapi.Component;
import com.torravio.btg.presentation.ui.activity.MainActivity;
import com.torravio.btg.presentation.ui.activity.SeeAllActivity;
import com.torravio.btg.presentation.ui.fragment.HomeFragment;
import com.torravio.btg.presentation.ui.fragment.SeeAllFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceUtils;

/** Job 14: a home collection's "see more" lists its items; a section component lists its pages. */
@RunWith(RobolectricTestRunner.class)
public class SeeAllTest {

    /**
     * Looked up on each call, so every check reads the fragment now in content_fragment.
     */
    static SeeAllFragment shown(SeeAllActivity activity) {
        return (SeeAllFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    @Test
    public void collectionAndSectionLists() throws Exception {
        Session.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home rows appear only after the home section loads, so both the instance and a first
        // child are polled for.
        Await.until(() -> HomeFragment.getActiveInstance() != null
                && HomeFragment.getActiveInstance().mLinearContainer.getChildCount() > 0);
        HomeFragment.getActiveInstance().mLinearContainer.getChildAt(0).findViewById(R.id.ll_see_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SeeAllActivity.class.getName(), intent.getComponent().getClassName());

        SeeAllActivity collection = Robolectric.buildActivity(SeeAllActivity.class, intent).setup().get();
        assertEquals("Live now", collection.getSupportActionBar().getTitle().toString());
        assertEquals(2, shown(collection).adapter.getItemCount());
        // The collection keeps server order, with ch-sports first of its two items.
        assertEquals("ch-sports", ((Asset) shown(collection).items.get(0)).getId());

        // a section component, as the on-demand screen passes it: its items come page by page
        Component component = DeviceUtils.fromJson("{\"id\": \"cmp-films-all\", \"section\": \"peliculas\"}", Component.class);
        Intent section = new Intent(RuntimeEnvironment.getApplication(), SeeAllActivity.class)
                .putExtra("EXTRA_TITLE", "All films").putExtra("EXTRA_COMPONENT", component);
        SeeAllActivity films = Robolectric.buildActivity(SeeAllActivity.class, section).setup().get();
        // Only Content instances are counted, so other item types in the list don't meet the wait
        // condition.
        Await.until(() -> shown(films).items.stream().filter(item -> item instanceof Content).count() == 2);
    }
}
