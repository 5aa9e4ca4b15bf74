/*
 * Builds the home screen: a paging carousel of up to five assets from the first collection that
 * has any, then one horizontal row per later collection, plus an ad banner and an optional
 * universal banner. Collections must arrive through onCollectionsLoaded, which sorts them by a
 * numeric Order value, before onAssetsLoaded groups the loaded assets by each collection's
 * ordering ids and builds the views. Favourite, menu and notification taps store the tapped view,
 * spinner and item in fields not declared here, and the presenter callbacks (onFavoriteUpdated,
 * onError, onToolboxOffline) restore those views. A one-minute timer runs between onResume and
 * onPause and rebinds every adapter on the main thread.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.collection.CollectionsOoyala;
import com.torravio.btg.data.model.Ooyala.collection.CustomMetadatum;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Flight;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.presentation.ui.activity.SeeAllActivity;
import com.torravio.btg.presentation.ui.activity.WebViewActivity;
import com.torravio.btg.presentation.ui.widgets.AutoScrollViewPager;
import com.torravio.btg.presentation.ui.widgets.CustomCircleIndicator;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.HomeCarouselAdapter;
import unnamed.PackageUtils;
import unnamed.DeviceUtils;
import unnamed.ProfileManager;
import unnamed.AdSizes;
import unnamed.BaseRecyclerAdapter;
import unnamed.DateUtils;
import unnamed.PlayerBaseFragment;
import unnamed.ApiException;
import com.google.android.gms.ads.LoadAdError;
import unnamed.PreferenceStore;
import unnamed.AppConfigHelper;
import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.HomePresenter;
import unnamed.HomeCollectionAdapter;

public class HomeFragment extends PlayerBaseFragment<HomePresenter.HomeCarouselListener, HomePresenter>
    implements HomePresenter.HomeCarouselListener,
    NestedScrollView.OnScrollChangeListener {

  /**
   * Held weakly so the static field does not keep a destroyed fragment in memory; setupViews
   * replaces it each time views are built.
   */
  public static WeakReference<HomeFragment> sInstanceRef;

  /**
   * Returns the fragment only while the reference is live and the fragment is attached to an
   * activity, otherwise null, so callers must check the result.
   */
  public static HomeFragment getActiveInstance() {
    if (sInstanceRef != null && sInstanceRef.get() != null && sInstanceRef.get().getActivity() != null) {
      return sInstanceRef.get();
    }
    return null;
  }

  @BindView(R.id.relative_carousel) public RelativeLayout mRelativeCarousel;
  @BindView(R.id.viewpager) public AutoScrollViewPager mViewPager;
  @BindView(R.id.circle_indicator) public CustomCircleIndicator mIndicator;
  @BindView(R.id.linear_container) public LinearLayout mLinearContainer;
  @BindView(R.id.adMobView) public RelativeLayout mAdContainer;
  @BindView(R.id.cl_banner_universal_container) public ViewGroup mBannerUniversalContainer;
  @BindView(R.id.scrollView_main) public NestedScrollView mScrollViewMain;
  @BindView(R.id.swipe_refresh) public SwipeRefreshLayout mSwipeRefresh;
  /**
   * Bounds of the carousel in its parent, filled after the first layout pass by the runnable
   * posted in setupViews; it stays null until that runnable has run.
   */
  public Rect hitRect;
  public HomeCarouselAdapter carouselAdapter;
  public PublisherAdView adView;
  /**
   * Set when setupAdBanner runs before the fragment is added; onResume checks it and retries the
   * banner setup.
   */
  public boolean adPending = false;
  public Timer refreshTimer;
  public TimerTask refreshTask;
  /**
   * Marks that an IOException was shown, so the next time the fragment becomes visible
   * setUserVisibleHint reloads the home content.
   */
  public boolean errorShown = false;
  /**
   * Bound to the main looper so the refresh timer's background thread can hand view work to the UI
   * thread.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Sorted collections from onCollectionsLoaded; onAssetsLoaded builds nothing but clears the rows
   * while this is null or empty.
   */
  public List<CollectionsOoyala> collections;
  /**
   * Assets per collection display name, rebuilt on every onAssetsLoaded; the see-more click
   * handlers read this field when tapped, so they see the latest map.
   */
  public HashMap<String, ArrayList<Asset>> assetsByCollection;
  /**
   * Passed to setBackgroundColorAlpha when the fragment becomes visible; nothing in this class
   * changes it from zero.
   */
  public float lastScrollY = 0f;

  public static HomeFragment newInstance() {
    Bundle args = new Bundle();
    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override public HomePresenter createPresenter() {
    return new HomePresenter();
  }

  /**
   * Runs once the bound views exist: registers the instance, wires scroll and pull-to-refresh,
   * starts the first home load, then sets up the ad banner and shows or hides the universal banner
   * from PackageUtils.bannerUniversalEnabled.
   */
  @Override public void setupViews() {
    sInstanceRef = new WeakReference<>(this);
    // Posted so it runs after layout, when getHitRect returns real bounds; the null check covers
    // views already unbound by the time it runs.
    mRelativeCarousel.post(new Runnable() {
      @Override public void run() {
        hitRect = new Rect();
        if (mRelativeCarousel != null) {
          mRelativeCarousel.getHitRect(hitRect);
        }
      }
    });

    mScrollViewMain.setOnScrollChangeListener(this);

    mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        stopAutoScrollAndReload();
      }
    });

    // Cleared before the first load so a stale flag from an earlier view does not cause a second
    // reload on the next visibility change.
    errorShown = false;
    stopAutoScrollAndReload();
    setupAdBanner();
    mBannerUniversalContainer.setVisibility(
        PackageUtils.bannerUniversalEnabled ? View.VISIBLE : View.GONE);
  }

  /**
   * Needs an attached context for the PublisherAdView; when called too early it only records
   * adPending and returns.
   */
  public void setupAdBanner() {
    if (!isAdded()) {
      adPending = true;
      return;
    }
    adPending = false;

    RelativeLayout.LayoutParams relativeParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

    // A new ad view is created on every call and added to the container, but the container is
    // shown and an ad is requested only when the GOOGLE_ADS module is enabled.
    adView = new PublisherAdView(getContext());
    adView.setAdSizes(AdSizes.BANNER);
    adView.setAdUnitId(AppConfigHelper.getHomeAdUnit());
    adView.setLayoutParams(relativeParams);
    mAdContainer.addView(adView);
    mAdContainer.setVisibility(
        AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.GOOGLE_ADS) ? View.VISIBLE : View.GONE);

    if (AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.GOOGLE_ADS)) {
      setupAdListener();
    }
  }

  /**
   * Issues one banner request and hides the ad view on failure or shows it on success, so the
   * container never keeps an empty slot visible after a failed load.
   */
  public final void setupAdListener() {
    AdRequest request = new AdRequest.Builder().build();
    adView.loadAd(request);
    adView.setAdListener(new AdListener() {
      @Override public void onAdFailedToLoad(LoadAdError adLoadError) {
        super.onAdFailedToLoad(adLoadError);
        // Code to be executed when an ad request fails.
        adView.setVisibility(View.GONE);
      }

      @Override public void onAdLoaded() {
        super.onAdLoaded();
        // Code to be executed when an ad finishes loading.
        adView.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * Plays an asset directly only when it has both live times, the current time falls within them
   * per DateUtils.isInRange, it has at least one channel and hidePlay is false; any other asset
   * opens its detail screen and non-Asset items are ignored.
   */
  @Override public void onItemClick(Object currentItem, Boolean hidePlay) {
    if (currentItem instanceof Asset) {
      Asset asset = (Asset) currentItem;
      // hidePlay is a Boolean unboxed in the last check, so it must be non-null whenever the
      // earlier conditions hold.
      if (asset.getMetadata() != null
          && asset.getMetadata().getLiveStartTime() != null
          && asset.getMetadata().getLiveEndTime() != null
          && DateUtils.isInRange(
          asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime())
          && asset.getChannels() != null
          && asset.getChannels().size() > 0
          && !hidePlay) {
        playContent(currentItem);
      } else {
        openDetail(currentItem);
      }
    }
  }

  @OnClick public void onClickBannerUniversal() {
    String url = "https://customer-portal.example/welcome";
    // Tries an external viewer first; when no activity handles ACTION_VIEW, the same URL opens in
    // the in-app WebViewActivity under the BUNDLE_URL_WEBVIEW extra.
    try {
      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      startActivity(i);
    } catch (ActivityNotFoundException activityNotFoundException) {
      Intent intent = new Intent(getContext(), WebViewActivity.class);
      intent.putExtra("BUNDLE_URL_WEBVIEW", url);
      startActivity(intent);
    }
  }

  /**
   * Undoes the inline spinner state set by onFavoriteClick or onMenuClick, then explains the
   * failure in a confirmation dialog.
   */
  @Override public void onToolboxOffline() {
    hideLoading();
    if (menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
    if (progressBar != null) progressBar.setVisibility(View.GONE);
    showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
  }

  @Override public void onUrlToolboxLoaded(ResponseUrlToolbox response) {
    openEntitlementUrl(response);
  }

  /**
   * Resets every loading indicator first, so whatever the error, the menu item reappears and
   * pull-to-refresh stops spinning.
   */
  @Override public void onError(Throwable throwable) {
    hideLoading();
    if (menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
    if (progressBar != null) progressBar.setVisibility(View.GONE);
    if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);

    // IOExceptions become snackbars: timeouts and the resolve host, timeout and failed to connect
    // messages map to the network error, No content maps to the communication error, and anything
    // else shows the raw message, falling back to the localized one.
    if (throwable instanceof IOException) {
      errorShown = true;
      // SocketTimeoutException is a subclass of IOException, so it is tested inside this branch
      // rather than beside it.
      if (throwable instanceof SocketTimeoutException) {
        showErrorSnackbar(getString(R.string.error_network));
      } else if (throwable.getMessage() != null && throwable.getMessage()
          .contains("resolve host")) {
        showErrorSnackbar(getString(R.string.error_network));
      } else if (throwable.getMessage() != null && throwable.getMessage().contains("timeout")) {
        showErrorSnackbar(getString(R.string.error_network));
      } else if (throwable.getMessage() != null && throwable.getMessage()
          .contains("failed to connect")) {
        showErrorSnackbar(getString(R.string.error_network));
      } else if (throwable.getMessage() != null && throwable.getMessage()
          .contains("No content")) {
        showErrorSnackbar(getString(R.string.error_get_in_comunication_error));
      } else {
        if (throwable.getMessage() != null) {
          showErrorSnackbar(throwable.getMessage());
        } else {
          showErrorSnackbar(throwable.getLocalizedMessage());
        }
      }
    } else if (throwable instanceof ConnectException) {
      // Connection errors are not reported here
    } else if (throwable instanceof JsonParseException || throwable instanceof JsonMappingException) {
      stopAutoScrollAndReload();
    } else if (throwable instanceof ApiException) {
      // API failures are dispatched by HTTP status: 500 may first trigger profile recovery and
      // then shows a snackbar, 401 shows the authorization dialog, 404 shows the invalid-id
      // dialog, any other code shows the message.
      ApiException apiException = (ApiException) throwable;
      switch (apiException.getCode()) {
        case HttpURLConnection.HTTP_INTERNAL_ERROR:
          // A 500 whose message equals the profile-not-exists string, ignoring case, also runs
          // ProfileManager.saveProfilesAndNavigate before the snackbar below.
          if (apiException.getMessage() != null && ((ApiException) throwable).getMessage()
              .equalsIgnoreCase(getString(R.string.error_profile_not_exits))) {
            ProfileManager.saveProfilesAndNavigate();
          }
          // An HTTP 500 ApiException may carry no message, so it is checked before use.
          if (throwable.getMessage() != null && throwable.getMessage().contains("resolve host")) {
            showErrorSnackbar(getString(R.string.error_network));
          } else {
            showErrorSnackbar(throwable.getMessage());
          }
          break;
        case HttpURLConnection.HTTP_UNAUTHORIZED:
          showErrorDialog(R.string.error_player_authorization_failed);
          break;
        case HttpURLConnection.HTTP_NOT_FOUND:
          showConfirmDialog(getString(R.string.error_toolboxid_invalid), R.string.dialogs_accept, null);
          break;
        default:
          showErrorSnackbar(throwable.getMessage());
      }
    } else if (throwable.getMessage() != null && throwable.getMessage().contains("hostname")) {
      // Errors of other types use dialogs instead of snackbars; the plain Exception that
      // onAssetsLoaded raises for an empty list matches none of these substrings and ends in the
      // last branch as a snackbar showing its own text.
      showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
    } else if (throwable.getMessage() != null && throwable.getMessage().contains("timeout")) {
      showConfirmDialog(getString(R.string.error_network), R.string.dialogs_accept, null);
    } else if (throwable.getMessage() != null && throwable.getMessage()
        .contains("failed to connect")) {
      showConfirmDialog(getString(R.string.error_network), R.string.dialogs_accept, null);
    } else if (throwable.getMessage() != null && throwable.getMessage().contains("No content")) {
      showConfirmDialog(getString(R.string.error_get_in_comunication_error), R.string.dialogs_accept,
          null);
    } else {
      showErrorSnackbar(throwable.getMessage());
    }
  }

  /**
   * Pull-to-refresh is disabled during a load so a second swipe cannot start an overlapping
   * reload; the refreshing spinner is cleared either way because the loading overlay replaces it.
   */
  @Override public void setLoading(boolean isLoading) {
    mSwipeRefresh.setEnabled(!isLoading);
    if (isLoading) {
      showLoading();
    } else {
      hideLoading();
    }
    mSwipeRefresh.setRefreshing(false);
  }

  /**
   * Completes a favourite toggle for currentItem: mirrors the new state in ProfileManager by asset
   * id, sets the icon to match isFavorite, shows the add or delete message and restores the menu
   * item hidden by onFavoriteClick.
   */
  @Override public void onFavoriteUpdated() {
    hideLoading();
    if (currentItem instanceof Asset) {
      Asset asset = (Asset) currentItem;
      boolean isFavorite = this.isFavorite;
      String value_fav = asset.getId();
      if (isFavorite) {
        ProfileManager.addFavourite(value_fav);
      } else {
        ProfileManager.removeFavourite(value_fav);
      }
    }
    // An untagged menuContainer is treated as an ImageView icon; onMenuClick shows the full-screen
    // loader for untagged items instead of the inline spinner.
    if (menuContainer.getTag() == null) {
      ((ImageView) menuContainer).setImageResource(
          isFavorite
              ? R.drawable.ic_favorite_blue
              : R.drawable.ic_favorite_white);
    }
    showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);
    // Stores a REFRESH_FAVORITE flag in PreferenceStore after every completed toggle.
    PreferenceStore.put("REFRESH_FAVORITE", Boolean.TRUE, true);
    if (menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
    if (progressBar != null) progressBar.setVisibility(View.GONE);
    if (menuContainer instanceof ImageView) {
      ((ImageView) menuContainer).setImageResource(
          isFavorite
              ? R.drawable.ic_favorite_blue
              : R.drawable.ic_favorite_white);
    }
  }

  @Override public void onNotificationClick(Object currentItem, View menuItem) {
    notificationIcon = menuItem;
    toggleNotification(currentItem);
  }

  /**
   * Swaps the tapped icon for its spinner and remembers the view, spinner and item in shared
   * fields, since onFavoriteUpdated and the error callbacks read them to restore the icon.
   */
  @Override public void onFavoriteClick(Object currentItem, View view, ProgressBar progressBar) {
    this.menuContainer = view;
    this.progressBar = progressBar;
    this.currentItem = currentItem;
    view.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.VISIBLE);
    toggleFavorite(currentItem);
  }

  @Override public void onShareClick(Object currentItem) {
    shareContent(currentItem);
  }

  @Override public void onShowAssetMenu() {
    showHomeAssetMenu();
  }

  /**
   * Tagged menu items show their own inline spinner; untagged ones use the full-screen loader.
   * Only Asset items trigger presenter.loadAssetStatus, so for other items the spinner stays until
   * something else resets it.
   */
  @Override public void onMenuClick(View menuItem, ProgressBar progressBar, Object currentItem) {
    menuContainer = menuItem;
    this.progressBar = progressBar;
    this.currentItem = currentItem;
    if (menuItem.getTag() == null) {
      showLoading();
    } else {
      menuContainer.setVisibility(View.GONE);
      if (this.progressBar != null) this.progressBar.setVisibility(View.VISIBLE);
    }

    if (currentItem instanceof Asset) presenter.loadAssetStatus();
  }

  @Override public void onPlayClick(Object currentItem) {
    playContent(currentItem);
  }

  /**
   * Resumes carousel auto scrolling every 6000 ms only once a carousel exists, rebinds all
   * adapters, restarts the minute timer and retries an ad banner that was deferred while the
   * fragment was not added.
   */
  @Override public void onResume() {
    super.onResume();
    if (mViewPager != null && carouselAdapter != null) {
      mViewPager.startAutoScroll(6000);
    }
    refreshCollections();
    startRefreshTimer();
    // Check pending ad
    if (adPending) {
      setupAdBanner();
    }
  }

  /**
   * Stopping the timer here keeps its task from posting refreshes while the screen is paused;
   * onResume starts a fresh one.
   */
  @Override public void onPause() {
    super.onPause();
    if (mViewPager != null && carouselAdapter != null) {
      mViewPager.stopAutoScroll();
    }
    stopRefreshTimer();
  }

  @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
      int oldScrollY) {
  }

  /**
   * On becoming visible after an IOException, the flag is cleared before reloading so the reload
   * runs once; the toolbar alpha and adapters are refreshed on every show.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (errorShown) {
        errorShown = false;
        stopAutoScrollAndReload();
      }
      setBackgroundColorAlpha((int) lastScrollY);
      refreshCollections();
    }
  }

  /**
   * Sorts collections in place by the integer value of the custom metadata key Order, matched
   * ignoring case, and keeps the sorted list for onAssetsLoaded.
   */
  @Override public void onCollectionsLoaded(List<CollectionsOoyala> list) {
    Collections.sort(list, new Comparator<CollectionsOoyala>() {
      @Override public int compare(CollectionsOoyala o1, CollectionsOoyala o2) {
        CustomMetadatum metadata1 = null;
        if (o1.getMetadata() != null &&
            o1.getMetadata().getCustomMetadata() != null &&
            o1.getMetadata().getCustomMetadata().size() > 0) {
          for (CustomMetadatum customMetadatum : o1.getMetadata().getCustomMetadata()) {
            if ("Order".equalsIgnoreCase(customMetadatum.getCustomKey())) {
              metadata1 = customMetadatum;
              break;
            }
          }
        }
        CustomMetadatum metadata2 = null;
        if (o2.getMetadata() != null &&
            o2.getMetadata().getCustomMetadata() != null &&
            o2.getMetadata().getCustomMetadata().size() > 0) {
          for (CustomMetadatum customMetadatum : o2.getMetadata().getCustomMetadata()) {
            if ("Order".equalsIgnoreCase(customMetadatum.getCustomKey())) {
              metadata2 = customMetadatum;
              break;
            }
          }
        }
        // Numeric comparison, so Order 2 comes before Order 10, which a string comparison would
        // reverse; if either side has no Order entry the pair counts as equal, and a non-numeric
        // Order value makes parseInt throw NumberFormatException.
        if (metadata1 != null && metadata2 != null) {
          return Integer.valueOf(Integer.parseInt(metadata1.getCustomValue()))
              .compareTo(Integer.parseInt(metadata2.getCustomValue()));
        }
        return 0;
      }
    });
    this.collections = list;
  }

  /**
   * Rebuilds all home views from scratch; an empty or null list is reported through onError
   * instead.
   */
  @Override public void onAssetsLoaded(List<Asset> listAssets) {
    mLinearContainer.removeAllViews();
    if (listAssets != null && listAssets.size() > 0) {
      // Indexing by id makes each ordering lookup constant time; when two assets share an id the
      // later one wins.
      HashMap<String, Asset> assetsById = new HashMap<>();
      for (Asset current : listAssets) {
        assetsById.put(current.getId(), current);
      }

      if (collections != null && collections.size() > 0) {
        // Each collection contributes its assets in its own ordering sequence, and ids not present
        // in the loaded assets are skipped; collections with the same display name share one list.
        assetsByCollection = new HashMap<>();
        for (CollectionsOoyala current : collections) {
          if (current.getMetadata() != null && current.getMetadata().getOrdering() != null) {
            for (String assetId : current.getMetadata().getOrdering()) {
              if (assetsById.containsKey(assetId)) {
                Asset asset = assetsById.get(assetId);
                ArrayList<Asset> assets;
                if (assetsByCollection.containsKey(current.getDisplayName())) {
                  assets = new ArrayList<>(assetsByCollection.get(current.getDisplayName()));
                } else {
                  assets = new ArrayList<>();
                }
                assets.add(asset);
                assetsByCollection.put(current.getDisplayName(), assets);
              }
            }
          }
        }
        // The first collection with assets feeds the carousel, the rest become rows
        boolean loadedCarousel = true;
        // Collections are visited in the sorted order from onCollectionsLoaded, and those with no
        // matched assets are skipped entirely.
        for (final CollectionsOoyala currentCollection : collections) {
          if (assetsByCollection != null &&
              assetsByCollection.get(currentCollection.getDisplayName()) != null &&
              assetsByCollection.get(currentCollection.getDisplayName()).size() > 0) {
            if (loadedCarousel) {
              // The carousel shows at most five assets: a collection of 8 yields its first 5, a
              // collection of 3 yields all 3.
              final List<Asset> tmpList = new ArrayList<>(
                  assetsByCollection.get(currentCollection.getDisplayName()).size() > 5
                      ? assetsByCollection.get(currentCollection.getDisplayName()).subList(0, 5)
                      : assetsByCollection.get(currentCollection.getDisplayName())
                          .subList(0, assetsByCollection.get(currentCollection.getDisplayName())
                              .size())
              );
              carouselAdapter = new HomeCarouselAdapter(this.getActivity(), tmpList, this);
              mViewPager.setAdapter(carouselAdapter);
              // Starting at size times 1000 lands on a multiple of the size, so position % size in
              // onPageSelected maps it to index 0; with 5 assets the pager starts at page 5000.
              mViewPager.setCurrentItem(tmpList.size() * 1000);
              mViewPager.setStopWhenTouch(true);
              mViewPager.startAutoScroll(6000);
              mIndicator.setViewPager(mViewPager, tmpList.size());
              mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override public void onPageScrollStateChanged(int position) {
                  // Block swipe until carousel asset is complete visible
                  if (mSwipeRefresh != null) {
                    // The parameter named position carries the pager scroll state, and 0 is
                    // SCROLL_STATE_IDLE.
                    mSwipeRefresh.setEnabled(position == 0);
                  }
                }

                @Override public void onPageSelected(int position) {
                  final int mCurrentPosItem = position % tmpList.size();
                }
              });
              loadedCarousel = false;
            } else {

              // Each later collection becomes an inflated row with a title, a see-more link and a
              // horizontal list; rows are appended in collection order.
              View layoutCollection =
                  LayoutInflater.from(this.getActivity()).inflate(R.layout.item_layout_collection_home, null);
              TextView tv_title = layoutCollection.findViewById(R.id.tv_title);
              // The title is the text after the last underscore, so a display name like
              // home_2_Sports shows Sports, and a name with no underscore shows in full.
              final String[] splitCollection = currentCollection.getDisplayName().split("_");
              tv_title.setText(splitCollection[splitCollection.length - 1]);

              LinearLayout ll_see_more = layoutCollection.findViewById(R.id.ll_see_more);
              ll_see_more.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  // The see-more screen receives this collection's assets serialized to JSON in
                  // PreferenceStore under SEEALL_VALUES, and the same title as EXTRA_TITLE.
                  PreferenceStore.put("SEEALL_VALUES",
                      DeviceUtils.toJson(new ArrayList<Object>(
                          assetsByCollection.get(currentCollection.getDisplayName()))), true);
                  Intent intent = new Intent(HomeFragment.this.getActivity(), SeeAllActivity.class);
                  intent.putExtra("EXTRA_TITLE", splitCollection[splitCollection.length - 1]);
                  startActivity(intent);
                }
              });

              RecyclerView recyclerView = (RecyclerView) layoutCollection.findViewById(R.id.recyclerview);
              recyclerView.setHasFixedSize(true);
              // Nested scrolling is off so vertical drags inside the row go to the enclosing
              // NestedScrollView.
              recyclerView.setNestedScrollingEnabled(false);
              // use a linear layout manager
              LinearLayoutManager mLayoutManager =
                  new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
              recyclerView.setLayoutManager(mLayoutManager);
              ArrayList<Asset> tmpAssetList =
                  new ArrayList<>(assetsByCollection.get(currentCollection.getDisplayName()));
              ArrayList<Object> moIntoPosition =
                  new ArrayList<>();
              moIntoPosition.addAll(tmpAssetList);
              // Copied into an Object list because the comparator and the adapter accept both
              // Asset and Content items.
              ArrayList<Object> repInLiveTcn =
                  new ArrayList<>(moIntoPosition);
              // Live items first (assets before contents), then assets whose name has the marker
              Collections.sort(repInLiveTcn, new Comparator<Object>() {
                // Collections.sort is stable, so items this comparator treats as equal keep their
                // collection ordering.
                @Override public int compare(Object lhs, Object rhs) {
                  boolean isValidLhs = false;
                  boolean isFromAssetLhs = false;
                  if (lhs instanceof Asset) {
                    isFromAssetLhs = true;
                    // An Asset with null metadata is treated as not live.
                    isValidLhs = ((Asset) lhs).getMetadata() != null
                        && DateUtils.isInRange(((Asset) lhs).getMetadata().getLiveStartTime(),
                        ((Asset) lhs).getMetadata().getLiveEndTime());
                  } else if (((Content) lhs).getLive() != null
                      && ((Content) lhs).getLive()
                      && ((Content) lhs).getFlights() != null
                      && ((Content) lhs).getFlights().size() > 0) {
                    // A Content counts as live only when flagged live and the first inner flight
                    // of its first flight covers the current time.
                    isValidLhs = DateUtils.isInRange(
                        ((Flight) ((Content) lhs).getFlights().get(0)).getFlights().get(0).getStart(),
                        ((Flight) ((Content) lhs).getFlights().get(0)).getFlights().get(0).getEnd()
                    );
                  }

                  boolean isValidRhs = false;
                  boolean isFromAssetRhs = false;
                  if (rhs instanceof Asset) {
                    isFromAssetRhs = true;
                    isValidRhs = ((Asset) rhs).getMetadata() != null
                        && DateUtils.isInRange(((Asset) rhs).getMetadata().getLiveStartTime(),
                        ((Asset) rhs).getMetadata().getLiveEndTime());
                  } else if (((Content) rhs).getLive() != null
                      && ((Content) rhs).getLive()
                      && ((Content) rhs).getFlights() != null
                      && ((Content) rhs).getFlights().size() > 0) {
                    isValidRhs = DateUtils.isInRange(
                        ((Flight) ((Content) rhs).getFlights().get(0)).getFlights().get(0).getStart(),
                        ((Flight) ((Content) rhs).getFlights().get(0)).getFlights().get(0).getEnd()
                    );
                  }
                  // When both sides are live, an Asset sorts before a Content and two items of the
                  // same kind tie.
                  int valid = 0;
                  if (isValidLhs && isValidRhs) {
                    if (isFromAssetLhs && !isFromAssetRhs) {
                      return -1;
                    } else if (!isFromAssetLhs && isFromAssetRhs) {
                      return 1;
                    }
                    return valid;
                  }
                  if (isValidLhs) return -1;
                  if (isValidRhs) return 1;
                  // Among items that are not live, an Asset whose lowercased name contains the
                  // marker substring sorts first; all other pairs tie.
                  if (isFromAssetLhs && isFromAssetRhs) {
                    if (((Asset) lhs).getName().toLowerCase().contains("cons3skyln")) {
                      return -1;
                    } else if (((Asset) rhs).getName().toLowerCase().contains("cons3skyln")) {
                      return 1;
                    }
                  } else if (isFromAssetLhs) {
                    if (((Asset) lhs).getName().toLowerCase().contains("cons3skyln")) {
                      return -1;
                    }
                  } else if (isFromAssetRhs) {
                    if (((Asset) rhs).getName().toLowerCase().contains("cons3skyln")) {
                      return 1;
                    }
                  }
                  return valid;
                }
              });
              BaseRecyclerAdapter mAdapter = new HomeCollectionAdapter(this);
              mAdapter.setItems(repInLiveTcn);
              recyclerView.setAdapter(mAdapter);
              mLinearContainer.addView(layoutCollection);
            }
          }
        }
      }
    } else {
      // Leaves the container empty and reports through onError, which shows this message in a
      // snackbar.
      onError(new Exception("No hay contenido disponible en este momento"));
    }
  }

  /**
   * These listener requests are forwarded unchanged to the presenter.
   */
  @Override public void removeFavorite(String assetId) {
    presenter.removeFavorite(assetId);
  }

  @Override public void removeNotification(String assetName) {
    presenter.removeNotification(assetName);
  }

  @Override public void addNotification(String assetId) {
    presenter.addNotification(assetId);
  }

  @Override public void addFavorite(String assetId) {
    presenter.addFavorite(assetId);
  }

  @Override public void requestUrlToolbox(String assetId) {
    presenter.requestUrlToolbox(assetId);
  }

  /**
   * Stops carousel paging before asking the presenter for the home content again; used on first
   * setup, on pull-to-refresh and on becoming visible after an IOException.
   */
  public final void stopAutoScrollAndReload() {
    if (mViewPager != null) {
      mViewPager.stopAutoScroll();
    }
    presenter.loadHome();
  }

  /**
   * Rebinds existing views without reloading or re-sorting, so row order chosen at load time stays
   * until the next load.
   */
  public final void refreshCollections() {
    if (carouselAdapter != null) carouselAdapter.notifyDataSetChanged();
    if (mLinearContainer != null) {
      int countItem = mLinearContainer.getChildCount();
      for (int i = 0; i < countItem; i++) {
        View child = mLinearContainer.getChildAt(i);
        // Only RecyclerViews that are direct children of a LinearLayout child of the container are
        // found, so a row layout that nests its list deeper will not be refreshed.
        if (child instanceof LinearLayout) {
          int subCount = ((LinearLayout) child).getChildCount();
          for (int j = 0; j < subCount; j++) {
            View collectionChild = ((LinearLayout) child).getChildAt(j);
            if (collectionChild instanceof RecyclerView) {
              RecyclerView mAdapter = (RecyclerView) collectionChild;
              if (mAdapter.getAdapter() != null)
                mAdapter.getAdapter().notifyDataSetChanged();
            }
          }
        }
      }
    }
  }

  public void startRefreshTimer() {
    stopRefreshTimer();
    refreshTimer = new Timer();
    createRefreshTask();
    Calendar c = Calendar.getInstance();
    // First run at the start of the next minute, then every minute
    int secondsSchedule = (60 - c.get(Calendar.SECOND)) * 1000;
    // If the minute is at 45 seconds, the first run comes after (60 - 45) * 1000 = 15000 ms, then
    // every 60000 ms.
    refreshTimer.schedule(refreshTask, secondsSchedule, 60000);
  }

  public void createRefreshTask() {
    // A TimerTask cannot be scheduled twice, so startRefreshTimer builds a new one for every new
    // Timer.
    refreshTask = new TimerTask() {
      public void run() {
        // run on another thread
        mainHandler.post(new Runnable() {
          @Override public void run() {
            // run on ui thread
            refreshCollections();
          }
        });
      }
    };
  }

  /**
   * A cancelled Timer cannot schedule again, so the field is cleared and startRefreshTimer always
   * creates a new one.
   */
  public void stopRefreshTimer() {
    if (refreshTimer != null) {
      refreshTimer.cancel();
      refreshTimer = null;
    }
  }
}
