/*
 * Drives an on-demand screen through a chain of asynchronous API calls whose answers all come back
 * through the ApiCallback methods. searchDemandContent asks for the demand collections. The
 * collection answer starts one asset request for all their ids. The asset answer sets requestMode
 * to PAGE and, when the PackageUtils flag is set, requests a single page, which onSinglePage
 * shows. Favourite add, remove and list calls run alongside, caching their results in
 * PreferenceStore before telling the view.
 */
package unnamed;

import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Ooyala.collection.CollectionsOoyala;
import com.torravio.btg.data.model.Ooyala.collection.ResponseCollection;
import com.torravio.btg.data.model.Ooyala.favourite.AddFavouriteOoyala;
import com.torravio.btg.data.model.Ooyala.favourite.ResponseEmptyOoyala;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseAddFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseDeleteFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseGetFavoritesToolbox;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.data.model.Toolbox.webapi.ResponseSinglePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the on-demand screen. Every API answer comes back through onSuccess, onError or
 * onAuthFailure and is routed by response type and request id. The on-demand screen
 * (OnDemandFragment) is its view: demand collections, their assets, then the recorded page.
 */
public class OnDemandPresenter extends BasePresenter<OnDemandPresenter.FavoritesView>
    implements ApiBase.ApiCallback {

  /**
   * Methods the presenter calls on the view. The answer handlers check isViewAttached first, but
   * searchDemandContent, loadPage and loadAsset call getView directly.
   */
  public interface FavoritesView extends BaseView, ItemCallbacks.ItemListener {

    void showFavorites();

    void showEmpty();

    void showError(Throwable throwable);

    void showAsset(ResponseAsset response);

    void showAssetDeprecated(ResponseAsset response);

    void showCollection(ResponseCollection response);

    void showFavoritesChanged();

    void showUrl(ResponseUrlToolbox response);

    void showPage(ResponseSinglePage response);

    void showPageError(ResponseSinglePage response,Throwable throwable);

    void showLoading(boolean isLoading);
  }

  /**
   * Decides how onSinglePage shows an answer: PAGE uses showPage and URL uses showPageError.
   * loadPage sets URL, and both asset handlers set PAGE before they request the page.
   */
  public int requestMode = Request.PAGE;
  /**
   * Each id field holds the id returned by the latest call of its kind. An answer to an earlier
   * request that was replaced no longer matches and falls through to the general branches.
   */
  public long favoritesRequestId;
  public long assetRequestId;

  public long urlRequestId;
  public long collectionRequestId;

  public OnDemandPresenter() {
  }

  /**
   * Routes by request id. A failed favourites list shows the empty state, and a failed page
   * request reaches onSinglePage with no response. Any other failure shows its throwable; if the
   * throwable is null, nothing changes and the loading state stays as it was.
   */
  @Override public void onAuthFailure(Object response, Throwable throwable, long id) {
    if (!isViewAttached()) return;
    if (id == favoritesRequestId) {
      onToolboxFavoritesLoaded(null);
    } else if (id == urlRequestId) {
      onSinglePage(null, throwable);
    } else {
      if (throwable == null) {
        return;
      }
      getView().showLoading(false);
      getView().showError(throwable);
    }
  }

  /**
   * Routes by response type, and for assets also by id. Each handler checks isViewAttached itself.
   * Any collection answer is taken as the demand collections, whatever its id.
   */
  @Override public void onSuccess(Object response, long id) {
    if (response instanceof ResponseCollection) {
      ResponseCollection collection = (ResponseCollection) response;
      onCollectionLoaded(collection);
    } else if (response instanceof ResponseAsset) {
      // An asset answer matching neither id is dropped. collectionRequestId leads to the current
      // path and assetRequestId to the deprecated one.
      if (id == collectionRequestId) {
        onAssetLoaded((ResponseAsset) response);
      } else if (id == assetRequestId) {
        onAssetLoadedDeprecated((ResponseAsset) response);
      }
    } else if (response instanceof String[]) {
      //onFavoritesLoaded
      onOoyalaFavoritesLoaded((String[]) response);
    } else if (response instanceof ResponseEmptyOoyala) {
      //onAddFavorite/onRemoveFavorite
      onOoyalaFavoriteResult((ResponseEmptyOoyala) response);
    } else if (response instanceof ResponseGetFavoritesToolbox) {
      //onFavoritesLoaded
      onToolboxFavoritesLoaded((ResponseGetFavoritesToolbox) response);
    } else if (response instanceof ResponseAddFavoriteToolbox) {
      onToolboxFavoriteAdded((ResponseAddFavoriteToolbox) response);
    } else if (response instanceof ResponseDeleteFavoriteToolbox) {
      onToolboxFavoriteDeleted((ResponseDeleteFavoriteToolbox) response);
    } else if (response instanceof ResponseUrlToolbox) {
      onUrlLoaded((ResponseUrlToolbox) response);
    } else if (response instanceof ResponseSinglePage) {
      onSinglePage((ResponseSinglePage) response, null);
    }
  }

  /**
   * Same routing as onAuthFailure, used for ordinary request errors.
   */
  @Override public void onError(Object response, Throwable throwable, long id) {
    if (!isViewAttached()) return;
    if (id == favoritesRequestId) {
      onToolboxFavoritesLoaded(null);
    } else if (id == urlRequestId) {
      onSinglePage(null, throwable);
    } else {
      if (throwable == null) {
        return;
      }
      getView().showLoading(false);
      getView().showError(throwable);
    }
  }

  /**
   * Shows the collections, then requests the assets of all of them in one call.
   */
  public void onCollectionLoaded(ResponseCollection collection) {
    if (!isViewAttached()) return;
    if (collection != null && collection.getResults() != null) {
      getView().showCollection(collection);

      List<CollectionsOoyala> results = collection.getResults();
      String collectionIds = null;
      String orderingConcatString = null;
      for (int i = 0; i < results.size(); i++) {
        List<String> orderingList = results.get(i).getMetadata().getOrdering();
        if (orderingList != null && orderingList.size() > 0) {
          for (int j = 0; j < orderingList.size(); j++) {
            if (orderingConcatString == null) {
              orderingConcatString = orderingList.get(j) + " " + orderingList.get(j);
            } else {
              orderingConcatString = orderingConcatString + " " + orderingList.get(j);
            }
          }
        }

        // Ids are joined with commas, so collections a, b and c give "a,b,c".
        if (collectionIds == null) {
          collectionIds = results.get(i).getId();
        } else {
          collectionIds = collectionIds + "," + results.get(i).getId();
        }
      }
      // Keeps the returned id so that onSuccess can route the asset answer to onAssetLoaded.
      collectionRequestId =
          BrightcoveClient.getAssetsByCollection(collectionIds, "all", "name", 10000, this);
    }
  }

  /**
   * Works like onAssetLoaded but is reached only through assetRequestId and calls
   * showAssetDeprecated.
   */
  @Deprecated public void onAssetLoadedDeprecated(ResponseAsset responsePlaybackPlan) {
    if (!isViewAttached()) return;
    ResponseAsset response = (ResponseAsset) responsePlaybackPlan;

    if (response != null && response.getAssets() != null) {
      getView().showAssetDeprecated(response);

      requestMode = Request.PAGE;
      if (!PackageUtils.toolboxEnabled) {
        getView().showLoading(false);
        getView().showPage(null);
      } else {
        urlRequestId = TbxApi.getSinglePage("/pregrabado", this);
      }
    }
  }

  public void onAssetLoaded(ResponseAsset responsePlaybackPlan) {
    if (!isViewAttached()) return;
    ResponseAsset response = (ResponseAsset) responsePlaybackPlan;

    if (response != null && response.getAssets() != null) {
      getView().showAsset(response);

      // Resets the mode to PAGE, so the page answer goes to showPage even after a loadPage call
      // set URL. Without the PackageUtils flag, no request is made and an empty page is shown at
      // once.
      requestMode = Request.PAGE;
      if (!PackageUtils.toolboxEnabled) {
        getView().showLoading(false);
        getView().showPage(null);
      } else {
        urlRequestId = TbxApi.getSinglePage("/pregrabado", this);
      }
    }
  }

  /**
   * Turns loading on and requests collections filtered by section and by the lowercased locality
   * code from ProfileManager.
   */
  public void searchDemandContent() {
    getView().showLoading(true);

    String query =
        "(metadata.custom-metadata.custom-key:Section AND metadata.custom-metadata.custom-value:demand,vod) AND (metadata.custom-metadata.custom-key:allowed-countries AND metadata.custom-metadata.custom-value:"
            + ProfileManager.getLocalityCode2().toLowerCase()
            + ")";
    String sort = "name";
    String limit = "all";
    BrightcoveClient.getCollections(query, sort, limit, this);
  }

  /**
   * Builds the request from the stored user's account id, the selected profile id and the asset.
   * The empty answer leads to showFavoritesChanged.
   */
  public void addFavorite(String assetId) {
    AddFavouriteOoyala addFavourite =
        new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(),
            ProfileManager.loadSelectedProfile().getId(), assetId);
    BrightcoveClient.addFavourite(addFavourite, this);
  }

  public void deleteFavorite(String assetId) {
    AddFavouriteOoyala addFavourite =
        new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(),
            ProfileManager.loadSelectedProfile().getId(), assetId);
    BrightcoveClient.removeFavourite(addFavourite, this);
  }

  //TOOLBOX

  public void addToolboxFavorite(String assetId) {
    // Uses a different identifier of the selected profile than addFavorite does.
    TbxApi.addFavorite(ProfileManager.loadSelectedProfile().getToolboxId(), assetId, this);
  }

  public void deleteToolboxFavorite(String assetId) {
    TbxApi.removeFavorite(ProfileManager.loadSelectedProfile().getToolboxId(), assetId, this);
  }

  /**
   * With the flag set, URL mode makes onSinglePage report the answer through showPageError.
   * Without it, an empty page is shown and no request is made.
   */
  public void loadPage(String url) {
    if (!PackageUtils.toolboxEnabled) {
      getView().showLoading(false);
      getView().showPage(null);
    } else {
      getView().showLoading(true);
      requestMode = Request.URL;
      urlRequestId = TbxApi.getSinglePage(url, this);
    }
  }

  public void loadAsset(String assetId) {
    getView().showLoading(true);
    // The returned id is not kept; the answer is matched only by its type and reaches onUrlLoaded.
    TbxApi.getContentUrl(assetId, this);
  }

  public void onOoyalaFavoriteResult(ResponseEmptyOoyala response) {
    if (!isViewAttached()) return;
    if (response != null) {
      getView().showFavoritesChanged();
    }
  }

  public void onToolboxFavoriteAdded(ResponseAddFavoriteToolbox response) {
    if (!isViewAttached()) return;
    if (response != null && response.getFavoriteToolbox() != null) {
      ArrayList<String> contentList = response.getFavoriteToolbox().getContents();
      // Caches the returned content list under the same key that the delete and list handlers use,
      // before notifying the view.
      PreferenceStore.put("FAVORITES_TOOLBOX", contentList, true);
      getView().showFavoritesChanged();
    }
  }

  public void onToolboxFavoriteDeleted(ResponseDeleteFavoriteToolbox response) {
    if (!isViewAttached()) return;
    if (response != null && response.getContents() != null) {
      ArrayList<String> contentList = response.getContents();
      PreferenceStore.put("FAVORITES_TOOLBOX", contentList, true);
      getView().showFavoritesChanged();
    }
  }

  public void onOoyalaFavoritesLoaded(String[] favorites) {
    if (!isViewAttached()) return;
    if (favorites != null) {
      // A null array is ignored; otherwise the array is cached under its own key.
      PreferenceStore.put("FAVOURITES_OOYALA", favorites, true);
      getView().showFavorites();
    }
  }

  public void onToolboxFavoritesLoaded(ResponseGetFavoritesToolbox response) {
    if (!isViewAttached()) return;
    if (response != null && response.getResult() != null) {
      PreferenceStore.put("FAVORITES_TOOLBOX", response.getResult(), true);
      getView().showFavorites();
    } else {
      // A null response, which both error paths pass for a failed favourites request, leads here.
      getView().showEmpty();
    }
  }

  public void onUrlLoaded(ResponseUrlToolbox response) {
    if (!isViewAttached()) return;
    if (response != null) {
      getView().showLoading(false);
      getView().showUrl(response);
    } else {
      getView().showLoading(false);
      getView().showEmpty();
    }
  }

  /**
   * Loading is turned off first on every attached call. From onSuccess the throwable is always
   * null. The error paths pass a null response, and showPageError then gets null for both
   * arguments, so their throwable does not reach the view.
   */
  public void onSinglePage(ResponseSinglePage response, Throwable t) {
    if (!isViewAttached()) return;
    getView().showLoading(false);

    if (response != null) {
      if (requestMode == Request.PAGE) {
        getView().showPage(response);
      } else {
        getView().showPageError(response, t);
      }
    } else {
      if (requestMode == Request.PAGE) {
        getView().showPage(null);
      } else {
        getView().showPageError(null, null);
      }
    }
  }

  public interface Request {
    int PAGE = 0;
    int URL = 1;
  }
}
