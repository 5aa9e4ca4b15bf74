/*
 * Fetches one content by its toolbox id and passes it to the view, turning loading on before the
 * request and off when the answer arrives. Answers that arrive after the view detached are
 * dropped.
 */
package unnamed;

import com.torravio.btg.data.model.Toolbox.content.ResponseContent;

/**
 * Looks up one toolbox content by its id for ContentDetailFragment, which picks the detail screen.
 */
public class ContentDetailPresenter extends BasePresenter<ContentDetailPresenter.View> implements ApiBase.ApiCallback {

  public interface View extends BaseView {
    void showContent(ResponseContent content);
    void showError(Throwable throwable);
    void setLoading(boolean loading);
  }

  public void loadContent(String toolboxId) {
    if (isViewAttached()) getView().setLoading(true);
    // Uses the series-contents call with an empty second argument and 1 as the third, reading the
    // answer as a ResponseContent.
    TbxApi.getSeriesContents(toolboxId, "", 1, this);
  }

  @Override
  public void onSuccess(Object result, long requestId) {
    if (!isViewAttached()) return;
    getView().setLoading(false);
    // A result of any other type still clears loading but shows nothing.
    if (result instanceof ResponseContent) {
      getView().showContent((ResponseContent) result);
    }
  }

  @Override
  public void onFailure(Object result, Throwable error, long requestId) {
    if (!isViewAttached()) return;
    getView().setLoading(false);
    // A failure without an error only stops loading.
    if (error != null) getView().showError(error);
  }
}
