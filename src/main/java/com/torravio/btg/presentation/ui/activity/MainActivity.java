package com.torravio.btg.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.HomeFragment;
import com.torravio.btg.presentation.ui.fragment.NetworksFragment;

import java.io.Serializable;

import unnamed.ActivityPresenter;

/**
 * The main screen: toolbar with search, and one tab per section. Tabs whose fragment class is not
 * in the build are left out.
 */
public class MainActivity extends BaseActivity {

  /** Tab titles and the fragments of the sections; those not yet in the build are created by class name. */
  public static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_on_demand,
      R.string.main_tab_music, R.string.main_tab_channels, R.string.main_tab_networks,
      R.string.main_tab_favourites, R.string.main_tab_account};
  public static final String[] TAB_CLASSES = {null,
      "com.torravio.btg.presentation.ui.fragment.OnDemandFragment",
      "com.torravio.btg.presentation.ui.fragment.MusicFragment",
      "com.torravio.btg.presentation.ui.fragment.CanalFragment", null,
      "com.torravio.btg.presentation.ui.fragment.FavouriteFragment",
      "com.torravio.btg.presentation.ui.fragment.AccountFragment"};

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
    for (int i = 0; i < TAB_TITLES.length; i++) {
      if (TAB_CLASSES[i] == null || createTab(i) != null) {
        tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLES[i]).setTag(i));
      }
    }
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        Fragment page = createTab((Integer) tab.getTag());
        navigator.showFragment(page);
        // A tab's page loads when shown to the user (setUserVisibleHint), as a pager page would.
        getSupportFragmentManager().executePendingTransactions();
        if (page != null) page.setUserVisibleHint(true);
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
      openElement(getIntent());
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    openElement(intent);
  }

  /** The element of a deep link or a notification opens in its detail screen. */
  public void openElement(Intent intent) {
    Serializable element = intent.getSerializableExtra("EXTRA_ELEMENT");
    if (element != null) {
      Intent detail = new Intent(this, DetailActivity.class);
      detail.putExtra("EXTRA_ELEMENT", element);
      startActivity(detail);
    }
  }

  public Fragment createTab(int position) {
    switch (position) {
      case 0: return HomeFragment.newInstance();
      case 4: return NetworksFragment.newInstance();
      default:
        try {
          return (Fragment) Class.forName(TAB_CLASSES[position]).getMethod("newInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
          return null;
        }
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(0, R.id.action_search, 0, R.string.main_search).setIcon(R.drawable.ic_search)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_search) {
      showSearchDialog();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
