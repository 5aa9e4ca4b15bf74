package unnamed;

import android.view.View;
import android.widget.ProgressBar;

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

/**
 * Presenter for favourites and search. Every request reports back through the ApiCallback methods,
 * which route each result by request id or by response type.
 */
public class FavouritesPresenter2 extends BasePresenter<FavouritesPresenter2.FavouritesView> implements ApiBase.ApiCallback {

	public long favouritesRequestId;
	public long assetRequestId;
	public long searchRequestId;
	public String query;

	@Override
	public void onSuccess(Object response, long reqId) {
		// Asset loads and asset searches both return ResponseAsset, so the id check must come
		// before the type checks.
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
			// A failed tracked request goes to its handler with null so the view leaves the
			// loading state. Other failures show the throwable, or empty content if there is none.
			if (reqId == assetRequestId)
				handleAssetLoaded(null);
			else if (reqId == favouritesRequestId)
				handleToolboxFavourites(null);
			else if (reqId == searchRequestId)
				handleContent(null);
			else if (t != null) {
				getView().setLoading(false);
				getView().showError(t);
			} else if (t == null) {
				getView().setLoading(false);
				getView().showContent(null);
			}
		}
	}

	@Override
	public void onAuthFailure(Object errorObject, Throwable t, long reqId) {
		// An untracked auth failure without a throwable leaves the view unchanged, loading state
		// included.
		if (isViewAttached()) {
			if (reqId == assetRequestId)
				handleAssetLoaded(null);
			if (reqId == favouritesRequestId)
				handleToolboxFavourites(null);
			else if (reqId == searchRequestId)
				handleContent(null);
			else if (t != null) {
				getView().setLoading(false);
				getView().showError(t);
			}
		}
	}

	public void addOoyalaFavourite(String videoId) {
		AddFavouriteOoyala addFavouriteOoyala = new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), videoId);
		BrightcoveClient.addFavourite(addFavouriteOoyala, this);
	}

	public void addOoyalaFavouriteAsync(String videoId) {
		AddFavouriteOoyala addFavouriteOoyala = new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), videoId);
		BrightcoveClient.addFavouriteAsync(addFavouriteOoyala, this);
	}

	public void search(String query) {

		// If encoding fails, the raw query is used as it is.
		try {
			query = URLEncoder.encode(query, "UTF-8");
		} catch (UnsupportedEncodingException encodingEx) {
			// the query is used unencoded
		}

		// The stored query stays URL-encoded, and handleAssetSearch reuses it for the follow-up
		// content search.
		this.query = query;
		getView().setLoading(true);

		// Each field is a prefix match, limited to the current locality. For query "abc" the first
		// term is "display_name:abc*".
		String search = "(display_name:" + query + "*" +
				" OR " + "metadata.display-name:" + query + "*" +
				" OR " + "metadata.actor:" + query + "*"+
				" OR " + "metadata.director:" + query + "*"+
				" OR " + "metadata.description:" + query + "*)"+
				" AND " + "metadata.allowed-countries:" + ProfileManager.getLocalityCode2();
		String sortByLabel = "all";
		String IfTimeCodeExistsField = "live-start-time";
		// The search returns at most 200 assets.
		int limit = 200;
		String types = "movie,series,episode,concert,replay,highlights,match,trailer,karaoke";
		BrightcoveClient.queryAssetsByTypeAndLabels(search, sortByLabel, IfTimeCodeExistsField, limit, types, this);
	}

	public void loadAsset(String id) {
		// The loading state is cleared in handleUrlToolbox.
		getView().setLoading(true);
		TbxApi.getContentUrl(id, this);

	}

	public void handleOoyalaResponse(ResponseEmptyOoyala response) {
		if (isViewAttached() && response != null) {
			getView().showSuccess();
		}
	}

	public void handleAddFavoriteToolbox(ResponseAddFavoriteToolbox responseAddFavoriteToolbox) {
		if (isViewAttached() && responseAddFavoriteToolbox != null && responseAddFavoriteToolbox.getFavoriteToolbox() != null) {
			// The returned contents replace the stored favourites list.
			PreferenceStore.save("FAVORITES_TOOLBOX", responseAddFavoriteToolbox.getFavoriteToolbox().getContents(), true);
			getView().showSuccess();
		}
	}

	public void handleDeleteFavoriteToolbox(ResponseDeleteFavoriteToolbox responseDeleteFavoriteToolbox) {
		if (isViewAttached() && responseDeleteFavoriteToolbox != null && responseDeleteFavoriteToolbox.getContents() != null) {
			PreferenceStore.save("FAVORITES_TOOLBOX", responseDeleteFavoriteToolbox.getContents(), true);
			getView().showSuccess();
		}
	}

	public void handleOoyalaFavourites(String[] result) {
		if (isViewAttached() && result != null) {
			PreferenceStore.save("FAVOURITES_OOYALA", result, true);
			getView().showFavourites();
		}
	}

	public void handleToolboxFavourites(ResponseGetFavoritesToolbox result) {
		if (!isViewAttached()) {
			return;
		}
		// A missing result shows the empty state. onError relies on this for a failed favourites
		// request.
		if (result != null && result.getResult() != null) {
			PreferenceStore.save("FAVORITES_TOOLBOX", result.getResult(), true);
			getView().showFavourites();
		} else {
			getView().showEmpty();
		}
	}

	public void handleAssetLoaded(ResponseAsset responseAsset) {
		if (isViewAttached()) {
			getView().setLoading(false);
			if (responseAsset != null && responseAsset.getAssets() != null) {
				getView().showAssets(responseAsset.getAssets());
			}
		}
	}

	public void handleAssetSearch(ResponseAsset responseAsset) {
		// A null response or asset list leaves the view untouched, including its loading state.
		if (isViewAttached() && responseAsset != null && responseAsset.getAssets() != null) {
			getView().showAssetCount(responseAsset);
			if(!BuildConfig.SHOW_CONTENTS){
				getView().setLoading(false);
				getView().showContent(null);
			}else{
				// The spinner stays on until handleContent answers. Storing the id lets onError
				// route a failure of this search there.
				searchRequestId = TbxApi.searchContents(query, "StartDate ASC", 100, this);
			}
		}
	}

	public void handleContent(ResponseContent result) {
		if (!isViewAttached()) {
			return;
		}
		if (result != null && result.getContents() != null) {
			getView().setLoading(false);
			getView().showContent(result);
		} else {
			getView().setLoading(false);
			getView().showContent(null);
		}
	}

	public void handleUrlToolbox(ResponseUrlToolbox result) {
		if (!isViewAttached()) {
			return;
		}
		if (result != null) {
			getView().setLoading(false);
			getView().showUrl(result);
		} else {
			getView().setLoading(false);
			getView().showEmpty();
		}
	}

	public void addToolboxFavourite(String contentId) {
		String profileId = ProfileManager.loadSelectedProfile().getToolboxId();
		TbxApi.addFavorite(profileId, contentId, this);
	}

	public void deleteToolboxFavourite(String contentId) {
		String profileId = ProfileManager.loadSelectedProfile().getToolboxId();
		TbxApi.removeFavorite(profileId, contentId, this);
	}

	public interface FavouritesView extends BaseView {

		void setLoading(boolean b);

		void showSuccess();

		void showFavourites();

		void showAssets(List<Asset> response);

		void showEmpty();

		void showItem(Object item);

		void showAssetCount(ResponseAsset result);

		void showContent(ResponseContent result);

		void showUrl(ResponseUrlToolbox result);

		void showItemView(Object item, View v);

		void showItemWithProgress(Object item, View v, ProgressBar mProgressBar);

		void showItemAdded(Object item);

        void showItemRemoved(Object item);
    }
}
