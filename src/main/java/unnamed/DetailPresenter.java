package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Ooyala.favourite.ResponseEmptyOoyala;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseAddFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseDeleteFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseGetFavoritesToolbox;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the detail screens: related items, favourites and the url of a toolbox item. Every
 * result arrives through the one ApiCallback and is routed by its type.
 */
public class DetailPresenter extends FavouriteTogglePresenter<DetailPresenter.DetailView> {

  /**
   * One form of the detail screens: the presenter's results, then the actions of the related cards.
   */
  public interface DetailView extends BaseView {
    void setLoading(boolean isLoading);
    void showError(Throwable throwable);
    void onOffline();
    void onUrlLoaded(ResponseUrlToolbox responseUrlToolbox);
    void onFavoriteUpdated();
    void onShowHomeAssetMenu();
    void onRelatedLoaded(List<Object> items);

    void onDetailClick(Object item);
    void onPlayClick(Object item);
    void onFavoriteClick(Object item, View view, ProgressBar progressBar);
    void onNotificationClick(Object item, View view);
    void onShareClick(Object item);
  }

  /**
   * Id of the last related request. onFailure compares against it to keep related failures silent;
   * any earlier related id is overwritten.
   */
  public long relatedRequestId;

  /**
   * Assets sharing any of the labels, e.g. "vod,live" asks for label vod or label live.
   */
  public void loadRelatedByLabels(String labels) {
    // labels must be non-null. "vod,live" gives "labels.id:vod OR labels.id:live", and an empty
    // string gives "labels.id:".
    String query = null;
    for (String label : labels.split(",")) {
      query = (query == null ? "" : query + " OR ") + "labels.id:" + label;
    }
    relatedRequestId = BrightcoveClient.queryAssetsByTypeAndLabels(query, "all", "name", 30,
        "movie,series,episode,concert,replay,highlights,match,trailer,karaoke", this);
  }

  public void loadRelatedContent(String contentId) {
    relatedRequestId = TbxApi.getRelatedContents(contentId, this);
  }

  /**
   * The server's favourites are read again before the toggle, so it starts from their current state.
   */
  public void onAssetFavoriteClick() {
    // Both the Gigya user with its data and a selected profile must exist, or this throws before
    // any request is sent.
    BrightcoveClient.getWatchlist(ProfileManager.getUserGigya().getData().getSkyAccountId(),
        ProfileManager.loadSelectedProfile().getId(), this);
  }

  public void onContentFavoriteClick() {
    // A selected profile must exist.
    TbxApi.getFavorites(ProfileManager.loadSelectedProfile().getToolboxId(), this);
  }

  public void openToolboxItem(String contentId) {
    // Loading is cleared in onSuccess when the url arrives, or in onFailure.
    if (isViewAttached()) getView().setLoading(true);
    TbxApi.getContentUrl(contentId, this);
  }

  /**
   * Results are routed by their type, not by requestId; only onFailure looks at the id.
   */
  @Override
  public void onSuccess(Object result, long requestId) {
    if (!isViewAttached()) return;
    if (result instanceof ResponseAsset) {
      getView().onRelatedLoaded(new ArrayList<Object>(((ResponseAsset) result).getAssets()));
    } else if (result instanceof ResponseContent) {
      getView().onRelatedLoaded(new ArrayList<Object>(((ResponseContent) result).getContents()));
    } else if (result instanceof String[]) {
      // A String[] result is stored whole as the Ooyala favourites, replacing the earlier list.
      PreferenceStore.put("FAVOURITES_OOYALA", result, true);
      getView().onShowHomeAssetMenu();
    } else if (result instanceof ResponseGetFavoritesToolbox) {
      // Replaces the list that ContentImageLoader.isToolboxFavorite reads, so favourite icons
      // follow this response.
      PreferenceStore.put("FAVORITES_TOOLBOX", ((ResponseGetFavoritesToolbox) result).getResult(), true);
      getView().onShowHomeAssetMenu();
    } else if (result instanceof ResponseAddFavoriteToolbox) {
      // The add and delete responses carry the full favourite list, which replaces the stored one.
      PreferenceStore.put("FAVORITES_TOOLBOX", ((ResponseAddFavoriteToolbox) result).getFavoriteToolbox().getContents(), true);
      getView().onFavoriteUpdated();
    } else if (result instanceof ResponseDeleteFavoriteToolbox) {
      PreferenceStore.put("FAVORITES_TOOLBOX", ((ResponseDeleteFavoriteToolbox) result).getContents(), true);
      getView().onFavoriteUpdated();
    } else if (result instanceof ResponseEmptyOoyala) {
      getView().onFavoriteUpdated();
    } else if (result instanceof ResponseUrlToolbox) {
      getView().setLoading(false);
      getView().onUrlLoaded((ResponseUrlToolbox) result);
    }
  }

  @Override
  public void onFailure(Object result, Throwable error, long requestId) {
    if (!isViewAttached()) return;
    // A failed related list only leaves the related section hidden.
    if (requestId == relatedRequestId) return;
    // Every non-related failure clears loading. A null error shows no message.
    getView().setLoading(false);
    if (error != null) getView().showError(error);
  }
}
