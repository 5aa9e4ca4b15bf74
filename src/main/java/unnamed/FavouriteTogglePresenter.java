package unnamed;

import com.torravio.btg.data.model.Ooyala.favourite.AddFavouriteOoyala;

/**
 * The favourite toggles of the selected profile shared by the detail, see-all and music section
 * presenters: Brightcove watchlist for assets, Toolbox favourites for contents. The answers come
 * back to the subclass's ApiCallback.
 */
public abstract class FavouriteTogglePresenter<V extends BaseView> extends BasePresenter<V> implements ApiBase.ApiCallback {

  /**
   * Needs a current user with data and a selected profile. Removing sends the same
   * AddFavouriteOoyala body.
   */
  public void addFavorite(String assetId) {
    BrightcoveClient.addFavourite(new AddFavouriteOoyala(ProfileManager.getUserGigya().getData()
        .getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), assetId), this);
  }

  public void removeFavorite(String assetId) {
    BrightcoveClient.removeFavourite(new AddFavouriteOoyala(ProfileManager.getUserGigya().getData()
        .getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), assetId), this);
  }

  /**
   * Toolbox favourites are keyed by the selected profile's toolbox id, not by its profile id.
   */
  public void addToolboxFavorite(String contentId) {
    TbxApi.addFavorite(ProfileManager.loadSelectedProfile().getToolboxId(), contentId, this);
  }

  public void removeToolboxFavorite(String contentId) {
    TbxApi.removeFavorite(ProfileManager.loadSelectedProfile().getToolboxId(), contentId, this);
  }
}
