/*
 * Drives the series detail screen by starting remote requests and turning each result into view
 * callbacks. Assets load through a chain of three requests. loadSerieAssets stores assetRequestId,
 * handleAllAssets starts a search stored in allAssetsRequestId, handleChildAssets starts one
 * stored in childAssetsRequestId, and handleAsset ends the chain. onSuccess routes favourites,
 * content and URL results by their type alone, but routes asset results by matching the request id
 * against these three fields. Every handler returns early while no view is attached.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.Child;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Ooyala.favourite.AddFavouriteOoyala;
import com.torravio.btg.data.model.Ooyala.favourite.ResponseEmptyOoyala;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseAddFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseDeleteFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseGetFavoritesToolbox;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the series detail screen: the series asset, its seasons and their episodes, or the
 * episodes of a toolbox series, and the favourite toggles. Every async result arrives through the single ApiCallback
 * and is routed by its result type and, for assets, by request id.
 */
public class SerieDetailPresenter extends BasePresenter<SerieDetailPresenter.SerieDetailView> implements ApiBase.ApiCallback {

  /**
   * Id of the single-asset search from loadSerieAssets; a ResponseAsset carrying this id goes to
   * handleAllAssets.
   */
  public long assetRequestId;
  /**
   * Id of the search that handleAllAssets starts with the joined child ids; its result goes to
   * handleChildAssets.
   */
  public long allAssetsRequestId;
  /**
   * Id of the search that handleChildAssets starts; its result goes to handleAsset, the last step
   * of the chain.
   */
  public long childAssetsRequestId;

  /**
   * onError and onAuthFailure compare against this id, so a failed favourites load ends in
   * onToolboxOffline rather than a generic error.
   */
  public long toolboxFavouritesRequestId;
  public long ooyalaFavouritesRequestId;

  public interface SerieDetailView extends BaseView, DetailSeasonAdapter.SeasonCardListener {
    void onMenuRequested();
    void onFavoriteUpdated();
    void onSeasonsLoaded(ResponseAsset responseAsset);
    void onAssetsLoaded(ResponseAsset responseAsset);
    void onAssetDetailLoaded(ResponseAsset responseAsset);
    void onContentsLoaded(ResponseContent responseContent);
    void onLoadingChanged(boolean loading);
    void onEntitlementUrl(ResponseUrlToolbox responseUrlToolbox);
    void onError(Throwable throwable);
    void onToolboxOffline();
  }

  /**
   * Fetches the watchlist for the signed-in account and the selected profile rather than changing
   * it. The String[] result reaches handleOoyalaFavourites.
   */
  public void toggleAssetFavorite() {
    ooyalaFavouritesRequestId = BrightcoveClient.getWatchlist(ProfileManager.getUserGigya().getData().getSkyAccountId(),
        ProfileManager.loadSelectedProfile().getId(), this);
  }

  /**
   * Fetches the selected profile's toolbox favourites. Both success and failure end in
   * handleGetFavorites.
   */
  public void toggleContentFavorite() {
    toolboxFavouritesRequestId = TbxApi.getFavorites(ProfileManager.loadSelectedProfile().getToolboxId(), this);
  }

  public void handleOoyalaFavourites(String[] favourites) {
    if (!isViewAttached()) return;
    if (favourites != null) {
      // Caches the list before calling onMenuRequested, so the cache already holds the new list
      // when the view is told. A null list changes nothing.
      PreferenceStore.put("FAVOURITES_OOYALA", favourites, true);
      getView().onMenuRequested();
    }
  }

  public void handleAddFavorite(ResponseAddFavoriteToolbox responseAddFavoriteToolbox) {
    if (!isViewAttached()) return;
    if (responseAddFavoriteToolbox != null) {
      // The response and its favourite object must both be non-null. Otherwise nothing is stored
      // and the view is not told.
      if (responseAddFavoriteToolbox.getFavoriteToolbox() != null) {
        PreferenceStore.put("FAVORITES_TOOLBOX", responseAddFavoriteToolbox.getFavoriteToolbox()
            .getContents(), true);

        getView().onFavoriteUpdated();
      }
    }
  }

  public void handleDeleteFavorite(ResponseDeleteFavoriteToolbox responseDeleteFavoriteToolbox) {
    if (!isViewAttached()) return;
    if (responseDeleteFavoriteToolbox != null) {
      // Stores the contents left after the delete, replacing the cached toolbox favourites under
      // the same key that add and get use.
      if (responseDeleteFavoriteToolbox.getContents() != null) {
        PreferenceStore.put("FAVORITES_TOOLBOX", responseDeleteFavoriteToolbox.getContents(), true);
        getView().onFavoriteUpdated();
      }
    }
  }

  public void handleGetFavorites(ResponseGetFavoritesToolbox responseGetFavoritesToolbox) {
    if (!isViewAttached()) return;
    // A null response or null result counts as a load failure. onError and onAuthFailure pass null
    // here on purpose to reach onToolboxOffline.
    if (responseGetFavoritesToolbox != null && responseGetFavoritesToolbox.getResult() != null) {
      PreferenceStore.put("FAVORITES_TOOLBOX", responseGetFavoritesToolbox.getResult(), true);
      getView().onMenuRequested();
    } else {
      getView().onToolboxOffline();
    }
  }

  public void handleOoyalaEmpty(ResponseEmptyOoyala responseEmptyOoyala) {
    if (!isViewAttached()) return;
    if (responseEmptyOoyala != null) {
      // Only non-nullness is checked; nothing inside the response is read.
      getView().onFavoriteUpdated();
    }
  }

  /**
   * Last step of the asset chain. It clears the loading state set in loadSerieAssets, but a null
   * response leaves loading on.
   */
  public void handleAsset(ResponseAsset responseAsset) {
    if (!isViewAttached()) return;
    if (responseAsset != null) {
      getView().onLoadingChanged(false);
      getView().onAssetsLoaded(responseAsset);
    }
  }

  /**
   * Second step of the asset chain, run on the loadSerieAssets result. It shows the assets, then
   * requests the children of every returned asset in one search. A null response or no children at
   * all is reported as a 404 ApiException.
   */
  public void handleAllAssets(ResponseAsset responseAsset) {
    if (!isViewAttached()) return;
    if (responseAsset != null) {
      // The view gets this response before the follow-up search starts, so it is shown even if
      // that search later fails or is never sent.
      getView().onAssetDetailLoaded(responseAsset);

      List<Asset> assets = responseAsset.getAssets();

      // Collect the ids of all children as a comma-separated list
      String ids = null;
      // For assets whose children are a, b and c, d, the loop yields "a,b,c,d". Assets with null
      // or empty children add nothing.
      for (int i = 0; i < assets.size(); i++) {

        Asset asset = assets.get(i);

        if (asset.getChildren() != null && asset.getChildren().size() > 0) {

          ArrayList<Child> children = new ArrayList<>(asset.getChildren());

          for (Child child : children) {
            if (ids == null) {
              ids = child.getId();
            } else {
              ids = ids + "," + child.getId();
            }
          }
        }
      }

      if (ids != null) {
        // All joined ids go into one searchAssets call with "all" and a limit of 10000. The stored
        // id routes its result to handleChildAssets.
        allAssetsRequestId = BrightcoveClient.searchAssets(ids, "all", 10000, this);
      } else {
        // Reached when no asset has any child. The loading state set in loadSerieAssets is not
        // cleared on this path.
        ApiException exception = new ApiException(null, 404);
        getView().onError(exception);
      }
    } else {
      ApiException exception = new ApiException(null, 404);
      getView().onError(exception);
    }
  }


  /**
   * Middle step of the asset chain, run on the searchAssets result from handleAllAssets. It gives
   * the response to the view as seasons, then gathers those assets' children in the same way and
   * searches them by id. A null response, or no children at all, is reported as a 404
   * ApiException.
   */
  public void handleChildAssets(ResponseAsset responseAsset) {

    if (!isViewAttached()) return;
    if (responseAsset != null) {
      getView().onSeasonsLoaded(responseAsset);

      List<Asset> assets = responseAsset.getAssets();

      // Collect the ids of all children as a comma-separated list
      String ids = null;
      for (int i = 0; i < assets.size(); i++) {

        Asset asset = assets.get(i);

        if (asset.getChildren() != null && asset.getChildren().size() > 0) {

          ArrayList<Child> children = new ArrayList<>(asset.getChildren());

          for (Child child : children) {
            if (ids == null) {
              ids = child.getId();
            }
            else {
              ids = ids + "," + child.getId();
            }
          }
        }
      }

      if (ids != null) {
        // Uses a limit of 10000. The stored id routes the result to handleAsset, which clears
        // loading.
        childAssetsRequestId = BrightcoveClient.searchAssetsById(ids, 10000, this);
      } else {
        ApiException exception = new ApiException(null, 404);
        getView().onError(exception);
      }
    } else {
      ApiException exception = new ApiException(null, 404);
      getView().onError(exception);
    }
  }

  /**
   * Clears the loading state and hands the content to the view. A null response leaves loading on.
   */
  public void handleContent(ResponseContent responseContent) {
    if (!isViewAttached()) return;
    if (responseContent != null) {
      getView().onLoadingChanged(false);
      getView().onContentsLoaded(responseContent);
    }
  }

  /**
   * Unlike the other handlers, clears loading in both branches. A null URL response is treated as
   * the toolbox being offline.
   */
  public void handleUrl(ResponseUrlToolbox responseUrlToolbox) {
    if (!isViewAttached()) return;
    if (responseUrlToolbox != null) {
      getView().onLoadingChanged(false);
      getView().onEntitlementUrl(responseUrlToolbox);
    } else {
      getView().onLoadingChanged(false);
      getView().onToolboxOffline();
    }
  }


  /**
   * Shows loading before the request. handleUrl, or an error callback that carries a throwable,
   * turns it off.
   */
  public void openToolboxItem(String id) {
    getView().onLoadingChanged(true);
    TbxApi.getContentUrl(id, this);
  }

  public void loadSerieContents(String id) {
    getView().onLoadingChanged(true);
    TbxApi.getEpisodes(id, this);
  }

  /**
   * A limit of 1 fetches only the title asset. The stored id starts the three-step chain.
   */
  public void loadSerieAssets(String titleId) {
    getView().onLoadingChanged(true);
    assetRequestId = BrightcoveClient.searchAssetsById(titleId, 1, this);
  }

  /**
   * Builds the request from the account id and the selected profile id. No request id is kept, so
   * the result is routed by its type alone.
   */
  public void addFavorite(String id) {
    BrightcoveClient.addFavourite(new AddFavouriteOoyala(ProfileManager.getUserGigya()
        .getData()
        .getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), id), this);
  }

  /**
   * Sends the same request shape as addFavorite, but to the remove call.
   */
  public void removeFavorite(String id) {
    BrightcoveClient.removeFavourite(new AddFavouriteOoyala(ProfileManager.getUserGigya()
        .getData()
        .getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), id), this);
  }

  public void addToolboxFavorite(String currentID) {
    TbxApi.addFavorite(ProfileManager.loadSelectedProfile().getToolboxId(), currentID, this);
  }

  public void removeToolboxFavorite(String currentID) {
    TbxApi.removeFavorite(ProfileManager.loadSelectedProfile().getToolboxId(), currentID, this);
  }

  @Override
  public void onSuccess(Object object, long requestId) {
    // The checks run in this order and the first match wins. A result of any unlisted type is
    // dropped.
    if (object instanceof String[]) {

      handleOoyalaFavourites((String[]) object);

    } else if (object instanceof ResponseEmptyOoyala) {

      handleOoyalaEmpty((ResponseEmptyOoyala) object);

    } else if (object instanceof ResponseGetFavoritesToolbox) {

      handleGetFavorites((ResponseGetFavoritesToolbox) object);

    } else if (object instanceof ResponseAddFavoriteToolbox) {

      handleAddFavorite((ResponseAddFavoriteToolbox) object);

    } else if (object instanceof ResponseDeleteFavoriteToolbox) {

      handleDeleteFavorite((ResponseDeleteFavoriteToolbox) object);

    } else if (object instanceof ResponseAsset && requestId > 0) {

      // The three id fields start at 0, so requiring requestId > 0 stops a result from matching a
      // step not yet requested. An id that matches none of them is dropped.
      if (requestId == assetRequestId) {
        handleAllAssets((ResponseAsset) object);
      } else if (requestId == allAssetsRequestId) {
        handleChildAssets((ResponseAsset) object);
      } else if (requestId == childAssetsRequestId) {
        handleAsset((ResponseAsset) object);
      }

    } else if (object instanceof ResponseContent) {

      handleContent((ResponseContent) object);

    } else if (object instanceof ResponseUrlToolbox) {

      handleUrl((ResponseUrlToolbox) object);

    }
  }

  @Override
  public void onError(Object object, Throwable throwable, long requestId) {
    if (!isViewAttached()) return;

    // Checked first, so a failed favourites load reaches onToolboxOffline even when no throwable
    // is given.
    if (requestId == toolboxFavouritesRequestId) {
      handleGetFavorites(null);
      return;
    }

    // A null throwable reports nothing and leaves the loading state as it was.
    if (throwable != null) {
      getView().onLoadingChanged(false);
      getView().onError(throwable);
    }
  }

  @Override
  public void onAuthFailure(Object object, Throwable throwable, long requestId) {
    if (!isViewAttached()) return;

    // Handled the same way as onError: a favourites auth failure goes to onToolboxOffline, and any
    // other failure with a throwable goes to the view's onError.
    if (requestId == toolboxFavouritesRequestId) {
      handleGetFavorites(null);
      return;
    }

    if (throwable != null) {
      getView().onLoadingChanged(false);
      getView().onError(throwable);
    }
  }


}
