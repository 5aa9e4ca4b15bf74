/*
 * Requests one page of a section's items and a toolbox item's url, then routes every reply,
 * including the favourite ones, through one callback by its type. Full favourite lists arrive
 * either as a String array or as a toolbox reply. Both are written with commit under their keys
 * before onHomeAssetMenu runs, so the view reads the new list. Single add or delete replies update
 * the toolbox list and call onFavoriteUpdated. No loading state is set or cleared anywhere in this
 * presenter.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.torravio.btg.data.model.Ooyala.favourite.ResponseEmptyOoyala;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseAddFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseDeleteFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseGetFavoritesToolbox;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.data.model.Toolbox.webapi.ResponseSection;

/**
 * Presenter of the see-all screen: the pages of one section, the favourite toggles and the url of a
 * toolbox item. Every result arrives through the one ApiCallback and is routed by its type.
 */
public class SeeAllPresenter extends FavouriteTogglePresenter<SeeAllPresenter.SeeAllView> {

  public interface SeeAllView extends BaseView {
    void setLoading(boolean active);
    void showConnectionError();
    void showError(Throwable throwable);
    void showItems(ResponseSection section);
    void onFavoriteUpdated();
    void onHomeAssetMenu();
    void onEntitlementUrl(ResponseUrlToolbox url);

    void onFavoriteClick(Object item, View icon, ProgressBar progress);
    void onOpenDetail(Object item);
    void onPlayContent(Object object);
    void onNotificationClick(Object item, View icon);
    void onShareContent(Object object);
  }

  /**
   * page and pageSize are passed on unchanged; each page comes back as a ResponseSection and goes
   * to showItems.
   */
  public void loadSection(String sectionId, String componentId, int page, int pageSize) {
    TbxApi.getSectionItems(sectionId, componentId, page, pageSize, this);
  }

  public void openToolboxItem(String contentId) {
    TbxApi.getContentUrl(contentId, this);
  }

  @Override
  public void onSuccess(Object result, long requestId) {
    if (!isViewAttached()) return;
    if (result instanceof ResponseSection) {
      getView().showItems((ResponseSection) result);
    } else if (result instanceof String[]) {
      // The two keys are spelled differently (FAVOURITES_ and FAVORITES_), and readers must use
      // them exactly.
      PreferenceStore.put("FAVOURITES_OOYALA", result, true);
      getView().onHomeAssetMenu();
    } else if (result instanceof ResponseGetFavoritesToolbox) {
      PreferenceStore.put("FAVORITES_TOOLBOX", ((ResponseGetFavoritesToolbox) result).getResult(), true);
      getView().onHomeAssetMenu();
    } else if (result instanceof ResponseAddFavoriteToolbox) {
      PreferenceStore.put("FAVORITES_TOOLBOX", ((ResponseAddFavoriteToolbox) result).getFavoriteToolbox().getContents(), true);
      getView().onFavoriteUpdated();
    } else if (result instanceof ResponseDeleteFavoriteToolbox) {
      PreferenceStore.put("FAVORITES_TOOLBOX", ((ResponseDeleteFavoriteToolbox) result).getContents(), true);
      getView().onFavoriteUpdated();
    } else if (result instanceof ResponseEmptyOoyala) {
      getView().onFavoriteUpdated();
    } else if (result instanceof ResponseUrlToolbox) {
      getView().onEntitlementUrl((ResponseUrlToolbox) result);
    }
  }

  @Override
  public void onFailure(Object result, Throwable error, long requestId) {
    if (!isViewAttached()) return;
    // Only a failure that carries a Throwable is shown; any other failure is silently dropped.
    if (error != null) getView().showError(error);
  }
}
