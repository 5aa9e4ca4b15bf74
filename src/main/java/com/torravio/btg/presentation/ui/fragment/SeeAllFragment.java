/*
 * Shows a paged grid of items for one section component. The grid starts from items cached as JSON
 * in preferences and grows as the user scrolls. setupViews reads the component from the arguments,
 * asks the presenter for page 1, rebuilds the cached list, and wires up the grid, the adapter and
 * an endless-scroll listener. The presenter answers through the SeeAllView callbacks: showItems
 * appends each page to the shared items list and detaches the scroll listener once the last page
 * has arrived. The error and favorite callbacks restore the icon and progress views that
 * onFavoriteClick stored in base-class fields before it started the toggle.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.data.model.Toolbox.webapi.Component;
import com.torravio.btg.data.model.Toolbox.webapi.ResponseSection;
import com.torravio.btg.data.model.Toolbox.webapi.Result;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiException;
import unnamed.DeviceUtils;
import unnamed.EndlessScrollListener;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.SeeAllAdapter;
import unnamed.SeeAllPresenter;

public class SeeAllFragment
    extends PlayerBaseFragment<SeeAllPresenter.SeeAllView, SeeAllPresenter> implements SeeAllPresenter.SeeAllView {

  /**
   * Assigned by SeeAllFragment_ViewBinding from R.id.recycler_favorite and set back to null on
   * unbind.
   */
  @BindView(R.id.recycler_favorite) public GridRecyclerView mRecyclerSeeAll;

  public SeeAllAdapter adapter;
  public GridLayoutManager layoutManager;

  public EndlessScrollListener scrollListener;
  /**
   * Page number last requested by the scroll listener. It stays 0 until the first onLoadMore, and
   * showItems compares it with the total page count in each response.
   */
  public int currentPage;

  /**
   * Items requested per page, used for the first load and for every load triggered by scrolling.
   */
  public final int pageSize = 30;
  /**
   * Backing list handed to the adapter. showItems appends to it, so it accumulates every page
   * received.
   */
  public ArrayList<Object> items;

  /**
   * Section to page through. When it is null no request is made, the scroll listener is never
   * attached, and cached Content entries are kept.
   */
  public Component component = null;

  /**
   * Stores the component as a Serializable argument under EXTRA_COMPONENT, which setupViews reads
   * back.
   */
  public static SeeAllFragment newInstance(Component component) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("EXTRA_COMPONENT", component);

    SeeAllFragment fragment = new SeeAllFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_see_all;
  }

  @Override public SeeAllPresenter createPresenter() {
    return new SeeAllPresenter();
  }

  @Override public void setupViews() {
    component = null;
    if (getArguments() != null && getArguments().containsKey("EXTRA_COMPONENT")) {
      component = (Component) getArguments().getSerializable("EXTRA_COMPONENT");
    }

    // The first page is requested right away as page 1 with pageSize 30.
    if (component != null) {
      presenter.loadSection(component.getSection(), component.getId(), 1, pageSize);
    }

    //_ Deserializa es arrayList
    String arrayJson = PreferenceStore.get(String.class, "SEEALL_VALUES", null);
    if (arrayJson != null) {

      // Entries come back as generic objects. Each one is serialized back to JSON and parsed
      // again, first as an Asset and, only if that has no type and no component is set, as a
      // Content. Entries that fail both are dropped, and so are non-Asset entries while a
      // component is set.
      ArrayList<Object> listItems = DeviceUtils.fromJsonType(arrayJson, new TypeReference<ArrayList<Object>>() {});
      ArrayList<Object> listItemsFiltered = new ArrayList<>();
      for (Object object : listItems) {
        String json = DeviceUtils.toJson(object);
        if (json != null) {
          Asset asset = DeviceUtils.fromJson(json, Asset.class);
          if (asset != null && asset.getType() != null) {
            listItemsFiltered.add(asset);

          } else if (component == null) {
            Content content = DeviceUtils.fromJson(json, Content.class);
            if (content != null) {
              listItemsFiltered.add(content);
            }
          }
        }
      }

      items = new ArrayList<Object>(listItemsFiltered);

    } else {
      items = new ArrayList<Object>();
    }

    //_ Setup del RecyclerView
    layoutManager = new GridLayoutManager(getActivity(), DeviceUtils.isTablet() ? 8 : 3);
    // The grid created above has 8 columns on tablets and 3 on other devices, and it scrolls
    // vertically.
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerSeeAll.setLayoutManager(layoutManager);
    // Tells RecyclerView that adapter changes never change the view's own size, so it can skip a
    // full relayout for them.
    mRecyclerSeeAll.setHasFixedSize(true);

    scrollListener = new EndlessScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Requests one page past the number the listener passes, so page 1 leads to a request for
        // page 2. component is used without a null check because this listener is attached only
        // when component is non-null.
        currentPage = page + 1;
        presenter.loadSection(
            component.getSection(),
            component.getId(),
            currentPage,
            pageSize);
      }
    };

    adapter = new SeeAllAdapter(this);
    if (items != null) {
      adapter.setItems(items);
    }

    mRecyclerSeeAll.setAdapter(adapter);
    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom);
    mRecyclerSeeAll.setLayoutAnimation(animation);

    // Only a real section gets endless scrolling; a grid built from cache alone has nothing
    // further to load.
    if (component != null) {
      mRecyclerSeeAll.addOnScrollListener(scrollListener);
    }
  }

  //_ METODOS DE SeeAllView

  @Override public void setLoading(boolean active) {
    if (active) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  /**
   * Puts back the favorite icon and hides the progress bar that onFavoriteClick changed, then
   * shows the offline dialog.
   */
  @Override public void showConnectionError() {
    hideLoading();

    if (menuContainer != null) {
      menuContainer.setVisibility(View.VISIBLE);
    }

    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }

    showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
  }

  @Override public void showError(Throwable throwable) {
    hideLoading();

    if (menuContainer != null) {
      menuContainer.setVisibility(View.VISIBLE);
    }

    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }

    // The views are restored even when the fragment is not resumed, but dialogs and snackbars are
    // shown only while it is resumed.
    if (!isResumed) {
      return;
    }

    if (throwable instanceof ConnectException) {
      // connection errors are not reported here
    } else if (throwable instanceof ApiException) {
      int code = ((ApiException) throwable).getCode();

      // A 401 opens the authorization error dialog, a 404 opens the invalid-id confirm dialog, and
      // any other code shows the exception message in a snackbar.
      switch (code) {
        case 401:
          showErrorDialog(R.string.error_player_authorization_failed);
          break;
        case 404:
          showConfirmDialog(getString(R.string.error_toolboxid_invalid), R.string.dialogs_accept,
              null);
          break;
        default:
          showErrorSnackbar(throwable.getMessage());
      }
    } else {
      // Other failures whose message contains "hostname" get the offline dialog. A null message
      // falls through to the snackbar.
      if (throwable.getMessage() != null && throwable.getMessage().contains("hostname")) {
        showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
      } else {
        showErrorSnackbar(throwable.getMessage());
      }
    }
  }

  @Override public void showItems(ResponseSection section) {
    // A null or empty result is treated as the end of the data, so the scroll listener is
    // detached.
    if (section.getResult() != null && section.getResult().size() > 0) {
      List<Object> array = new ArrayList<>();
      for (Result result : section.getResult()) {
        // Results without content are skipped.
        if (result.getContent() != null) {
          array.add(result.getContent());
        }
      }

      // Stops further loads once the reported total is reached. For example, with totalPages 3,
      // the response that arrives after currentPage became 3 detaches the listener.
      if (section.getPage().getTotalPages() <= currentPage) {
        mRecyclerSeeAll.removeOnScrollListener(scrollListener);
      }

      this.items.addAll(array);
      // The adapter receives the whole accumulated list, not only the new page.
      adapter.updateItems(this.items);

    } else {
      mRecyclerSeeAll.removeOnScrollListener(scrollListener);
    }
  }

  /**
   * Finishes a toggle started by onFavoriteClick. It uses the currentItem, menuContainer and
   * progressBar stored there, and the isFavorite state from the base class.
   */
  @Override public void onFavoriteUpdated() {
    hideLoading();

    if (currentItem instanceof Asset) {
      Asset asset = (Asset) currentItem;
      if (isFavorite) {
        // Only Asset items are recorded in ProfileManager's favorites; other item types get just
        // the snackbar and the icon update.
        ProfileManager.addFavourite(asset.getId());
      } else {
        ProfileManager.removeFavourite(asset.getId());
      }
    }

    showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);

    // Sets REFRESH_FAVORITE to true in preferences after every completed toggle, whether it added
    // or removed.
    PreferenceStore.put("REFRESH_FAVORITE", Boolean.TRUE, true);

    if (menuContainer != null) {
      menuContainer.setVisibility(View.VISIBLE);
    }

    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }

    // The image is swapped only when the clicked view is an ImageView: blue when the item is now a
    // favorite, white otherwise.
    if (menuContainer instanceof ImageView) {
      ((ImageView) menuContainer).setImageResource(
          isFavorite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
    }
  }

  /**
   * Must run before onFavoriteUpdated or the error callbacks, which act on the views stored here.
   * The icon stays hidden and the progress bar visible until one of those callbacks restores them.
   */
  @Override public void onFavoriteClick(Object item, View icon, ProgressBar progress) {
    menuContainer = icon;
    progressBar = progress;
    currentItem = item;

    menuContainer.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);

    toggleFavorite(item);
  }

  @Override public void onHomeAssetMenu() {
    showHomeAssetMenu();
  }

  @Override public void onOpenDetail(Object item) {
    openDetail(item);
  }

  @Override public void onPlayContent(Object object) {
    playContent(object);
  }

  @Override
  public void onNotificationClick(Object item, View icon) {
    notificationIcon = icon;
    toggleNotification(item);
  }

  @Override
  public void onEntitlementUrl(ResponseUrlToolbox url) {
    openEntitlementUrl(url);
  }

  @Override
  public void onShareContent(Object object) {
    shareContent(object);
  }

  @Override
  public void openToolboxItem(String itemTrackerName) {
    // This and the tracker-name callbacks below pass their argument to the presenter unchanged.
    presenter.openToolboxItem(itemTrackerName);
  }

  @Override
  public void addFavorite(String trackerName) {
    presenter.addFavorite(trackerName);
  }

  @Override
  public void removeFavorite(String trackerName) {
    presenter.removeFavorite(trackerName);
  }

  @Override
  public void addToolboxFavorite(String trackerName) {
    presenter.addToolboxFavorite(trackerName);
  }

  @Override
  public void removeToolboxFavorite(String trackerName) {
    presenter.removeToolboxFavorite(trackerName);
  }
}
