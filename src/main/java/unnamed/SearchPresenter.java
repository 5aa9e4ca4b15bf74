/*
 * Drives a two-step search. The encoded query first goes to an asset query, and when assets arrive
 * a content search may follow, reusing the stored query. Request-id fields let the callbacks tell
 * asset, favourites and search replies apart; other replies are routed by their type. Results
 * reach the view only while it is attached, and the favourites handlers cache the returned lists
 * in the preference store before notifying the view.
 */
package unnamed;

import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Ooyala.favourite.AddFavouriteOoyala;
import com.torravio.btg.data.model.Ooyala.favourite.ResponseEmptyOoyala;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseAddFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseDeleteFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseGetFavoritesToolbox;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import android.widget.ProgressBar;

/**
 * Presenter of the search screen: assets, then contents, matching the query, and the favourite
 * toggles of the result cards. Every request reports back through the ApiCallback methods,
 * which route each result by request id or by response type.
 */
public class SearchPresenter extends BasePresenter<SearchPresenter.View> implements ApiBase.ApiCallback {

	/**
	 * Compared against reqId in onError and onAuthFailure so a failed favourites request reaches
	 * its handler with null.
	 */
	public long favouritesRequestId;
	public long assetRequestId;
	/**
	 * Assigned when the content search is issued, so a failure of that call lands in
	 * handleContent(null).
	 */
	public long searchRequestId;
	public String query;

	@Override
	public void onSuccess(Object response, long reqId) {
		// The id check comes before the type checks because a ResponseAsset from the asset request
		// would otherwise be taken as a search result by handleAssetSearch.
		if (reqId == assetRequestId)
			handleAssetLoaded((ResponseAsset) response);
		else if (response instanceof ResponseAsset)
			handleAssetSearch((ResponseAsset) response);
		else if (response instanceof ResponseContent)
			handleContent((ResponseContent) response);
		else if (response instanceof String[])
			handleOoyalaFavourites((String[]) response);
		else if (response instanceof ResponseEmptyOoyala)
			handleOoyalaResponse((ResponseEmptyOoyala) response);
		else if (response instanceof ResponseGetFavoritesToolbox)
			handleToolboxFavourites((ResponseGetFavoritesToolbox) response);
		else if (response instanceof ResponseAddFavoriteToolbox)
			handleAddFavoriteToolbox((ResponseAddFavoriteToolbox) response);
		else if (response instanceof ResponseDeleteFavoriteToolbox)
			handleDeleteFavoriteToolbox((ResponseDeleteFavoriteToolbox) response);
		else if (response instanceof ResponseUrlToolbox)
			handleUrlToolbox((ResponseUrlToolbox) response);
	}

	@Override
	public void onError(Object errorObject, Throwable t, long reqId) {
		if (isViewAttached()) {
			// Known request ids get their handler with null. An unmatched failure clears loading
			// and shows the throwable if there is one, or an empty contents list if not.
			if (reqId == assetRequestId)
				handleAssetLoaded(null);
			else if (reqId == favouritesRequestId)
				handleToolboxFavourites(null);
			else if (reqId == searchRequestId)
				handleContent(null);
			else if (t != null) {
				getView().onLoadingChanged(false);
				getView().showError(t);
			} else if (t == null) {
				getView().onLoadingChanged(false);
				getView().showContents(null);
			}
		}
	}

	@Override
	public void onAuthFailure(Object errorObject, Throwable t, long reqId) {
		if (isViewAttached()) {
			// For an unmatched id with a null throwable no branch runs, so the loading state is
			// left as it was.
			if (reqId == assetRequestId)
				handleAssetLoaded(null);
			if (reqId == favouritesRequestId)
				handleToolboxFavourites(null);
			else if (reqId == searchRequestId)
				handleContent(null);
			else if (t != null) {
				getView().onLoadingChanged(false);
				getView().showError(t);
			}
		}
	}

	public void addFavorite(String videoId) {
		// Built from the signed-in account id, the selected profile id and the video id; the reply
		// is routed by type to the empty-response handler.
		AddFavouriteOoyala addFavouriteOoyala = new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), videoId);
		BrightcoveClient.addFavourite(addFavouriteOoyala, this);
	}

	public void removeFavorite(String videoId) {
		AddFavouriteOoyala addFavouriteOoyala = new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), videoId);
		BrightcoveClient.removeFavourite(addFavouriteOoyala, this);
	}

	public void search(String query) {

		try {
			// Form-encodes the query, so "star wars" becomes "star+wars" before it is placed into
			// the search expression.
			query = URLEncoder.encode(query, "UTF-8");
		} catch (UnsupportedEncodingException encodingEx) {
			// the query is used unencoded
		}

		// Stored in encoded form so handleAssetSearch can reuse it for the follow-up content
		// search.
		this.query = query;
		getView().onLoadingChanged(true);

		// Prefix-matches the query, via the trailing *, on five name and credit fields and limits
		// hits to the profile's locality code. For "abc" it reads "(display_name:abc* OR ...
		// metadata.description:abc*) AND metadata.allowed-countries:" followed by the code.
		String search = "(display_name:" + query + "*" +
				" OR " + "metadata.display-name:" + query + "*" +
				" OR " + "metadata.actor:" + query + "*"+
				" OR " + "metadata.director:" + query + "*"+
				" OR " + "metadata.description:" + query + "*)"+
				" AND " + "metadata.allowed-countries:" + ProfileManager.getLocalityCode2();
		String sortByLabel = "all";
		String IfTimeCodeExistsField = "live-start-time";
		// At most 200 assets, drawn only from the listed types.
		int limit = 200;
		String types = "movie,series,episode,concert,replay,highlights,match,trailer,karaoke";
		BrightcoveClient.queryAssetsByTypeAndLabels(search, sortByLabel, IfTimeCodeExistsField, limit, types, this);
	}

	public void openToolboxItem(String id) {
		// Loading is cleared in handleUrlToolbox whether or not a URL comes back.
		getView().onLoadingChanged(true);
		TbxApi.getContentUrl(id, this);

	}

	public void handleOoyalaResponse(ResponseEmptyOoyala response) {
		if (isViewAttached() && response != null) {
			getView().onFavoriteUpdated();
		}
	}

	public void handleAddFavoriteToolbox(ResponseAddFavoriteToolbox responseAddFavoriteToolbox) {
		if (isViewAttached() && responseAddFavoriteToolbox != null && responseAddFavoriteToolbox.getFavoriteToolbox() != null) {
			// Caches the updated content list before notifying the view, so the view sees the new
			// favourites.
			PreferenceStore.put("FAVORITES_TOOLBOX", responseAddFavoriteToolbox.getFavoriteToolbox().getContents(), true);
			getView().onFavoriteUpdated();
		}
	}

	public void handleDeleteFavoriteToolbox(ResponseDeleteFavoriteToolbox responseDeleteFavoriteToolbox) {
		if (isViewAttached() && responseDeleteFavoriteToolbox != null && responseDeleteFavoriteToolbox.getContents() != null) {
			PreferenceStore.put("FAVORITES_TOOLBOX", responseDeleteFavoriteToolbox.getContents(), true);
			getView().onFavoriteUpdated();
		}
	}

	public void handleOoyalaFavourites(String[] result) {
		if (isViewAttached() && result != null) {
			PreferenceStore.put("FAVOURITES_OOYALA", result, true);
			getView().onHomeAssetMenu();
		}
	}

	/**
	 * Also reached from the error callbacks with null, which turns a failed favourites request
	 * into an offline error.
	 */
	public void handleToolboxFavourites(ResponseGetFavoritesToolbox result) {
		if (!isViewAttached()) {
			return;
		}
		if (result != null && result.getResult() != null) {
			PreferenceStore.put("FAVORITES_TOOLBOX", result.getResult(), true);
			getView().onHomeAssetMenu();
		} else {
			getView().onOfflineError();
		}
	}

	public void handleAssetLoaded(ResponseAsset responseAsset) {
		if (isViewAttached()) {
			// Loading is cleared even when the response is null; the list is passed on only when
			// assets are present.
			getView().onLoadingChanged(false);
			if (responseAsset != null && responseAsset.getAssets() != null) {
				getView().onListLoaded(responseAsset.getAssets());
			}
		}
	}

	public void handleAssetSearch(ResponseAsset responseAsset) {
		// With no assets nothing is called, so the loading indicator set in search stays on.
		if (isViewAttached() && responseAsset != null && responseAsset.getAssets() != null) {
			getView().showAssets(responseAsset);
			// With the build flag off, the search ends here and the contents area is shown empty.
			if(!BuildConfig.SHOW_CONTENTS){
				getView().onLoadingChanged(false);
				getView().showContents(null);
			}else{
				// Requests up to 100 contents sorted by start date ascending and keeps the id so
				// errors can be routed.
				searchRequestId = TbxApi.searchContents(query, "StartDate ASC", 100, this);
			}
		}
	}

	public void handleContent(ResponseContent result) {
		if (!isViewAttached()) {
			return;
		}
		// Both branches clear loading; a null or content-less result shows an empty contents list.
		if (result != null && result.getContents() != null) {
			getView().onLoadingChanged(false);
			getView().showContents(result);
		} else {
			getView().onLoadingChanged(false);
			getView().showContents(null);
		}
	}

	public void handleUrlToolbox(ResponseUrlToolbox result) {
		if (!isViewAttached()) {
			return;
		}
		// A null URL result, as also sent by error paths, is shown as an offline error.
		if (result != null) {
			getView().onLoadingChanged(false);
			getView().onEntitlementUrl(result);
		} else {
			getView().onLoadingChanged(false);
			getView().onOfflineError();
		}
	}

	public void addToolboxFavorite(String contentId) {
		// Uses the selected profile's toolbox id, not the profile id used by addFavorite.
		String profileId = ProfileManager.loadSelectedProfile().getToolboxId();
		TbxApi.addFavorite(profileId, contentId, this);
	}

	public void removeToolboxFavorite(String contentId) {
		String profileId = ProfileManager.loadSelectedProfile().getToolboxId();
		TbxApi.removeFavorite(profileId, contentId, this);
	}

	/**
	 * Callbacks the presenter uses to update the screen, plus item actions that take a card item
	 * and its widgets.
	 */
	public interface View extends BaseView {

		void onLoadingChanged(boolean loading);

		void onListLoaded(List listLoaded);

		void onFavoriteUpdated();

		void onHomeAssetMenu();

		void onOfflineError();

		void showAssets(ResponseAsset responseAsset);

		void showContents(ResponseContent responseContent);

		void onEntitlementUrl(ResponseUrlToolbox responseUrlToolbox);

		void showError(Throwable t);

		void onFavoriteClick(Object item, android.view.View menuContainer, ProgressBar progressBar);

		void onNotificationClick(Object item, android.view.View notification);

		void onPlay(Object item);

		void onShare(Object item);

		void onOpenDetail(Object item);
	}
}
