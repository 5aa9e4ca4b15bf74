package com.torravio.btg.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.presentation.ui.fragment.HomeFragment;
import com.torravio.btg.presentation.ui.fragment.NetworksFragment;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiBase;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;

/** The main screen with a stored session and profile, against the local servers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Before public void session() {
    ApiBase.baseOverride = localserver.LocalServers.start();
    // the configuration step of the start flow names the served countries
    ProfileManager.primaryLocalities.add("MX");
    PreferenceStore.put("GIGYA", DeviceUtils.fromJson(
        "{\"data\":{\"sky_account_id\":\"acct-1001\",\"sky_uuid\":\"uuid-1\",\"locality_code\":\"MX\"}}",
        UserGigya.class), true);
    PreferenceStore.put("GIGYA_PROFILE", "{\"id\":\"prof-1\",\"name\":\"Ana\",\"toolboxId\":\"tbx-prof-1\"}", true);
  }

  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  @Test public void homeShowsCarouselAndCollectionsOfTheHomeSection() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    await(() -> HomeFragment.getActiveInstance() != null
        && HomeFragment.getActiveInstance().carouselAdapter != null);
    HomeFragment home = HomeFragment.getActiveInstance();
    // "Featured" feeds the carousel, "Live now" becomes a row
    assertTrue(HomeFragment.getActiveInstance().mLinearContainer.getChildCount() > 0);
    assertNotNull(home.mViewPager.getAdapter());

    // "see more" of a row opens its list
    home.mLinearContainer.findViewById(com.torravio.btg.R.id.ll_see_more).performClick();
    android.content.Intent seeAll = shadowOf(activity).getNextStartedActivity();
    assertEquals(SeeAllActivity.class.getName(), seeAll.getComponent().getClassName());
    assertNotNull(seeAll.getStringExtra("EXTRA_TITLE"));

    // pull to refresh loads the home section again
    home.mLinearContainer.removeAllViews();
    java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(home.mSwipeRefresh)).onRefresh();
    await(() -> home.mLinearContainer.getChildCount() > 0);
  }

  @Test public void tabsSwitchScreens() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TabLayout tabs = activity.getTabLayout();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if ((Integer) tabs.getTabAt(i).getTag() == 4) tabs.getTabAt(i).select();
    }
    await(() -> activity.getSupportFragmentManager().findFragmentById(
        com.torravio.btg.R.id.main_container) instanceof NetworksFragment);
  }
}
