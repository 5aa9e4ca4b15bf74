/*
 * Shows tabbed pages under the player for one asset: a related-content page always, plus a
 * statistics web widget page when the asset qualifies and the widget module is enabled. setupViews
 * or setAsset call loadOpta. loadOpta either builds the tabs at once or asks the presenter for an
 * external id. The presenter replies through onExternalIdLoaded or onError, and both call
 * setupTabs and then clear optaLoadPending. The fragments list is shared with the pager adapter,
 * so filling or clearing it changes what the pager shows once notifyDataSetChanged runs.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.Label;
import com.torravio.btg.presentation.ui.activity.DetailBrightcovePlayerActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppConfigHelper;
import unnamed.DeviceUtils;
import unnamed.PlayerBaseFragment;
import unnamed.PlayerInfoPresenter;

public class PlayerInfoFragment extends PlayerBaseFragment<PlayerInfoPresenter.PlayerInfoView, PlayerInfoPresenter>
                                implements PlayerInfoPresenter.PlayerInfoView {

    /**
     * Shared by reference with FragmentTabsAdapter. An empty list makes setupTabs rebuild the
     * pages, while a non-empty one makes it only pass the new asset to the detail page.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Returns null instead of a fragment when the asset is not Serializable, so callers must check
     * the result.
     */
    public static PlayerInfoFragment newInstance(Object asset) {
        Bundle args = new Bundle();
        try {
            args.putSerializable("extra_asset", (Serializable) asset);
        } catch (NullPointerException | IllegalArgumentException | ClassCastException e) {
            return null;
        }
        PlayerInfoFragment fragment = new PlayerInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.pager)
    public ViewPager mViewPager;
    @BindView(R.id.tabDots)
    public TabLayout mTabLayout;

    public Object asset;
    public String optaUrl;
    /**
     * Starts true and is cleared only after the tabs are built, either directly in loadOpta or
     * after the presenter replies.
     */
    public boolean optaLoadPending = true;

    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void onExternalIdLoaded(String external_id) {
        // Stores the raw external id, which setupTabs later prefixes with the configured base URL.
        this.optaUrl = external_id;
        setupTabs();
        // Cleared after setupTabs, so isOptaLoadPending still reports true while the tabs are
        // being built.
        this.optaLoadPending = false;
    }

    @Override
    public void onError(Throwable e) {
        // After a failed lookup optaUrl stays null, so only the related page is built.
        setupTabs();
        this.optaLoadPending = false;
    }

    /**
     * Decides whether the asset gets a statistics tab. A name starting with SKYL matches directly;
     * otherwise the asset matches if any of its labels is in the live section's
     * add_assets_with_label config list.
     */
    public final void loadOpta() {
        boolean isMatchForOpta = false;
        if(asset instanceof Asset && ((Asset)asset).getName().startsWith("SKYL") ) {
            isMatchForOpta = true;
        } else {
            final HashSet<String> labels = new HashSet<>();
            JSONArray moduleArray = AppConfigHelper.getModuleConfig(AppConfigHelper.AppModule.IN_LIVE_SECTION).optJSONArray("add_assets_with_label");
            if(moduleArray != null && moduleArray.length() > 0) {
                for(int i=0; i<moduleArray.length(); i++) {
                    try {
                        // An entry that cannot be read as a string is skipped, and the scan goes
                        // on.
                        labels.add(moduleArray.getString(i));
                    } catch (JSONException ignored) {

                    }
                }
            }
            if (asset instanceof Asset &&
                    ((Asset) asset).getLabels() != null && !((Asset) asset).getLabels().isEmpty()) {
                Iterator<Label> iterator = ((Asset) asset).getLabels().iterator();
                while (iterator.hasNext()) {
                    if (labels.contains(iterator.next().getName())) {
                        isMatchForOpta = true;
                        break;
                    }
                }
            }
        }

        // With no match or with the module disabled, the tabs are built right away and the
        // presenter is not called.
        if (!AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.SOCCER_OPTA_WIDGETS_LIVE_V2) ||
                !isMatchForOpta) {

            this.optaLoadPending = false;
            setupTabs();

        } else {
            // isMatchForOpta can only be true when asset is an Asset, so the casts below hold.
            String assetId;
            if (asset instanceof Asset && ((Asset)asset).getName().startsWith("SKYL")) {
                assetId = ((Asset)asset).getName();
            } else {
                // Drop the trailing ISO date-time from the asset name
                assetId = ((Asset) asset).getName()
                        .split("([0-9]{4})-([0-1][0-9])-([0-3][0-9])[Tt]([0-1][0-9]|[2][0-3]):([0-5][0-9]):([0-5][0-9])")[0];
                // Removes the separator left before the date-time. For example, a name of ABC_
                // followed by a date-time splits to ABC_ and ends as ABC.
                if (assetId.endsWith("_")) {
                    assetId = assetId.substring(0, assetId.length() - 1);
                }
            }
            // The reply arrives through onExternalIdLoaded or onError, which finish building the
            // tabs.
            presenter.loadExternalId(assetId);
        }
    }

    public boolean isOptaLoadPending() {
        return optaLoadPending;
    }

    public boolean hasOptaFragment() {
        boolean hasOptaFragment = false;
        for (Fragment f : fragments) {
            if (f instanceof OptaWidgetFragment) {
                hasOptaFragment = true;
                break;
            }
        }
        return hasOptaFragment;
    }

    public final void setupTabs() {
        // Does nothing once the activity is gone, because the pager adapter needs the activity's
        // fragment manager.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A null asset empties the pager instead of building pages.
        if (asset == null) {
            fragments.clear();
            if (mViewPager != null && mViewPager.getAdapter() != null) {
                mViewPager.getAdapter().notifyDataSetChanged();
            }
            return;
        }

        if (fragments.isEmpty()) {
            List<String> pages = new ArrayList<>();
            OptaWidgetFragment optaFragment = null;
            // The statistics page goes first when an external id arrived and the module is
            // enabled, which gives the tab order statistics, then related.
            if (optaUrl != null && AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.SOCCER_OPTA_WIDGETS_LIVE_V2)) {
                String baseUrl = AppConfigHelper.getModuleConfig(AppConfigHelper.AppModule.SOCCER_OPTA_WIDGETS_LIVE_V2).optString("url");
                //Load opta URL with the external id that onExternalIdLoaded stored
                optaUrl =  baseUrl + optaUrl + "?new_version=true" ;
                // optaUrl now holds the full widget address: the base URL, then the id, then the
                // version query.
                optaFragment = OptaWidgetFragment.newInstance(optaUrl);

                if (optaFragment != null) {
                    fragments.add(optaFragment);
                    pages.add("Estad\u00edsticas");
                }
            }

            PlayerDetailFragment playerDetailFragment = PlayerDetailFragment.newInstance(asset);
            fragments.add(playerDetailFragment);
            pages.add("Relacionados");

            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                FragmentTabsAdapter fragmentTabsAdapter = new FragmentTabsAdapter(getActivity().getSupportFragmentManager(), fragments, pages);
                mViewPager.setAdapter(fragmentTabsAdapter);
                // Setting the limit to the page count means no page is destroyed when the user
                // swipes between them.
                mViewPager.setOffscreenPageLimit(fragments.size());
                fragmentTabsAdapter.notifyDataSetChanged();
            }

            // When only the related page exists, the tab dots are hidden.
            if (fragments.size() < 2) {
                if (mTabLayout != null) {
                    mTabLayout.setVisibility(View.GONE);
                }
            } else {
                if (mTabLayout != null) {
                    mTabLayout.setVisibility(View.VISIBLE);
                }
            }

            // On a tablet, a statistics page takes the player out of full screen and the activity
            // is laid out again. Without a statistics page in landscape, the player goes full
            // screen.
            if (optaFragment != null && DeviceUtils.isTablet() && getActivity() instanceof DetailBrightcovePlayerActivity) {
                ((DetailBrightcovePlayerActivity) getActivity()).setFullScreen(false);
                ((DetailBrightcovePlayerActivity) getActivity()).updateLayoutForConfiguration(getResources().getConfiguration());
                ((DetailBrightcovePlayerActivity) getActivity()).bindAssetDetails();
                updateBackground(getResources().getConfiguration());
            } else {
                if (optaFragment == null
                        && getActivity() instanceof DetailBrightcovePlayerActivity
                        && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((DetailBrightcovePlayerActivity) getActivity()).setFullScreen(true);
                }
            }
        } else {
            // The pages already exist, so only the detail page is given the current asset.
            for (Fragment fragment : fragments) {
                if (fragment instanceof PlayerDetailFragment) {
                    ((PlayerDetailFragment) fragment).setElement(asset);
                }
            }
        }

        updateTabMargins();
    }

    /**
     * An asset equal to the current one is ignored. A first asset or a different one clears the
     * old pages and the stored id, and then loadOpta starts over.
     */
    public void setAsset(Object asset) {
        if(this.asset == null) {
            this.asset = asset;
        } else if (this.asset.equals(asset)) {
            return;
        }
        optaUrl = null;
        fragments.clear();
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        this.asset = asset;
        loadOpta();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackground(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground(getResources().getConfiguration());
    }

    /**
     * Only tablets change colour: the pager is transparent in landscape when a statistics page
     * exists, and uses the black_home colour otherwise.
     */
    public void updateBackground(Configuration config) {
        if (config == null) {
            return;
        }

        if (!DeviceUtils.isTablet()) {
            return;
        }

        if (hasOptaFragment() && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mViewPager.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mViewPager.setBackgroundColor(getResources().getColor(R.color.black_home));
        }
    }

    /**
     * Gives every tab except the last an 8 dp right margin, so with two tabs only the first gets
     * one. The tab views are read from the TabLayout's first child.
     */
    public final void updateTabMargins() {
        for (int i = 0; i < ((LinearLayout) mTabLayout.getChildAt(0)).getChildCount() - 1; i++) {
            View tab = ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.rightMargin = (int) DeviceUtils.dpToPx(8.0F, getActivity());
        }
    }

    @Override
    public void setupViews() {
        if (getArguments() != null) {
            // Restores the asset that newInstance stored in the arguments.
            asset = getArguments().getSerializable("extra_asset");
        }

        // The true argument makes the TabLayout refresh its tabs whenever the pager's adapter
        // changes.
        mTabLayout.setupWithViewPager(mViewPager, true);
        if (asset != null) {
            loadOpta();
        }
    }

    @Override
    public PlayerInfoPresenter createPresenter() {
        return new PlayerInfoPresenter();
    }

    /**
     * Serves pages straight from the list it is given, so changes to the fragment's list show up
     * after notifyDataSetChanged.
     */
    public class FragmentTabsAdapter extends FragmentStatePagerAdapter {

        public List<Fragment> fragments;
        public List<String> titles;

        public FragmentTabsAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are returned only when there are at least two, so a single page shows no
            // title.
            if (titles != null && titles.size() > 1) {
                return titles.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player_info;
    }
}
