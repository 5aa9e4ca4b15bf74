/*
 * Loads a profile's favourites for a view as one chain of asynchronous requests, and also handles
 * adding and removing favourites. loadFavorites starts the chain: saved items lead to an asset
 * lookup, then the watchlist and a search of its assets, then the toolbox favourites and their
 * contents. Each step starts the next one whether it succeeds or fails. Every response arrives in
 * onSuccess, onError or onAuthFailure, which route it by the request id fields or by the
 * response's type. requestType, shared by the favourite steps, decides between continuing the
 * chain and only refreshing the stored favourites.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.torravio.btg.data.model.Brightcove.XdrBrightcoveItemResponse;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Ooyala.favourite.AddFavouriteOoyala;
import com.torravio.btg.data.model.Ooyala.favourite.ResponseEmptyOoyala;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseAddFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseDeleteFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseGetFavoritesToolbox;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;

import java.util.List;

public class FavouritePresenter extends BasePresenter<FavouritePresenter.FavouriteView> implements ApiBase.ApiCallback {

    /**
     * 0 means a full load that continues on to contents. Any other value, set through
     * loadSkyFavorites or loadToolboxFavorites, stops after the favourites are stored and gives
     * the view null contents.
     */
    public int requestType = 0;
    /**
     * These hold the ids returned by the client calls and are compared with each callback's id to
     * route it. Requests whose ids are not kept here are routed by response type in onSuccess.
     */
    public long videoRequestId;
    public long assetRequestId;
    public long skyRequestId;
    public long ooyalaRequestId;
    public long toolboxRequestId;

    @Override
    public void onSuccess(Object object, long requestId) {
        // The saved-items list is matched by id before any type test. ResponseAsset is the only
        // type that also needs the id, because both the asset lookup and the watchlist search
        // return it.
        if (requestId == videoRequestId) {
            onVideoIds((List<XdrBrightcoveItemResponse>) object);
        } else {
            if (object instanceof ResponseAsset) {
                if (requestId == assetRequestId) {
                    onAsset((ResponseAsset) object);
                } else if (requestId == ooyalaRequestId) {
                    onOoyalaAsset((ResponseAsset) object);
                }
            } else if (object instanceof String[]) {
                // String arrays and the types below are routed by type alone, whatever request id
                // came with them.
                onOoyalaFavorites((String[]) object);
            } else if (object instanceof ResponseEmptyOoyala) {
                onOoyalaEmpty((ResponseEmptyOoyala) object);
            } else if (object instanceof ResponseGetFavoritesToolbox) {
                onFavoritesToolbox((ResponseGetFavoritesToolbox) object);
            } else if (object instanceof ResponseContent) {
                onContent((ResponseContent) object);
            } else if (object instanceof ResponseAddFavoriteToolbox) {
                onToolboxAdded((ResponseAddFavoriteToolbox) object);
            } else if (object instanceof ResponseDeleteFavoriteToolbox) {
                onToolboxDeleted((ResponseDeleteFavoriteToolbox) object);
            } else if (object instanceof ResponseUrlToolbox) {
                onToolboxUrl((ResponseUrlToolbox) object);
            }
        }
    }

    @Override
    public void onError(Object object, Throwable throwable, long requestId) {
        // A failed chain step passes null to its own handler so the chain moves on. Any other
        // request, such as the watchlist search or the contents fetch, ends loading and reports
        // the throwable if there is one. Nothing happens while the view is detached.
        if (isViewAttached()) {
            if (requestId == toolboxRequestId) {
                onFavoritesToolbox(null);
            } else if (requestId == skyRequestId) {
                onOoyalaFavorites(null);
            } else if (requestId == assetRequestId) {
                onAsset(null);
            } else if (requestId == videoRequestId) {
                onVideoIds(null);
            } else {
                getView().setLoading(false);
                if (throwable != null) getView().onError(throwable);
            }
        }
    }

    @Override
    public void onAuthFailure(Object object, Throwable throwable, long requestId) {
        // Routed exactly as in onError.
        if (isViewAttached()) {
            if (requestId == toolboxRequestId) {
                onFavoritesToolbox(null);
            } else if (requestId == skyRequestId) {
                onOoyalaFavorites(null);
            } else if (requestId == assetRequestId) {
                onAsset(null);
            } else if (requestId == videoRequestId) {
                onVideoIds(null);
            } else {
                getView().setLoading(false);
                if (throwable != null) getView().onError(throwable);
            }
        }
    }

    /**
     * Joins the video ids with commas, so ids "a" and "b" give "a,b". A null or empty list skips
     * the asset lookup and goes straight to the watchlist; a non-null list is still handed to the
     * view first.
     */
    public void onVideoIds(List<XdrBrightcoveItemResponse> videoIds) {
        if (isViewAttached()) {
            if (videoIds != null) {
                getView().onXdrItemsLoaded(videoIds);

                String idsTypes = null;
                for (int i = 0; i < videoIds.size(); i++) {
                    if (idsTypes == null) idsTypes = videoIds.get(i).getVideo_id();
                    else idsTypes = idsTypes + "," + videoIds.get(i).getVideo_id();
                }

                if (idsTypes != null) {
                    assetRequestId = BrightcoveClient.getAssetByVideoId(idsTypes, videoIds.size(), this);
                } else {
                    loadSkyFavorites(0);
                }
            } else loadSkyFavorites(0);
        }
    }

    public void onAsset(ResponseAsset asset) {
        if (isViewAttached()) {
            if (asset != null) {
                getView().onAssetsLoaded(asset);
                // Both branches load the watchlist with type 0, so a missing asset does not stop
                // the chain.
                loadSkyFavorites(0);
            } else {
                loadSkyFavorites(0);
            }
        }
    }

    /**
     * Calls getView() without an attachment check, so the view must be attached when this is
     * called.
     */
    public void loadFavorites(String type, String apiServer) {
        getView().setLoading(true);
        videoRequestId = ApiRequests.getXdrItems(type, apiServer, this);
    }

    /**
     * Favourites
     **/

    public void loadSkyFavorites(int requestType) {
        this.requestType = requestType;
        // Needs a logged-in user and a selected profile from ProfileManager.
        skyRequestId = BrightcoveClient.getWatchlist(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), this);
    }

    public void onOoyalaFavorites(String[] watchlistIds) {
        if (isViewAttached()) {
            if (watchlistIds != null) {
                // The ids are stored before the type check, so the saved watchlist is refreshed in
                // both modes.
                PreferenceStore.put("FAVOURITES_OOYALA", watchlistIds, true);
                if (requestType == 0) {
                    String ids = null;
                    // Builds a space-separated id string. An empty array leaves it null, which
                    // skips the search and moves on to the toolbox step.
                    for (int i = 0; i < watchlistIds.length; i++) {
                        if (ids == null) {
                            ids = watchlistIds[i] + " " + watchlistIds[i];
                        } else {
                            ids = ids + " " + watchlistIds[i];
                        }
                    }

                    // The search result comes back as a ResponseAsset that is matched by
                    // ooyalaRequestId.
                    if (ids != null) ooyalaRequestId = BrightcoveClient.searchAssetsById(ids, watchlistIds.length, this);
                    else loadToolboxFavorites(0);
                } else getView().onContentsLoaded(null);
            } else loadToolboxFavorites(0);
        }
    }

    public void addFavorite(String assetId) {
        // No request id is kept, so the response is routed by type in onSuccess and a failure
        // falls to the generic error branch.
        BrightcoveClient.addFavourite(new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), assetId), this);
    }

    public void removeFavorite(String assetId) {
        BrightcoveClient.removeFavourite(new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), assetId), this);
    }

    public void onOoyalaAsset(ResponseAsset asset) {
        if (isViewAttached()) {
            if (asset != null && asset.getAssets() != null) {
                getView().onContentAssetsLoaded(asset);
                loadToolboxFavorites(0);

            } else {
                loadToolboxFavorites(0);
            }
        }
    }

    public void onOoyalaEmpty(ResponseEmptyOoyala empty) {
        if (isViewAttached()) {
            if (empty != null) {
                getView().onFavoriteToggled();
            }
        }
    }

    public void loadToolboxFavorites(int requestType) {
        this.requestType = requestType;
        // When the toolbox is off or unavailable, the null-handler path ends the chain at once.
        if (PackageUtils.toolboxEnabled && PackageUtils.toolboxAvailable)
            toolboxRequestId = TbxApi.getFavorites(ProfileManager.loadSelectedProfile().getToolboxId(), this);
        else onFavoritesToolbox(null);
    }

    public void onFavoritesToolbox(ResponseGetFavoritesToolbox favorites) {
        if (isViewAttached()) {
            // The favourite ids are stored first. In mode 0 they are joined with commas and their
            // contents are fetched, arriving later in onContent. In mode 0, an empty list or an
            // unusable response ends loading and gives the view null contents; in other modes the
            // loading flag is left unchanged.
            if (favorites != null && favorites.getResult() != null) {
                PreferenceStore.put("FAVORITES_TOOLBOX", favorites.getResult(), true);

                if (requestType == 0) {
                    String idsTypes = null;
                    for (int i = 0; i < favorites.getResult().size(); i++) {
                        if (idsTypes == null) {
                            idsTypes = favorites.getResult().get(i);
                        } else {
                            idsTypes = idsTypes + "," + favorites.getResult().get(i);
                        }
                    }

                    if (idsTypes != null) TbxApi.getSeriesContents(idsTypes, idsTypes, 100, this);
                    else {
                        getView().setLoading(false);
                        getView().onContentsLoaded(null);
                    }
                } else {
                    getView().onContentsLoaded(null);
                }
            } else {
                if (requestType == 0) {
                    getView().setLoading(false);
                    getView().onContentsLoaded(null);
                } else {
                    getView().onContentsLoaded(null);
                }
            }
        }
    }

    public void addToolboxFavorite(String toolboxId) {
        TbxApi.addFavorite(ProfileManager.loadSelectedProfile().getToolboxId(), toolboxId, this);
    }

    public void removeToolboxFavorite(String toolboxId) {
        TbxApi.removeFavorite(ProfileManager.loadSelectedProfile().getToolboxId(), toolboxId, this);
    }

    public void onToolboxAdded(ResponseAddFavoriteToolbox addFavorite) {
        if (isViewAttached()) {
            if (addFavorite != null && addFavorite.getFavoriteToolbox() != null) {
                // Replaces the stored toolbox favourites with the list returned by the add call,
                // then tells the view.
                PreferenceStore.put("FAVORITES_TOOLBOX", addFavorite.getFavoriteToolbox().getContents(), true);
                getView().onFavoriteToggled();
            }
        }
    }

    public void onToolboxDeleted(ResponseDeleteFavoriteToolbox delete) {
        if (isViewAttached()) {
            if (delete != null && delete.getContents() != null) {
                // Same as for an add: the returned list replaces the stored favourites.
                PreferenceStore.put("FAVORITES_TOOLBOX", delete.getContents(), true);
                getView().onFavoriteToggled();
            }
        }
    }

    public void onToolboxUrl(ResponseUrlToolbox urls) {
        if (isViewAttached()) {
            // Loading is turned off in both branches, which ends what openToolboxItem started.
            if (urls != null) {
                getView().setLoading(false);
                getView().onToolboxUrlLoaded(urls);
            } else {
                getView().setLoading(false);
                getView().onToolboxUrlLoaded(null);
            }
        }
    }

    public void onContent(ResponseContent content) {
        if (isViewAttached()) {
            // Last step of the chain; a null response, or one without contents, changes nothing.
            if (content != null && content.getContents() != null) {
                getView().setLoading(false);
                getView().onContentsLoaded(content);
            }
        }
    }

    public void openToolboxItem(String assetId) {
        getView().setLoading(true);
        // The content URL arrives later in onToolboxUrl.
        TbxApi.getContentUrl(assetId, this);
    }

    /**
     * The presenter calls setLoading, the loaded-data callbacks, onFavoriteToggled and onError; it
     * calls none of the click methods itself.
     */
    public interface FavouriteView extends BaseView {
        void setLoading(boolean toggle);

        void onXdrItemsLoaded(List<XdrBrightcoveItemResponse> response);

        void onAssetsLoaded(ResponseAsset responseAsset);

        void onContentAssetsLoaded(ResponseAsset responseAsset);

        void onContentsLoaded(ResponseContent response);

        void onToolboxUrlLoaded(ResponseUrlToolbox response);

        void onFavoriteToggled();

        void onError(Throwable throwable);

        void onFavoriteClick(Object item, View menuContainer, ProgressBar progressBar);

        void onPlayAtTimeClick(double time, Object item);

        void onDetailAtTimeClick(double time, Object item);

        void onPlayClick(Object item);

        void onDetailClick(Object item);

        void onMenuClick();

        void onShareClick(Object item);

        void onNotificationClick(Object item, View anchorView);
    }
}
