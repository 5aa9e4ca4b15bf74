/*
 * Opens the main screen's on-demand, music and networks tabs and follows each to the screen it
 * leads to. The session reuses MainActivityTest's account and profile and adds a toolbox token.
 * openTab selects by Integer tag, not position, and returns the fragment in main_container. row
 * lays a list out at a fixed size so its holders exist. Loading is asynchronous, so each test
 * waits with MainActivityTest.await before asserting.
 */
package com.torravio.btg.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Toolbox.ResponseLoginToolbox;
import com.torravio.btg.presentation.ui.fragment.HomeFragment;
import com.torravio.btg.presentation.ui.fragment.MusicFragment;
import com.torravio.btg.presentation.ui.fragment.MusicSectionFragment;
import com.torravio.btg.presentation.ui.fragment.NetworksFragment;
import com.torravio.btg.presentation.ui.fragment.OnDemandFragment;
import com.torravio.btg.presentation.ui.fragment.SeeAllFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ApiBase;
import unnamed.AppConfigHelper;
import unnamed.AssetGridAdapter;
import unnamed.CarouselAdapter;
import unnamed.ConfigApi;
import unnamed.DeviceUtils;
import unnamed.MusicSectionAdapter;
import unnamed.PreferenceStore;

/** Jobs 9 to 11 from the main screen's tabs: on-demand filters and grid, music sections, networks. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

  @Before public void session() {
    new MainActivityTest().session();
    // The toolbox token is added on top of MainActivityTest's session, which doesn't store one.
    PreferenceStore.put("TOOLBOX", DeviceUtils.fromJson("{\"token\":\"tbx-session\"}", ResponseLoginToolbox.class), true);
  }

  /**
   * Callers cast the result at once, so the tag's fragment must be in main_container by the time
   * this returns.
   */
  static Fragment openTab(MainActivity activity, int tag) {
    TabLayout tabs = activity.getTabLayout();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if ((Integer) tabs.getTabAt(i).getTag() == tag) tabs.getTabAt(i).select();
    }
    return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
  }

  /** Lays the list out, so its rows are made and bound. */
  static RecyclerView.ViewHolder row(RecyclerView list, int position) {
    // Width is exactly 1080 and height at most 4000. findViewHolderForAdapterPosition returns null
    // for a position not laid out within that height.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, 4000);
    return list.findViewHolderForAdapterPosition(position);
  }

  @Test public void onDemandShowsFiltersAndGridAndAFilterShowsItsCarousels() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // the home row's see more stores its own list first
    MainActivityTest.await(() -> HomeFragment.getActiveInstance() != null
        && HomeFragment.getActiveInstance().mLinearContainer.getChildCount() > 0);
    HomeFragment.getActiveInstance().mLinearContainer.getChildAt(0).findViewById(R.id.ll_see_more).performClick();
    // The intent is consumed, not launched, so it isn't mistaken for the detail start checked
    // later.
    shadowOf(activity).getNextStartedActivity();
    OnDemandFragment demand = (OnDemandFragment) openTab(activity, 1);
    MainActivityTest.await(() -> demand.mRecyclerOnDemand.getAdapter() instanceof AssetGridAdapter);
    // the "demand" collection fills the grid; the linked carousel of the page is the one filter
    assertEquals(2, demand.mRecyclerOnDemand.getAdapter().getItemCount());
    assertEquals("Desert Run", ((TextView) row(demand.mRecyclerOnDemand, 0).itemView.findViewById(R.id.tv_title)).getText());
    assertEquals(1, demand.mLinearLayoutType.getChildCount());
    CheckBox filter = (CheckBox) demand.mLinearLayoutType.getChildAt(0);
    assertEquals("Series", filter.getText());

    // Checking the filter swaps the grid for a CarouselAdapter. Unchecking it at the end swaps
    // back synchronously, with no wait.
    filter.setChecked(true);
    MainActivityTest.await(() -> demand.mRecyclerOnDemand.getAdapter() instanceof CarouselAdapter);
    CarouselAdapter carousels = (CarouselAdapter) demand.mRecyclerOnDemand.getAdapter();
    assertEquals("Drama", carousels.titles.get(0));
    // The carousel row holds its own nested list of three cards. That list needs its own pass
    // through row before its first card can be clicked.
    RecyclerView cards = ((CarouselAdapter.RowHolder) row(demand.mRecyclerOnDemand, 0)).cards;
    assertEquals(3, cards.getAdapter().getItemCount());
    row(cards, 0).itemView.findViewById(R.id.ll_detail).performClick();
    assertEquals(DetailActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // its see more lists the row's section items only
    ((CarouselAdapter.RowHolder) row(demand.mRecyclerOnDemand, 0)).seeMore.performClick();
    // The see-more intent is built into a real SeeAllActivity so its list load can be awaited.
    SeeAllActivity seeAll = Robolectric.buildActivity(SeeAllActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    SeeAllFragment list = (SeeAllFragment) seeAll.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    // The wait ends at three items or more. The next line then demands exactly three, so extra
    // items from outside the row fail the check.
    MainActivityTest.await(() -> list.items.size() >= 3);
    assertEquals(3, list.items.size());

    filter.setChecked(false);
    assertTrue(demand.mRecyclerOnDemand.getAdapter() instanceof AssetGridAdapter);
  }

  @Test public void musicSectionOpensWithItsItems() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Tag 2 holds MusicFragment. sections becomes non-null once its data arrives, and only then is
    // the concert button clicked.
    MusicFragment music = (MusicFragment) openTab(activity, 2);
    MainActivityTest.await(() -> music.sections != null);
    music.mConcierto.performClick();
    Intent section = shadowOf(activity).getNextStartedActivity();
    assertEquals(MusicSectionActivity.class.getName(), section.getComponent().getClassName());
    assertEquals("Conciertos", section.getStringExtra("EXTRA_TITLE"));

    MusicSectionActivity screen = Robolectric.buildActivity(MusicSectionActivity.class, section).setup().get();
    MusicSectionFragment fragment = (MusicSectionFragment) screen.getSupportFragmentManager()
        .findFragmentById(R.id.content_fragment);
    RecyclerView rows = fragment.mRecyclerMusicSection;
    assertTrue(rows.getAdapter() instanceof MusicSectionAdapter);
    // Both the section's rows and the first row's cards are laid out before the first card's title
    // is read.
    RecyclerView cards = ((CarouselAdapter.RowHolder) row(rows, 0)).cards;
    assertEquals("Midnight Strings Live",
        ((TextView) row(cards, 0).itemView.findViewById(R.id.tv_title)).getText());
  }

  @Test public void tappingANetworkOpensItsStorePage() throws Exception {
    // A one-element array lets the anonymous callback store the configuration, because a captured
    // local must be effectively final.
    final Object[] config = new Object[1];
    ConfigApi.getConfiguration("", new ApiBase.ApiCallback() {
      @Override public void onSuccess(Object result, long tag) { config[0] = result; }
    });
    MainActivityTest.await(() -> config[0] != null);
    // The configuration is saved as JSON before the main screen is built, so it is in place when
    // the networks tab loads.
    AppConfigHelper.saveAppConfig(DeviceUtils.toJson(config[0]));
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    NetworksFragment networks = (NetworksFragment) openTab(activity, 4);
    MainActivityTest.await(() -> networks.adapter != null);
    // getView with no recycled view builds the first grid row, whose first child holds the network
    // icon.
    ViewGroup firstRow = (ViewGroup) networks.adapter.getView(0, null, networks.mGridNetworks);
    firstRow.getChildAt(0).findViewById(R.id.icon_network).performClick();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    // Confirming starts the store page, and idling the looper runs work posted by the click before
    // the intent is read.
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // the app is not installed and there is no store app: its store page opens in the browser
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.example.cinenet", store.getDataString());
  }
}
