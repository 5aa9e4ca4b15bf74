/*
 * Drives the home carousel screen. loadCollections searches home-section collections for the
 * user's locality, and onSuccess routes each reply by its type and, for asset replies, by request
 * id. The ordering ids of all collections are gathered and fetched in slices of 300, and the
 * assets are accumulated in loadedAssets; after the last slice, loadSkyAssets is requested. A
 * String[] reply is stored as favourite ids. While isLoadingCollections is set, it leads to the
 * TbxApi favourites request, and that request's success or failure ends loading by handing
 * loadedAssets to the view. Favourite add and delete calls and content URL lookups run outside
 * that chain and report back through the view.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Ooyala.collection.CollectionsOoyala;
import com.torravio.btg.data.model.Ooyala.collection.ResponseCollection;
import com.torravio.btg.data.model.Ooyala.favourite.AddFavouriteOoyala;
import com.torravio.btg.data.model.Ooyala.favourite.ResponseEmptyOoyala;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseAddFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseDeleteFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseGetFavoritesToolbox;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for Home Carousel Screen
 */
public class ContentPresenter extends BasePresenter<ContentPresenter.HomeCarouselListener> implements ApiBase.ApiCallback {

  /**
   * Ids of outstanding requests. onSuccess and both error callbacks compare a reply's reqId
   * against them to choose a handler.
   */
  public long skyRequestId;
  public long featuredRequestId;
  public long assetsRequestId;
  /**
   * Assigned by loadToolboxFavourites. A failure carrying this id still finishes the initial load
   * through handleFavoritesResponse(null).
   */
  public long toolboxRequestId;
  public long pagedAssetsRequestId;

  /**
   * currentPage is the zero-based index of the 300-id slice last requested. pageCount is
   * orderingIds.size() / 300, and paging stops after the last non-empty slice.
   */
  public int currentPage;
  public int pageCount;

  /**
   * Every ordering id of the loaded collections, in collection order. It is rebuilt from scratch
   * on each collections reply.
   */
  public List<String> orderingIds;
  /**
   * Assets accumulated across all slices. They are passed to onAssetsLoaded when favourites
   * loading ends.
   */
  public List<Asset> loadedAssets;
  /**
   * True from loadCollections until handleFavoritesResponse finishes. It decides whether a
   * favourites reply continues the loading chain or only refreshes the asset menu.
   */
  public boolean isLoadingCollections = false;

  /**
   * Interface for Carousel listener
   */
  public interface HomeCarouselListener extends BaseView {

    void onCollectionsLoaded(List<CollectionsOoyala> collections);

    /**
     * Default no-op bodies let a screen ignore the asset list, page, featured and removal
     * callbacks it does not use.
     */
    default void showAssetList(List<Asset> assets) {
    }

    void onPlayClick(Object item);

    default void showAssets(List<Asset> assets) {
    }

    default void showFeaturedAssets(List<Asset> assets) {
    }

    void onAssetsLoaded(List<Asset> assets);

    void onShowAssetMenu();

    void onMenuClick(View holder, ProgressBar progressBar, Object item);

    void onShareClick(Object item);

    void onToolboxOffline();

    void onNotificationClick(Object item, View holderBindingView);

    void onFavoriteClick(Object item, View holder, ProgressBar progressBar);

    default void showItemRemoved(Object item) {
    }

    void onItemClick(Object item, Boolean hidePlay);

    void setLoading(boolean isLoading);

    void onUrlToolboxLoaded(ResponseUrlToolbox response);

    void onFavoriteUpdated();

    void onError(Throwable throwable);

    void addFavorite(String assetId);

    void removeFavorite(String assetId);

    void addNotification(String assetId);

    void removeNotification(String assetId);

    void requestUrlToolbox(String assetId);
  }

  @Override
  public void onAuthFailure(Object cause, Throwable exception, long reqId) {
    // Unlike onError, a failure with no exception leaves the view untouched, including its loading
    // indicator.
    if (!isViewAttached()) return;
    // A failed favourites request is treated as an empty result, so the initial collection load
    // can still finish.
    if (reqId == toolboxRequestId) {
      handleFavoritesResponse(null);
    } else {
      if (exception != null) {
        getView().setLoading(false);
        getView().onError(exception);
      }
    }
  }

  /**
   * Dispatches on the runtime type of the reply and silently drops any type not listed. Each
   * handler does its own isViewAttached check.
   */
  @Override
  public void onSuccess(Object response, long reqId) {
    //Responses that come from Ooyala
    if (response instanceof ResponseCollection) {
      handleCollections((ResponseCollection) response);
    } else if (response instanceof ResponseAsset) {
      // Any ResponseAsset whose id is none of assetsRequestId, featuredRequestId and
      // pagedAssetsRequestId is taken as the next slice of collection ids.
      if (reqId == assetsRequestId) {
        handleAssets((ResponseAsset) response);
      } else if (reqId == featuredRequestId) {
        handleFeaturedAssets((ResponseAsset) response);
      } else if (reqId == pagedAssetsRequestId) {
        handleAssetsPage((ResponseAsset) response);
      } else {
        loadNextAssetsPage((ResponseAsset) response);
      }
    } else if (response instanceof String[]) {
      // There is no reqId check here, so any String[] reply is handled as favourite ids.
      handleFavouriteIds((String[]) response);
    } else if (response instanceof ResponseEmptyOoyala) {
      handleEmptyOoyala((ResponseEmptyOoyala) response);
    }
    //Responses that come from ToolBox
    else if (response instanceof ResponseGetFavoritesToolbox) {
      handleFavoritesResponse((ResponseGetFavoritesToolbox) response);
    } else if (response instanceof ResponseAddFavoriteToolbox) {
      handleAddFavoriteToolbox((ResponseAddFavoriteToolbox) response);
    } else if (response instanceof ResponseDeleteFavoriteToolbox) {
      handleDeleteFavoriteToolbox((ResponseDeleteFavoriteToolbox) response);
    } else if (response instanceof ResponseUrlToolbox) {
      handleUrlResponse((ResponseUrlToolbox) response);
    }
  }

  @Override
  public void onError(Object cause, Throwable exception, long reqId) {
    if (!isViewAttached()) return;
    // Applies the same rule as onAuthFailure for the favourites request.
    if (reqId == toolboxRequestId) {
      handleFavoritesResponse(null);
    } else {
      if (exception != null) {
        getView().setLoading(false);
        getView().onError(exception);
      } else {
        // When there is no exception, the view gets a generic Spanish "no information to show"
        // message instead.
        getView().setLoading(false);
        getView().onError(new Throwable("No hay información para mostrar"));
      }
    }
  }

  /**
   * The request carries the account's sky account id, the selected profile id and the asset id.
   * The async variant differs only in which BrightcoveClient call sends it.
   */
  public void addOoyalaFavourite(String assetId) {
    AddFavouriteOoyala addFavoritesRequest = new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), assetId);
    BrightcoveClient.addFavourite(addFavoritesRequest, this);
  }

  public void addOoyalaFavouriteAsync(String assetId) {
    AddFavouriteOoyala addFavoritesRequest = new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), assetId);
    BrightcoveClient.addFavouriteAsync(addFavoritesRequest, this);
  }

  /**
   * Function that loads the Collection from Ooyala
   */
  public void loadCollections() {
    // Set before the request, so that favourite replies arriving later know they belong to the
    // initial load.
    isLoadingCollections = true;
    getView().setLoading(true);
    // Filters to collections tagged Section=home whose allowed-countries value equals the
    // lowercased locality code from ProfileManager.getLocalityCode2(), sorted by name.
    BrightcoveClient.searchCollections("(metadata.custom-metadata.custom-key:Section AND metadata.custom-metadata.custom-value:home) AND (metadata.custom-metadata.custom-key:allowed-countries AND metadata.custom-metadata.custom-value:"
        + ProfileManager.getLocalityCode2().toLowerCase() + ")", "name", "all", ContentPresenter.this);
  }

  /**
   * Function that loads the url of an Asset from ToolBox
   */
  public void loadAssetUrl(String assetId) {
    // The loading indicator is cleared by handleUrlResponse or by the error callbacks.
    getView().setLoading(true);
    TbxApi.getContentUrl(assetId, ContentPresenter.this);
  }

  /**
   * Function that gets the response for the Ooyala empty Response
   */
  public void handleEmptyOoyala(ResponseEmptyOoyala response) {
    if (!isViewAttached()) return;
    if (response != null) {
      getView().onFavoriteUpdated();
    }
  }

  /**
   * Function that get the response from the AddFavoriteToolbox Response
   */
  public void handleAddFavoriteToolbox(ResponseAddFavoriteToolbox response) {
    if (!isViewAttached()) return;
    if (response != null && response.getFavoriteToolbox() != null) {
      // Overwrites the cached Toolbox favourites with the full list from the server.
      // handleFavoritesResponse and the delete handler use the same key, so the cache follows the
      // latest reply.
      PreferenceStore.put("FAVORITES_TOOLBOX", response.getFavoriteToolbox().getContents(), true);
      getView().onFavoriteUpdated();
    }
  }

  /**
   * Function that get the response from the Delete in ToolBox
   */
  public void handleDeleteFavoriteToolbox(ResponseDeleteFavoriteToolbox response) {
    if (!isViewAttached()) return;
    if (response != null && response.getContents() != null) {
      PreferenceStore.put("FAVORITES_TOOLBOX", response.getContents(), true);
      getView().onFavoriteUpdated();
    }
  }

  /**
   * Function that get the response for AssetPage
   */
  public void handleAssetsPage(ResponseAsset response) {
    if (!isViewAttached()) {
      return;
    }
    // A null reply or a null asset list still reaches the view, as showAssets(null).
    if (response != null && response.getAssets() != null) {

      getView().showAssets(response.getAssets());
    } else {
      getView().showAssets(null);
    }
  }

  /**
   * Function that load the Next Assets Page
   */
  public void loadNextAssetsPage(ResponseAsset response) {
    if (!isViewAttached()) {
      return;
    }
    if (response != null && response.getAssets() != null) {
      String idsStr = null;
      // Each response appends its assets and asks for the next 300 ids. After the last non-empty
      // slice arrives, Sky assets are requested. Example with 650 ids: pageCount is 2, so ids
      // 0–299, 300–599 and 600–649 are fetched, then loadSkyAssets runs.
      if ((currentPage + 1) * 300 < orderingIds.size()) {
        loadedAssets.addAll(response.getAssets());
        currentPage++;
        // Example: with 700 ids and currentPage now 2, endPageDivision is 900, which is clamped to
        // 700, so ids 600–699 are requested.
        int endPageDivision = (currentPage + 1) * 300;
        int endPage = endPageDivision >= orderingIds.size() ? orderingIds.size() : endPageDivision;
        List<String> assetIdsElements = new ArrayList<>();
        // The slice is copied out of the subList view, so it does not depend on orderingIds.
        assetIdsElements.addAll(orderingIds.subList(currentPage * 300, endPage));
        // count ends equal to the number of ids in the slice and is sent along with the id string.
        int count = 0;
        for (int i = 0; i < assetIdsElements.size(); i++) {
          if (idsStr == null) {
            idsStr = assetIdsElements.get(i) + " " + assetIdsElements.get(i);
            count++;
          } else {
            idsStr = idsStr + " " + assetIdsElements.get(i);
            count++;
          }
        }
        BrightcoveClient.searchAssets(idsStr, "all", "name", count, ContentPresenter.this);
      } else {
        // This is the last slice: its assets are kept before loadSkyAssets starts the next step.
        loadedAssets.addAll(response.getAssets());
        loadSkyAssets();
      }
    } else {
      // A null reply or a null asset list ends paging: the view gets onAssetsLoaded(null) and
      // nothing more is requested.
      getView().onAssetsLoaded(null);
    }
  }

  /**
   * Function that handle the Collections; the asset ids are requested in pages of 300
   */
  public void handleCollections(ResponseCollection response) {
    if (!isViewAttached()) {
      return;
    }
    if (response != null && response.getResults() != null) {
      // Both lists are replaced, so a second collections reply restarts paging from scratch.
      List<CollectionsOoyala> collections = response.getResults();
      getView().onCollectionsLoaded(collections);
      orderingIds = new ArrayList<>();
      loadedAssets = new ArrayList<>();

      for (int j = 0; j < collections.size(); j++) {
        // Collections whose ordering is null or empty add no ids.
        List<String> collectionsIds = collections.get(j).getMetadata().getOrdering();
        if (collectionsIds != null && collectionsIds.size() > 0) {
          for (int i = 0; i < collectionsIds.size(); i++) {
            orderingIds.add(collectionsIds.get(i));
          }
        }
      }

      // Uses integer division: 299 ids give 0, and 300 to 599 ids give 1.
      pageCount = orderingIds.size() / 300;
      String idsStr = null;
      // With fewer than 300 ids, all of them go in one request, and that request's reply ends
      // paging in loadNextAssetsPage.
      if (pageCount == 0) {
        int count = 0;
        for (int i = 0; i < orderingIds.size(); i++) {
          if (idsStr == null) {
            idsStr = orderingIds.get(i) + " " + orderingIds.get(i);
            count++;
          } else {
            idsStr = idsStr + " " + orderingIds.get(i);
            count++;
          }
        }
        // With no ids at all, the string stays null, and loadNextAssetsPage(null) sends
        // onAssetsLoaded(null) to the view.
        if (idsStr != null && !idsStr.trim().isEmpty()) {
          BrightcoveClient.searchAssets(idsStr, "all", "name", count, ContentPresenter.this);
        } else {
          loadNextAssetsPage(null);
        }
      } else {
        // With 300 or more ids, only ids 0–299 are sent here, and loadNextAssetsPage requests the
        // rest one slice per reply.
        currentPage = 0;
        int endPageDivision = (currentPage + 1) * 300;
        int endPage = endPageDivision >= orderingIds.size() ? orderingIds.size() : endPageDivision;
        List<String> assetIdsElements = new ArrayList<>();
        assetIdsElements.addAll(orderingIds.subList(currentPage * 300, endPage));
        int count = 0;
        for (int i = 0; i < assetIdsElements.size(); i++) {
          if (idsStr == null) {
            idsStr = assetIdsElements.get(i) + " " + assetIdsElements.get(i);
            count++;
          } else {
            idsStr = idsStr + " " + assetIdsElements.get(i);
            count++;
          }
        }
        if (idsStr != null && !idsStr.trim().isEmpty()) {
          BrightcoveClient.searchAssets(idsStr, "all", "name", count, ContentPresenter.this);
        } else {
          loadNextAssetsPage(null);
        }
      }
    }
  }

  /**
   * Function that handles the ids from favorite
   */
  public void handleFavouriteIds(String[] response) {
    if (!isViewAttached()) {
      return;
    }
    if (response == null) return;
    // Stored under FAVOURITES_OOYALA, which is spelt differently from the FAVORITES_TOOLBOX key.
    PreferenceStore.put("FAVOURITES_OOYALA", response, true);
    if (isLoadingCollections) {
      // Toolbox favourites are fetched only when both PackageUtils flags are on. Otherwise loading
      // finishes at once through the null path of handleFavoritesResponse.
      if (PackageUtils.toolboxEnabled && PackageUtils.favouritesEnabled) {
        loadToolboxFavourites();
      } else {
        handleFavoritesResponse(null);
      }
    } else {
      // Outside the initial load, a favourite ids reply only refreshes the asset menu.
      getView().onShowAssetMenu();
    }
  }

  /**
   * Function thats get the response from Toolbox
   */
  public void handleFavoritesResponse(ResponseGetFavoritesToolbox response) {
    if (!isViewAttached()) return;
    if (response != null && response.getResult() != null) {
      PreferenceStore.put("FAVORITES_TOOLBOX", response.getResult(), true);
      if (isLoadingCollections) {
        isLoadingCollections = false;
        getView().setLoading(false);
        getView().onAssetsLoaded(loadedAssets);
      } else {
        getView().onShowAssetMenu();
      }
    } else {
      // A missing result still finishes the initial load with whatever assets were gathered.
      // Outside that load, the view is told Toolbox is offline.
      if (isLoadingCollections) {
        isLoadingCollections = false;
        getView().setLoading(false);
        getView().onAssetsLoaded(loadedAssets);
      } else {
        getView().onToolboxOffline();
      }
    }
  }

  /**
   * Function to add Toolbox Favorite
   */
  public void addToolboxFavourite(String assetId) {
    TbxApi.addFavorite(ProfileManager.loadSelectedProfile().getToolboxId(), assetId, ContentPresenter.this);
  }

  /**
   * Function to Delete Toolbox Favorite
   */
  public void deleteToolboxFavourite(String assetId) {
    TbxApi.removeFavorite(ProfileManager.loadSelectedProfile().getToolboxId(), assetId, ContentPresenter.this);
  }

  /**
   * Function that requests the Assets of the sky account for the current profile
   */
  public void loadSkyAssets() {
    skyRequestId = BrightcoveClient.getSkyAssets(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), ContentPresenter.this);
  }

  /**
   * Function that loads the Toolbox Favorites
   */
  public void loadToolboxFavourites() {
    toolboxRequestId = TbxApi.getFavorites(ProfileManager.loadSelectedProfile().getToolboxId(), ContentPresenter.this);
  }

  /**
   * Function that process the Url Response from ToolBox
   */
  public void handleUrlResponse(ResponseUrlToolbox response) {
    if (!isViewAttached()) return;
    // The loading indicator is cleared in both branches, and a null reply is reported as Toolbox
    // being offline.
    if (response != null) {
      getView().setLoading(false);
      getView().onUrlToolboxLoaded(response);
    } else {
      getView().setLoading(false);
      getView().onToolboxOffline();
    }
  }

  /**
   * Function that handles the Assets that are loaded in the Request
   */
  public void handleAssets(ResponseAsset response) {
    if (!isViewAttached()) {
      return;
    }
    if (response != null && response.getAssets() != null) {
      getView().showAssetList(response.getAssets());
    } else {
      // A null reply or a null asset list is passed on as showAssetList(null).
      getView().showAssetList(null);
    }
  }

  /**
   * Function that handles Featured Assets
   */
  public void handleFeaturedAssets(ResponseAsset response) {
    if (!isViewAttached()) {
      return;
    }
    if (response != null && response.getAssets() != null) {

      getView().showFeaturedAssets(response.getAssets());
    } else {
      getView().showFeaturedAssets(null);
    }
  }
}
