/*
 * Main screen built around a TabLayout: initViews adds seven tabs tagged with their index, and
 * selecting one asks createTab for a fragment and shows it in main_container. The first run shows
 * the home fragment directly and opens any element from the intent in DetailActivity; a recreated
 * activity reselects the saved tab after layout. onNewIntent routes later intents through the same
 * openElement.
 */
package com.torravio.btg.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.AccountFragment;
import com.torravio.btg.presentation.ui.fragment.CanalFragment;
import com.torravio.btg.presentation.ui.fragment.FavouriteFragment;
import com.torravio.btg.presentation.ui.fragment.HomeFragment;
import com.torravio.btg.presentation.ui.fragment.MusicFragment;
import com.torravio.btg.presentation.ui.fragment.NetworksFragment;
import com.torravio.btg.presentation.ui.fragment.OnDemandFragment;

import java.io.Serializable;

import unnamed.ActivityPresenter;

/**
 * The main screen: toolbar with search, and one tab per section.
 */
public class MainActivity extends BaseActivity {

  /** Tab titles, in the order of createTab's positions. */
  public static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_on_demand,
      R.string.main_tab_music, R.string.main_tab_channels, R.string.main_tab_networks,
      R.string.main_tab_favourites, R.string.main_tab_account};

  /**
   * Bundle key for the selected tab index, written in onSaveInstanceState and read back in
   * onViewReady.
   */
  private static final String STATE_TAB = "STATE_TAB";

  @Override public boolean isLoginRequired() {
    return true;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override public void initViews() {
    setToolbar(findViewById(R.id.toolbar));
    tabLayout = findViewById(R.id.tabs_main);
    navigator = new ActivityPresenter(getSupportFragmentManager(), R.id.main_container);
    // Tag i equals the tab's index and createTab's position, so TAB_TITLES and createTab's cases
    // must stay in the same order: tag 3 builds CanalFragment under the fourth title.
    for (int i = 0; i < TAB_TITLES.length; i++) {
      tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLES[i]).setTag(i));
    }
    // The listener is added after the loop, so the first tab, which TabLayout selects by itself
    // when it is added to an empty layout, fires no onTabSelected; onViewReady's createTab(0)
    // covers it.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        Fragment fragment = createTab((Integer) tab.getTag());
        // A fresh fragment instance is created on every selection.
        navigator.showFragment(fragment);
        // the sections load when they become visible, as a pager would tell them
        getSupportFragmentManager().executePendingTransactions();
        fragment.setUserVisibleHint(true);
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  @Override public void onViewReady(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      navigator.showFragment(createTab(0));
      // The intent's element is opened only on first creation, so a recreated activity does not
      // open it a second time.
      openElement(getIntent());
    } else {
      final int position = savedInstanceState.getInt(STATE_TAB);
      // selected once the screen is up, so the section's fragment loads when it is told it is visible
      tabLayout.post(() -> {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // getTabAt returns null for a position outside 0..6, such as -1 saved when no tab was
        // selected; an already selected tab, e.g. 0, is not reselected, so no listener call
        // follows.
        if (tab != null && !tab.isSelected()) {
          tab.select();
        }
      });
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_TAB, tabLayout.getSelectedTabPosition());
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    openElement(intent);
  }

  /** The element of a deep link or a notification opens in its detail screen. */
  public void openElement(Intent intent) {
    Serializable element = intent.getSerializableExtra("EXTRA_ELEMENT");
    // Without an EXTRA_ELEMENT nothing happens; otherwise the element is forwarded unchanged to a
    // new DetailActivity.
    if (element != null) {
      Intent detail = new Intent(this, DetailActivity.class);
      detail.putExtra("EXTRA_ELEMENT", element);
      startActivity(detail);
    }
  }

  public Fragment createTab(int position) {
    switch (position) {
      case 1: return OnDemandFragment.newInstance();
      case 2: return MusicFragment.newInstance();
      case 3: return CanalFragment.newInstance();
      case 4: return NetworksFragment.newInstance();
      case 5: return FavouriteFragment.newInstance();
      case 6: return AccountFragment.newInstance();
      // Position 0 and any value outside 1..6 give HomeFragment.
      default: return HomeFragment.newInstance();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(0, R.id.action_search, 0, R.string.main_search).setIcon(R.drawable.ic_search)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_search) {
      // Search is the only item handled here; others go to the superclass.
      showSearchDialog();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
