package com.torravio.btg.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.google.android.material.tabs.TabLayout;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.presentation.ui.fragment.HomeFragment;
import com.torravio.btg.presentation.ui.fragment.NetworksFragment;
import com.torravio.btg.presentation.ui.fragment.OnDemandFragment;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
    assertFalse(activity.progressIndicator.isShowing());
    // "Featured" feeds the carousel, "Live now" becomes a row
    assertTrue(HomeFragment.getActiveInstance().mLinearContainer.getChildCount() > 0);
    assertNotNull(home.mViewPager.getAdapter());

    // "see more" of a row opens its list
    home.mLinearContainer.findViewById(com.torravio.btg.R.id.ll_see_more).performClick();
    android.content.Intent seeAll = shadowOf(activity).getNextStartedActivity();
    assertEquals(SeeAllActivity.class.getName(), seeAll.getComponent().getClassName());
    assertNotNull(seeAll.getStringExtra("EXTRA_TITLE"));

    // pull to refresh: a drag down on the page loads the home section again
    home.mLinearContainer.removeAllViews();
    long time = SystemClock.uptimeMillis();
    for (int y = 20; y <= 320; y += 50) {
      int action = y == 20 ? MotionEvent.ACTION_DOWN : y == 320 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      home.mSwipeRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100, y, 0));
    }
    assertTrue(home.mSwipeRefresh.isRefreshing());
    // then the spinner (the layout's second child) moves into place in a view animation, which runs as it is drawn:
    // dated back by its duration, it ends in the next frames and calls the refresh listener
    Animation spinner = home.mSwipeRefresh.getChildAt(1).getAnimation();
    spinner.setStartTime(-spinner.getDuration());
    Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    home.mSwipeRefresh.draw(canvas);
    home.mSwipeRefresh.draw(canvas);
    await(() -> home.mLinearContainer.getChildCount() > 0);
  }

  @Test public void tabsSwitchScreens() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    TabLayout tabs = activity.getTabLayout();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if ((Integer) tabs.getTabAt(i).getTag() == 4) tabs.getTabAt(i).select();
    }
    await(() -> activity.getSupportFragmentManager().findFragmentById(
        com.torravio.btg.R.id.main_container) instanceof NetworksFragment);

    // a recreated main screen keeps its section: On Demand stays selected and loads its list
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if ((Integer) tabs.getTabAt(i).getTag() == 1) tabs.getTabAt(i).select();
    }
    controller.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    MainActivity recreated = controller.get();
    assertEquals(1, recreated.getTabLayout().getSelectedTabPosition());
    await(() -> recreated.getSupportFragmentManager().findFragmentById(com.torravio.btg.R.id.main_container)
        instanceof OnDemandFragment
        && ((OnDemandFragment) recreated.getSupportFragmentManager().findFragmentById(
            com.torravio.btg.R.id.main_container)).mRecyclerOnDemand.getAdapter() != null);
  }
}
