package unnamed;

import com.torravio.btg.data.model.Ooyala.favourite.AddFavouriteOoyala;

/**
 * The home screen's presenter: ContentPresenter's loading under the names HomeFragment calls. Its
 * view is the inherited HomeCarouselListener.
 */
public class HomePresenter extends ContentPresenter {

  public void loadHome() {
    loadCollections();
  }

  /** The favourite ids of the profile; the answer opens the asset menu (showFavourites). */
  public void loadAssetStatus() {
    loadSkyAssets();
  }

  /**
   * Adding goes through ContentPresenter, while removing builds the request here. Both need
   * current user data and a selected profile.
   */
  public void addFavorite(String assetId) {
    addOoyalaFavourite(assetId);
  }

  public void removeFavorite(String assetId) {
    BrightcoveClient.removeFavourite(new AddFavouriteOoyala(ProfileManager.getUserGigya().getData().getSkyAccountId(), ProfileManager.loadSelectedProfile().getId(), assetId), this);
  }

  public void requestUrlToolbox(String assetId) {
    loadAssetUrl(assetId);
  }

  /**
   * Reminders are stored through ReminderNotifier, keyed by the asset id.
   */
  public void addNotification(String assetId) {
    ReminderNotifier.saveElement(assetId);
  }

  public void removeNotification(String assetId) {
    ReminderNotifier.deleteByContentId(assetId);
  }
}
