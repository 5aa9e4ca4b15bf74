package unnamed;

/**
 * The player's info tabs: the id the Opta statistics page is asked for.
 */
public class PlayerInfoPresenter extends BasePresenter<PlayerInfoPresenter.PlayerInfoView> {

    public void loadExternalId(String assetId) {
        if (isViewAttached()) {
            // The asset id itself is returned as the external id; nothing is fetched and loading
            // is never shown.
            getView().onExternalIdLoaded(assetId);
        }
    }

    public interface PlayerInfoView extends BaseView {
        void showLoading(boolean show);

        void onExternalIdLoaded(String externalId);

        void onError(Throwable e);
    }
}
