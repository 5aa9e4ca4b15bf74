/*
 * Asks the catalogue client for the concert and karaoke assets and hands a ResponseAsset reply to
 * the view. refresh turns the loading state on, and either callback turns it off again.
 */
package unnamed;

import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;

/**
 * Presenter of the music screen: loads the assets of its sections (concerts and karaoke).
 */
public class MusicPresenter extends BasePresenter<MusicPresenter.MusicView> implements ApiBase.ApiCallback {

  public interface MusicView extends BaseView {
    void setLoading(boolean isLoading);

    void m0(ResponseAsset response);
  }

  public void refresh() {
    getView().setLoading(true);
    BrightcoveClient.queryAssetsByTypeAndLabels("", "all", "name", 1000, "concert,karaoke", this);
  }

  @Override public void onSuccess(Object result, long requestId) {
    // A reply can arrive after the screen has gone, so it is dropped when no view is attached.
    if (!isViewAttached()) return;
    getView().setLoading(false);
    if (result instanceof ResponseAsset) {
      getView().m0((ResponseAsset) result);
    }
  }

  @Override public void onFailure(Object result, Throwable error, long requestId) {
    if (!isViewAttached()) return;
    getView().setLoading(false);
  }
}
