/*
 * Shows search results for a query taken from the fragment arguments: setupViews asks the
 * presenter to search, and the presenter answers through showAssets, showContents or showError.
 * Assets and contents are grouped by live status and appended to the shared allItems list.
 * buildTypeFilters then groups allItems by sport, label or genre into itemsByFilter and fills a
 * scrolling row of checkboxes that act as single-choice filters. onCheckedChanged and showResults
 * swap the grid adapter between all items and one filter's list. Favorite, notification, play,
 * share and detail callbacks are handed to the presenter or to base-class helpers.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfigHelper;
import unnamed.ApiException;
import unnamed.DateUtils;
import unnamed.RecyclerItemAdapter;
import unnamed.DeviceUtils;
import unnamed.ListLoader;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.SearchAdapter;
import unnamed.SearchPresenter;
import androidx.core.content.res.ResourcesCompat;

public class SearchFragment extends PlayerBaseFragment<SearchPresenter.View, SearchPresenter> implements SearchPresenter.View, CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.recycler_search)
  public GridRecyclerView mRecyclerSearch;

  @BindView(R.id.ll_type)
  public LinearLayout mLinearLayoutType;

  @BindView(R.id.sv_type)
  public HorizontalScrollView mScrollViewType;

  @BindView(R.id.tv_relation)
  public TextView mTextViewRelation;

  @BindView(R.id.tv_nothing)
  public TextView mTextViewNothing;

  public Typeface typeface;
  public String searchQuery;
  public ArrayList<Object> allItems;
  public HashMap<String, ArrayList<Object>> itemsByFilter;
  public List<String> filterNames;

  /**
   * Factory that stores the query under "BUNDLE_SEARCH", the key setupViews reads back, so the
   * fragment must be created here for getArguments() to be non-null.
   */
  public static SearchFragment withSearch(String bundleSearch) {
    Bundle bundle = new Bundle();
    bundle.putString("BUNDLE_SEARCH", bundleSearch);

    SearchFragment sFragment = new SearchFragment();
    sFragment.setArguments(bundle);
    return sFragment;
  }

  // region View
  @Override public SearchPresenter createPresenter() {
    return new SearchPresenter();
  }

  @Override public void setupViews() {
    searchQuery = getArguments().getString("BUNDLE_SEARCH");

    typeface = ResourcesCompat.getFont(getContext(), R.font.opensans);

    // The grid has 8 columns on tablets and 3 on other devices.
    int columns;
    if (DeviceUtils.isTablet()) {
      columns = 8;
    } else {
      columns = 3;
    }

    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
    mRecyclerSearch.setLayoutManager(layoutManager);
    mRecyclerSearch.setHasFixedSize(true);

    // allItems must exist before the search starts, because the result callbacks only append to
    // it.
    allItems = new ArrayList<>();

    // The results come back asynchronously through showAssets, showContents or showError.
    presenter.search(searchQuery);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_search;
  }
  // endregion

  // region Listeners
  @Override public void onLoadingChanged(boolean loading) {
    if (loading) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  @Override public void onListLoaded(List listLoaded) {
    ListLoader.load(this, listLoaded);
  }

  @Override public void addFavorite(String hexCode) {
    presenter.addFavorite(hexCode);
  }

  @Override public void removeFavorite(String hexCode) {
    presenter.removeFavorite(hexCode);
  }

  @Override public void addToolboxFavorite(String toolboxId) {
    presenter.addToolboxFavorite(toolboxId);
  }

  @Override public void removeToolboxFavorite(String toolboxId) {
    presenter.removeToolboxFavorite(toolboxId);
  }

  @Override public void openToolboxItem(String toolboxId) {
    presenter.openToolboxItem(toolboxId);
  }

  /**
   * Completes the flow begun in onFavoriteClick, using the menuContainer, progressBar and
   * currentItem stored there and the isFavorite flag from the base class; only Asset items update
   * ProfileManager here.
   */
  @Override public void onFavoriteUpdated() {
    hideLoading();

    if (currentItem instanceof Asset) {
      Asset item = (Asset) currentItem;
      if (isFavorite) {
        ProfileManager.addFavourite(item.getId());
      } else {
        ProfileManager.removeFavourite(item.getId());
      }
    }

    showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);

    // Sets the "REFRESH_FAVORITE" preference to true after every favorite change.
    PreferenceStore.put("REFRESH_FAVORITE", Boolean.TRUE, true);

    if (menuContainer != null) {
      menuContainer.setVisibility(View.VISIBLE);
    }
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    // The icon is swapped only when the clicked menu view is an ImageView; other view types are
    // just made visible again.
    if (menuContainer instanceof ImageView) {
      ((ImageView) menuContainer).setImageResource(isFavorite ? R.drawable.ic_favorite_blue
          : R.drawable.ic_favorite_white);
    }
  }

  /**
   * Keeps the clicked views so that onFavoriteUpdated, onOfflineError or showError can restore
   * them, and hides the button behind a spinner until one of those runs.
   */
  @Override public void onFavoriteClick(Object item, View menuContainer, ProgressBar progressBar) {
    this.menuContainer = menuContainer;
    this.progressBar = progressBar;
    this.currentItem = item;

    menuContainer.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.VISIBLE);

    toggleFavorite(item);
  }

  @Override public void onNotificationClick(Object item, View notification) {
    this.notificationIcon = notification;
    toggleNotification(item);
  }

  @Override public void onPlay(Object item) {
    playContent(item);
  }


  @Override public void onShare(Object item) {
    shareContent(item);
  }

  @Override public void onOpenDetail(Object item) {
    openDetail(item);
  }

  @Override public void onEntitlementUrl(ResponseUrlToolbox responseUrlToolbox) {
    openEntitlementUrl(responseUrlToolbox);
  }

  @Override public void onHomeAssetMenu() {
    showHomeAssetMenu();
  }

  /**
   * Puts the favorite button back and removes the spinner before showing the offline dialog, as
   * onFavoriteUpdated does on success.
   */
  @Override public void onOfflineError() {
    hideLoading();
    if (menuContainer != null) {
      menuContainer.setVisibility(View.VISIBLE);
    }
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    String message = getString(R.string.error_toolboxid_offline);
    showConfirmDialog(message, R.string.dialogs_accept, null);
  }

  /**
   * Makes the boxes behave as a single choice: checking B while A is checked calls
   * uncheckOthers("B"), which unchecks A and re-enters here with isChecked false; the count is
   * then 1, not 0, so nothing changes until control returns and B's results are shown. Unchecking
   * the only checked box gives a count of 0, which restores the full list.
   */
  @Override public void onCheckedChanged(CompoundButton p, boolean isChecked) {
    if (isChecked) {
      uncheckOthers(String.valueOf(p.getTag()));
      if (countCheckedTypes() == 1) {
        scrollToView(p);
        showResults(String.valueOf(p.getTag()));
      }
    } else if (countCheckedTypes() == 0) {
      showResults(null);
    }
  }
  // endregion

  // region Assets
  @Override public void showContents(ResponseContent responseContent) {
    // A null response adds nothing but still reaches the visibility check below, so the empty
    // message or the grid is shown either way.
    if (responseContent != null) {
      if (responseContent.getContents() != null && responseContent.getContents().size() > 0) {
        List<Content> contents = new ArrayList<>(responseContent.getContents());
        for (int i = 0; i < contents.size(); i++) {
          Content item = contents.get(i);
          // "Serie" is rewritten to "Series" so that content uses a single type spelling.
          if (item.getContentType().equalsIgnoreCase("Serie")) {
            item.setContentType("Series");
            contents.set(i, item);
          }
        }
        List<Content> filteredItems = sortContents(contents);
        allItems.addAll(filteredItems);
      }
    }

    // Only this method shows the grid and builds the filters, so assets added by showAssets appear
    // only when showContents runs afterwards.
    if (allItems.size() > 0) {
      mRecyclerSearch.setVisibility(View.VISIBLE);
      buildTypeFilters();
    } else {
      mTextViewNothing.setVisibility(View.VISIBLE);
    }
  }

  @Override public void showAssets(ResponseAsset responseAsset) {
    // responseAsset itself is not null-checked here, only its asset list.
    if (responseAsset.getAssets() != null && responseAsset.getAssets().size() > 0) {

      List<Asset> filteredItems = new ArrayList<>();
      for (Asset asset : responseAsset.getAssets()) {
        // Keeps assets that have a type and are not Placeholder, Stage, Team, Season, Sport or
        // League, compared without regard to case.
        if (asset.getType() != null && !asset.getType().isEmpty() &&
            !asset.getType().equalsIgnoreCase("Placeholder") && !asset.getType().equalsIgnoreCase("Stage") &&
            !asset.getType().equalsIgnoreCase("Team") && !asset.getType().equalsIgnoreCase("Season") &&
            !asset.getType().equalsIgnoreCase("Sport") && !asset.getType().equalsIgnoreCase("League")) {
          filteredItems.add(asset);
        }
      }
      // Both branches rename Episode to Program, so every Episode that has both a live start and a
      // live end time becomes Program, whether or not it is airing now.
      for (Asset asset : filteredItems) {
        if (asset.getMetadata().getLiveStartTime() != null
                && asset.getMetadata().getLiveEndTime() != null
                && DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime())) {
          if (asset.getType().equalsIgnoreCase("Episode")) {
            asset.setType("Program");
          }
        } else if (asset.getMetadata().getLiveStartTime() != null
                && asset.getMetadata().getLiveEndTime() != null
                && asset.getType().equalsIgnoreCase("Episode")) {
            asset.setType("Program");
        }
      }
      // The assets must keep their metadata, because sortAssets reads getMetadata() on every item
      // without a null check.
      filteredItems = sortAssets(filteredItems);
      allItems.addAll(filteredItems);
    }
  }

  @Override public void showError(Throwable t) {
    hideLoading();

    if (menuContainer != null) {
      menuContainer.setVisibility(View.VISIBLE);
    }
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    // The button and spinner are restored even when the fragment is not resumed; only the dialogs
    // and snackbars are skipped then.
    if (!isResumed) {
      return;
    }
    // A ConnectException produces no message at all.
    if (t instanceof ConnectException) {
      // Connection errors are not reported here.
    } else if (t instanceof ApiException) {
      switch (((ApiException) t).getCode()) {
        case HttpURLConnection.HTTP_UNAUTHORIZED:
          showErrorDialog(R.string.error_player_authorization_failed);
          break;
        case HttpURLConnection.HTTP_NOT_FOUND:
          String message = getString(R.string.error_toolboxid_invalid);
          showConfirmDialog(message, R.string.dialogs_accept, null);
          break;
        // A 500 response is treated as an empty result: showContents then shows the grid if
        // earlier results exist, or the nothing-found text if none do.
        case HttpURLConnection.HTTP_INTERNAL_ERROR:
          ResponseContent rs = new ResponseContent();
          showContents(rs);
          break;
        default:
          showErrorSnackbar(t.getMessage());
          break;
      }
    } else if (t.getMessage() != null && t.getMessage().contains("hostname")) {
      String message = getString(R.string.error_toolboxid_offline);
      showConfirmDialog(message, R.string.dialogs_accept, null);
    } else {
      showErrorSnackbar(t.getMessage());
    }
  }
  // endregion

  // region Sorting
  public final List<Asset> sortAssets(List<Asset> assets) {
    List<Asset> lives = new ArrayList<>();
    List<Asset> comingSoon = new ArrayList<>();
    List<Asset> lasts = new ArrayList<>();
    List<Asset> withoutDate = new ArrayList<>();

    List<Asset> sorted = new ArrayList<>();

    for (Asset asset : assets) {
      String beginTime = asset.getMetadata().getLiveStartTime();
      String endTime = asset.getMetadata().getLiveEndTime();

      // One missing time is enough to put the asset in the undated group.
      if (beginTime == null || endTime == null) {
        withoutDate.add(asset);
      } else {
        if (DateUtils.isInRange(beginTime, endTime)) {
          lives.add(asset);
        } else if (DateUtils.isFuture(beginTime)) {
          comingSoon.add(asset);
        } else {
          lasts.add(asset);
        }
      }
    }

    Collections.sort(lives, new Comparator<Asset>() {
      @Override public int compare(Asset item1, Asset item2) {
        try {
          Date date1 = DateUtils.parse(item1.getMetadata().getLiveStartTime());
          Date date2 = DateUtils.parse(item2.getMetadata().getLiveStartTime());
          return date2.compareTo(date1);
        } catch (Exception e) {
          return 0;
        }
      }
    });

    Collections.sort(comingSoon, new Comparator<Asset>() {
      @Override public int compare(Asset item1, Asset item2) {
        try {
          Date date1 = DateUtils.parse(item1.getMetadata().getLiveStartTime());
          Date date2 = DateUtils.parse(item2.getMetadata().getLiveStartTime());
          return date1.compareTo(date2);
        } catch (Exception e) {
          return 0;
        }
      }
    });

    Collections.sort(lasts, new Comparator<Asset>() {
      @Override public int compare(Asset item1, Asset item2) {
        try {
          Date date1 = DateUtils.parse(item1.getMetadata().getLiveStartTime());
          Date date2 = DateUtils.parse(item2.getMetadata().getLiveStartTime());
          return date2.compareTo(date1);
        } catch (Exception e) {
          return 0;
        }
      }
    });

    Collections.sort(withoutDate, new Comparator<Asset>() {
      @Override public int compare(Asset item1, Asset item2) {
        try {
          String id1 = item1.getId();
          String id2 = item2.getId();
          return id2.compareTo(id1);
        } catch (Exception e) {
          return 0;
        }
      }
    });

    sorted.addAll(lives);
    sorted.addAll(comingSoon);
    sorted.addAll(lasts);
    sorted.addAll(withoutDate);
    return sorted;
  }

  /**
   * Orders contents into the same four groups as sortAssets, but a content counts as live through
   * isLiveNow() rather than by its date range. Both times come from the first entry of the first
   * flight group, so every content needs at least one nested flight or get(0) throws. Non-live
   * items and the undated group keep their input order because that group is not sorted.
   */
  public final List<Content> sortContents(List<Content> contents) {
    List<Content> lives = new ArrayList<>();
    List<Content> comingSoon = new ArrayList<>();
    List<Content> lasts = new ArrayList<>();
    List<Content> withoutDate = new ArrayList<>();
    List<Content> sorted = new ArrayList<>();

    for (Content content : contents) {
      String beginTime = content.getFlights().get(0).getFlights().get(0).getStart();
      String endTime = content.getFlights().get(0).getFlights().get(0).getEnd();

      if (!content.getLive()) {
        withoutDate.add(content);
      } else {
        // A live content goes to the undated group only when both times are null; with only one of
        // them null it still reaches isLiveNow and isFuture.
        if (beginTime == null && endTime == null) {
          withoutDate.add(content);
        } else {
          if (content.isLiveNow()) {
            lives.add(content);
          } else if (DateUtils.isFuture(beginTime)) {
            comingSoon.add(content);
          } else {
            lasts.add(content);
          }
        }
      }
    }

    Collections.sort(lives, new Comparator<Content>() {
      @Override public int compare(Content item1, Content item2) {
        try {
          Date date1 = DateUtils.parse(item1.getFlights().get(0).getFlights().get(0).getStart());
          Date date2 = DateUtils.parse(item2.getFlights().get(0).getFlights().get(0).getStart());
          return date2.compareTo(date1);
        } catch (Exception e) {
          return 0;
        }
      }
    });

    Collections.sort(comingSoon, new Comparator<Content>() {
      @Override public int compare(Content item1, Content item2) {
        try {
          Date date1 = DateUtils.parse(item1.getFlights().get(0).getFlights().get(0).getStart());
          Date date2 = DateUtils.parse(item2.getFlights().get(0).getFlights().get(0).getStart());
          return date1.compareTo(date2);
        } catch (Exception e) {
          return 0;
        }
      }
    });

    Collections.sort(lasts, new Comparator<Content>() {
      @Override public int compare(Content item1, Content item2) {
        try {
          Date date1 = DateUtils.parse(item1.getFlights().get(0).getFlights().get(0).getStart());
          Date date2 = DateUtils.parse(item2.getFlights().get(0).getFlights().get(0).getStart());
          return date2.compareTo(date1);
        } catch (Exception e) {
          return 0;
        }
      }
    });

    sorted.addAll(lives);
    sorted.addAll(comingSoon);
    sorted.addAll(lasts);
    sorted.addAll(withoutDate);
    return sorted;
  }
  // endregion

  // region Layout
  public final void scrollToView(View view) {
    Rect r = new Rect();
    view.getHitRect(r);
    int relativeCenter = r.left + (view.getWidth() / 2);
    int screenCenter = getResources().getDisplayMetrics().widthPixels / 2;
    int x = relativeCenter - (screenCenter - mTextViewRelation.getWidth());
    mScrollViewType.scrollTo(x, 0);
  }

  public final void uncheckOthers(String tag) {
    for (int i = 0; i < mLinearLayoutType.getChildCount(); i++) {
      // The cast holds because the row only contains the checkboxes added in buildTypeFilters.
      CheckBox checkBox = (CheckBox) mLinearLayoutType.getChildAt(i);
      if (checkBox.isChecked() && !String.valueOf(checkBox.getTag()).equals(tag)) {
        checkBox.setChecked(false);
      }
    }
  }

  public final int countCheckedTypes() {
    int cont = 0;
    for (int i = 0; i < mLinearLayoutType.getChildCount(); i++) {
      CheckBox checkBox = (CheckBox) mLinearLayoutType.getChildAt(i);
      if (checkBox.isChecked()) {
        cont++;
      }
    }
    return cont;
  }

  /**
   * Rebuilds itemsByFilter and the checkbox row from all of allItems. Assets are grouped under
   * their sport and their label names, and contents under their genres. Names are matched without
   * regard to case and keep the spelling seen first, and an item can appear under several filters.
   * Labels listed under "add_assets_with_label" in the IN_LIVE_SECTION module config never become
   * filters.
   */
  public void buildTypeFilters() {
    Set<String> add_assets_with_label_filter = new HashSet<String>();
    add_assets_with_label_filter.clear();

    // The module config is used without a null check, so it must exist.
    JSONObject moduleConfig = AppConfigHelper.getModuleConfig(AppConfigHelper.AppModule.IN_LIVE_SECTION);
    JSONArray filterLabels = moduleConfig.optJSONArray("add_assets_with_label");

    if (filterLabels != null && filterLabels.length() > 0) {
      for (int i = 0; i < filterLabels.length(); ++i) {
        // Entries that cannot be read as strings are skipped, and the remaining labels are still
        // collected.
        try {
          add_assets_with_label_filter.add(filterLabels.getString(i));
        } catch (JSONException e) {
        }
      }
    }

    // Both collections are reset on each call, and filterKey reads filterNames, so they must be
    // fresh before the loop below.
    filterNames = new ArrayList<>();
    itemsByFilter = new HashMap<>();

    for (Object item: allItems) {
      if (item instanceof Asset) {
        Asset a = (Asset) item;
        if (a.getMetadata() != null && a.getMetadata().getSport() != null) {
          if (!hasFilterName(a.getMetadata().getSport())) {
            filterNames.add(a.getMetadata().getSport());
            ArrayList<Object> list = new ArrayList<>();
            list.add(a);
            itemsByFilter.put(a.getMetadata().getSport(), list);
          } else {
            // For example, if "Tennis" was stored first, a later "tennis" resolves to the key
            // "Tennis" and the asset is added to that list.
            String key = filterKey(a.getMetadata().getSport());
            ArrayList<Object> list = new ArrayList<>(itemsByFilter.get(key));
            list.add(a);
            itemsByFilter.put(key, list);
          }
        }
        if (a.getLabels() != null && a.getLabels().size() > 0) {
          for (com.torravio.btg.data.model.Ooyala.asset.Label l : a.getLabels()) {
            // Configured labels are skipped only for this label, so the asset can still be listed
            // under its sport and its other labels.
            if(add_assets_with_label_filter.contains(l.getDisplayName())){
              continue;
            }

            if (!hasFilterName(l.getDisplayName())) {
              filterNames.add(l.getDisplayName());
              ArrayList<Object> list = new ArrayList<>();
              list.add(a);
              itemsByFilter.put(l.getDisplayName(), list);
            } else {
              String key = filterKey(l.getDisplayName());
              ArrayList<Object> list = new ArrayList<>(itemsByFilter.get(key));
              list.add(a);
              itemsByFilter.put(key, list);
            }
          }
        }
      } else if (item instanceof Content) {
        Content c = (Content) item;
        if (c.getGenres() != null && c.getGenres().size() > 0) {
          for (String filterName : c.getGenres()) {
            if (!hasFilterName(filterName)) {
              filterNames.add(filterName);
              ArrayList<Object> list = new ArrayList<>();
              list.add(c);
              itemsByFilter.put(filterName, list);
            } else {
              String key = filterKey(filterName);
              ArrayList<Object> list = new ArrayList<>(itemsByFilter.get(key));
              list.add(c);
              itemsByFilter.put(key, list);
            }
          }
        }
      }
    }

    // String ordering is case-sensitive, so upper-case names sort before lower-case ones ("Zebra"
    // comes before "apple").
    Collections.sort(filterNames);

    if (filterNames.size() > 0) {
      mScrollViewType.setVisibility(View.VISIBLE);
    } else {
      mScrollViewType.setVisibility(View.GONE);
    }

    // Old boxes are removed because this method can run again when another showContents call
    // arrives.
    mLinearLayoutType.removeAllViews();

    for (String filterName : filterNames) {
      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      param.height = getResources().getDimensionPixelSize(R.dimen.dimen_32);
      param.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen_10), 0, 0, 0);

      CheckBox checkBox = new CheckBox(getActivity());
      // The tag is the stored key, so showResults can look up the matching list in itemsByFilter.
      checkBox.setTag(filterName);
      checkBox.setGravity(Gravity.CENTER);
      checkBox.setEllipsize(TextUtils.TruncateAt.END);
      checkBox.setLines(1);
      checkBox.setMinHeight(getResources().getDimensionPixelSize(R.dimen.dimen_88));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        checkBox.setTextColor(getResources().getColorStateList(R.color.label_inlive_text_color, getActivity().getTheme()));
      } else {
        checkBox.setTextColor(getResources().getColorStateList(R.color.label_inlive_text_color));
      }
      checkBox.setTypeface(typeface);
      checkBox.setButtonDrawable(null);
      checkBox.setBackgroundResource(R.drawable.bg_label);
      checkBox.setText(filterName);
      checkBox.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10),
          getResources().getDimensionPixelSize(R.dimen.dimen_5), getResources().getDimensionPixelSize(R.dimen.dimen_10),
          getResources().getDimensionPixelSize(R.dimen.dimen_5));
      checkBox.setLayoutParams(param);
      // The listener is attached to unchecked boxes, so building the row fires no check events.
      checkBox.setOnCheckedChangeListener(this);
      mLinearLayoutType.addView(checkBox);
    }

    // Every box starts unchecked, so the grid is reset to the full list.
    showResults(null);
  }

  /**
   * A null tag shows allItems, and any other tag shows that filter's list; a new adapter is
   * created each time. The layout animation is set after the adapter so that it applies to the new
   * items.
   */
  public final void showResults(String tag) {
    if (tag == null) {
      RecyclerItemAdapter adapter = new SearchAdapter(this);
      adapter.setItems(allItems);
      mRecyclerSearch.setAdapter(adapter);
    } else {
      RecyclerItemAdapter adapter = new SearchAdapter(this);
      adapter.setItems(itemsByFilter.get(tag));
      mRecyclerSearch.setAdapter(adapter);
    }
    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(),
        R.anim.grid_layout_animation_from_bottom);
    mRecyclerSearch.setLayoutAnimation(animation);
  }
  // endregion

  //region Helper Methods
  public final boolean hasFilterName(String name) {
    return filterKey(name) != null;
  }

  /** The spelling first stored for a name that matches this one without regard to case, or null. */
  private String filterKey(String name) {
    for (String n : filterNames) {
      if (n.equalsIgnoreCase(name)) {
        return n;
      }
    }
    return null;
  }
  // endregion


}
