/*
 * Requests the stream url of a toolbox item and handles that reply along with the favourite
 * replies, all through one callback that branches on the reply's type. Toolbox add and delete
 * replies store the new favourite list under FAVORITES_TOOLBOX before telling the view, and a url
 * reply ends loading and passes the url on.
 */
package unnamed;

import com.torravio.btg.data.model.Ooyala.favourite.ResponseEmptyOoyala;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseAddFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseDeleteFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;

/**
 * Presenter of a music section: the favourite toggles and the stream url of a toolbox item. Every
 * result arrives through the one ApiCallback and is routed by its type.
 */
public class SectionPresenter extends FavouriteTogglePresenter<SectionPresenter.SectionView> {

  public interface SectionView extends BaseView, ItemCallbacks.ItemListener {
    void setLoading(boolean isLoading);

    void showError(Throwable throwable);

    void showOfflineError();

    void showStreamUrl(ResponseUrlToolbox responseUrl);

    void onFavoriteUpdated();

    void onRefresh();
  }

  public void openToolboxItem(String contentId) {
    // Loading is turned off again only by a url reply or by a failure, not by favourite replies.
    getView().setLoading(true);
    TbxApi.getContentUrl(contentId, this);
  }

  @Override public void onSuccess(Object result, long requestId) {
    if (!isViewAttached()) return;
    if (result instanceof ResponseAddFavoriteToolbox) {
      // Written with commit, so the list is already stored when onFavoriteUpdated runs and the
      // view reads it back.
      PreferenceStore.put("FAVORITES_TOOLBOX", ((ResponseAddFavoriteToolbox) result).getFavoriteToolbox().getContents(), true);
      getView().onFavoriteUpdated();
    } else if (result instanceof ResponseDeleteFavoriteToolbox) {
      PreferenceStore.put("FAVORITES_TOOLBOX", ((ResponseDeleteFavoriteToolbox) result).getContents(), true);
      getView().onFavoriteUpdated();
    } else if (result instanceof ResponseEmptyOoyala) {
      getView().onFavoriteUpdated();
    } else if (result instanceof ResponseUrlToolbox) {
      getView().setLoading(false);
      getView().showStreamUrl((ResponseUrlToolbox) result);
    }
  }

  @Override public void onFailure(Object result, Throwable error, long requestId) {
    if (!isViewAttached()) return;
    getView().setLoading(false);
    // A failure without a Throwable only ends loading and shows nothing.
    if (error != null) getView().showError(error);
  }
}
