/*
 * Shows the music landing screen: square launch tiles for two music sections and an external app,
 * plus pull-to-refresh. setupViews sizes the tiles and marks a refresh as pending, and
 * setUserVisibleHint runs it through the presenter when the fragment next becomes visible. m0
 * groups the assets it receives into sections, a map from section title to named rows of assets.
 * Tapping a section tile passes that section's rows, sorted by row name, to MusicSectionActivity.
 * Tapping the external app tile asks for confirmation, then launches the app or, when it cannot be
 * launched, opens its store listing.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.Label;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.presentation.ui.activity.MusicSectionActivity;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.base.BaseActivityWithPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import unnamed.DeviceUtils;
import unnamed.MusicPresenter;
import unnamed.PlayerBaseFragment;
import unnamed.StringUtils;

/**
 * Music landing screen with launch tiles for sections and an external app, and pull-to-refresh
 * that sends a refresh through the presenter.
 */
public class MusicFragment extends PlayerBaseFragment<MusicPresenter.MusicView, MusicPresenter>
    implements MusicPresenter.MusicView {

    @BindView(R.id.imagen_asset)
    public ImageView mImagenAsset;

    @BindView(R.id.view_bg)
    public View mViewBg;

    @BindView(R.id.view_bg_2)
    public View mViewBg2;

    @BindView(R.id.rl_container)
    public RelativeLayout mRelativeContainer;


    @BindView(R.id.img_launch_karaoke)
    public ImageView mKaraoke;

    @BindView(R.id.img_launch_concerts)
    public ImageView mConcierto;

    @BindView(R.id.img_launch_stingray)
    public ImageView mStingray;

    @BindView(R.id.swipe_refresh_music)
    public SwipeRefreshLayout mSwipeRefresh;

    /**
     * Title of the last section opened, set from the tapped tile and again by openSection.
     */
    public String currentSection;
    /**
     * Last value passed to setUserVisibleHint.
     */
    public boolean userVisible;
    /**
     * Set by setupViews and cleared on the next visible hint after it, so the data is refreshed
     * once when the screen is shown.
     */
    public boolean refreshPending;
    /**
     * Action bar height in pixels; it stays 0 when the theme does not resolve the attribute.
     */
    public int actionBarSize;
    /**
     * Section title, then row title, then the assets in that row; m0 rebuilds it on each non-empty
     * response.
     */
    public HashMap<String, HashMap<String, ArrayList<Object>>> sections;

    public static MusicFragment newInstance() {
        Bundle args = new Bundle();
        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music;
    }

    @Override
    public MusicPresenter createPresenter() {
        return new MusicPresenter();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Pull-to-refresh is disabled while loading, and setRefreshing(false) runs in both cases,
        // so the swipe spinner is hidden whether a load starts or ends.
        mSwipeRefresh.setEnabled(!isLoading);
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Shared entry point for the swipe listener and the pending refresh in setUserVisibleHint.
     */
    public final void refreshData() {
        presenter.refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;

        if (isVisibleToUser) {

            // Alpha 0 makes the host's background color fully transparent while this page is
            // shown; either base activity type is handled.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setBackgroundColorAlpha(0);
            } else if (getActivity() instanceof BaseActivityWithPresenter) {
                ((BaseActivityWithPresenter) getActivity()).setBackgroundColorAlpha(0);
            }

            // The flag is cleared before refreshing, so the refresh runs only once per setupViews.
            if (refreshPending) {
                refreshPending = false;
                refreshData();
            }
        }
    }

    public final void openSection(String sectionName) {
        currentSection = sectionName;
        // A section that has no entry, for example one with no assets in the last response, opens
        // nothing.
        if (sections.containsKey(currentSection)) {
            // Copying into a TreeMap orders the rows by name; rows "Rock" and "Pop" are passed as
            // Pop, then Rock.
            TreeMap<String, ArrayList<Object>> assetsToMap = new TreeMap<>(sections.get(currentSection));
            MusicSectionActivity.start(getActivity(), StringUtils.formatTitle(sectionName), assetsToMap);
        }
    }

    @Override
    public void m0(ResponseAsset response) {
        // When the response has no assets, sections keeps its previous value.
        if (response.getAssets() != null && response.getAssets().size() > 0) {
            List<Asset> assets = new ArrayList<>();
            // Assets with a null or empty type are dropped, since the type is what picks their
            // section.
            for (Asset item: response.getAssets()) {
                if (item.getType() != null && !item.getType().isEmpty()) {
                    assets.add(item);
                }
            }

            // Each asset goes to the section of its type, in one row per label (or in a row named
            // after the section when it has no label); openSection reads them from sections.
            sections = new HashMap<>();
            for (Asset item: assets) {
                // Only the type "Concert", in any letter case, goes to the concerts section, and
                // every other type goes to karaoke. For example, a "concert" asset labelled Rock
                // and Live is added to both the Rock and the Live rows of the concerts section.
                String section = getString(item.getType().equalsIgnoreCase("Concert")
                        ? R.string.solo_musica_conciertos : R.string.solo_musica_karaoke);
                HashMap<String, ArrayList<Object>> rows = sections.computeIfAbsent(section, key -> new HashMap<>());
                if (item.getLabels() == null || item.getLabels().isEmpty()) {
                    rows.computeIfAbsent(section, key -> new ArrayList<>()).add(item);
                } else {
                    for (Label label : item.getLabels()) {
                        rows.computeIfAbsent(label.getDisplayName(), key -> new ArrayList<>()).add(item);
                    }
                }
            }
        }
    }

    @Override
    public void setupViews() {
        mViewBg.setVisibility(View.VISIBLE);
        mViewBg2.setVisibility(View.VISIBLE);

        refreshPending = true;

        final TypedValue typedValue = new TypedValue();
        // resolveAttribute returns false when the theme lacks the attribute, and actionBarSize is
        // then left unchanged.
        if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        mRelativeContainer.setPadding(0, (int) getResources().getDimension(R.dimen.dimen_16), 0, 0);

        mSwipeRefresh.setOnRefreshListener(() -> refreshFragment(MusicFragment.this));

        // Both section tiles are hidden here, so after setup only the external app tile is
        // visible.
        mKaraoke.setVisibility(View.GONE);
        mConcierto.setVisibility(View.GONE);

        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();

        int gridForThree;

        // Tiles are square and take a fraction of the screen width, a third on phones and a fifth
        // on tablets; a phone 1080 px wide gets tiles of 360 x 360 px.
        if (DeviceUtils.isTablet()) {
            gridForThree = 5;
        } else {
            gridForThree = 3;
        }

        int width = metrics.widthPixels / gridForThree;

        // Integer division gives 0 only when the screen width is below the divisor; the tiles then
        // keep their inflated size.
        if (width > 0) {
            mStingray.getLayoutParams().width = width;
            mKaraoke.getLayoutParams().width = width;
            mConcierto.getLayoutParams().width = width;

            mStingray.getLayoutParams().height = width;
            mKaraoke.getLayoutParams().height = width;
            mConcierto.getLayoutParams().height = width;


        }
    }

    /**
     * Static helper the swipe listener uses to call refreshData on the given fragment.
     */
    public static void refreshFragment(MusicFragment home) {
        home.refreshData();
    }

    @OnClick({R.id.img_launch_karaoke, R.id.img_launch_concerts, R.id.img_launch_stingray, R.id.img_launch_channels})
    public void onItemClicked(View v) {
        switch (v.getId()) {
            case R.id.img_launch_concerts:
                // The title comes from the same string resource m0 uses as a section key, so
                // openSection can find the section.
                currentSection = getResources().getString(R.string.solo_musica_conciertos);
                openSection(currentSection);
                break;
            case R.id.img_launch_karaoke:
                currentSection = getResources().getString(R.string.solo_musica_karaoke);
                openSection(currentSection);
                break;
            case R.id.img_launch_stingray:
                confirmOpenApp("com.stingray.galaxie.android");
                break;
        }
    }

    /**
     * Accept runs openApp with the package name; cancel calls onDialogCancel, whose body is empty.
     */
    public void confirmOpenApp(String packageName) {
        showTwoButtonDialog(getString(R.string.opening_external_app),
                R.string.dialogs_accept,
                (dialog, which) -> openApp(packageName, dialog, which),
                R.string.dialogs_cancel,
                (dialog, which) -> onDialogCancel(dialog, which));
    }

    public static void onDialogCancel(DialogInterface dialog, int which) {

    }

    private void openApp(String packageName, DialogInterface dialog, int which) {
        try {
                // For this one package name a browser is opened at a web page instead of launching
                // an app.
                if (packageName.equals("com.moviecity.app")) {
                    Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                    intent.setData(Uri.parse("https://www.foxplay.com"));
                    startActivity(intent);
                } else {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity.
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);

                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//it will open a new activity;
                        startActivity(launchIntent);


                    } else { //if the application is not installed or not present  then it will open the play store for the related package
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The market: URI hands the package id to a store app; if nothing can
                        // handle it, the catch below shows the toast.
                        intent.setData(Uri.parse("market://details?id=" + packageName));
                        startActivity(intent);
                    }
                }
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(requireContext(), "No se puede abrir la página web, asegurate de tener un explorador web instalado.", Toast.LENGTH_LONG).show();
        }
    }

}
