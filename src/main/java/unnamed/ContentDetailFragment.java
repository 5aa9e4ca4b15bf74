/*
 * Shows a placeholder detail screen that loads content for an asset's toolbox id through its
 * presenter, then swaps in a detail fragment chosen from the first result. newInstance stores the
 * element in the arguments, setupViews reads it back and starts the load, and the presenter
 * reports back through showContent, showError and setLoading. Empty results and most errors end in
 * a confirm dialog whose button pops the screen or finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.presentation.ui.fragment.DefaultDetailFragment;
import com.torravio.btg.presentation.ui.fragment.MatchDetailFragment;
import com.torravio.btg.presentation.ui.fragment.MovieDetailFragment;
import com.torravio.btg.presentation.ui.fragment.SerieDetailFragment;

import java.io.Serializable;
import java.net.ConnectException;

public class ContentDetailFragment
    extends PlayerBaseFragment<ContentDetailPresenter.View, ContentDetailPresenter>
    implements ContentDetailPresenter.View {

  /**
   * The element must be Serializable or the cast throws ClassCastException; setupViews acts on it
   * only when it is an Asset.
   */
  public static ContentDetailFragment newInstance(Object element) {

    Bundle bundle = new Bundle();
    bundle.putSerializable("EXTRA_ELEMENT", (Serializable) element);
    ContentDetailFragment fragment = new ContentDetailFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_detail_placeholder;
  }

  @Override
  public ContentDetailPresenter createPresenter() {
    return new ContentDetailPresenter();
  }

  @Override
  public void showContent(ResponseContent content) {
    // Only the first content is used; with none, an invalid-id dialog appears and accepting it
    // closes the screen.
    if (content.getContents().size() > 0) {

      Content contentResult = content.getContents().get(0);

      // The title defaults to the content type in title case; the live and series branches
      // override it.
      String title = StringUtils.toTitle(contentResult.getContentType());
      PlayerBaseFragment fragment;

      // Live is checked first, so live content of any type opens the match screen. getLive is
      // boxed, and the null check avoids an unboxing NullPointerException.
      if (contentResult.getLive() != null && contentResult.getLive()) {
        title = getString(R.string.toolbar_inlive);
        fragment = MatchDetailFragment.newInstance(contentResult);
      } else if (contentResult.getContentType().equalsIgnoreCase("Movie")) {
        fragment = MovieDetailFragment.newInstance(contentResult);
      } else if (contentResult.getContentType().equalsIgnoreCase("Episode")) {
        fragment = DefaultDetailFragment.newInstance(contentResult);
      } else if (contentResult.getContentType()
          .equalsIgnoreCase("Serie") || contentResult
          .getContentType()
          .equalsIgnoreCase("Series")) {
        // "Serie" and "Series" are both normalised to "Series", so the title and the series screen
        // see one spelling.
        contentResult.setContentType("Series");
        title = StringUtils.toTitle(contentResult.getContentType());
        fragment = SerieDetailFragment.newInstance(contentResult);
      } else {
        fragment = DefaultDetailFragment.newInstance(contentResult);
      }

      showMessage(title);
      getBasePresenter().showFragment(fragment);
    } else {
      showConfirmDialog(getString(R.string.error_toolboxid_invalid), R.string.dialogs_accept,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              getBasePresenter().popOrFinish(getActivity());
            }
          });
    }
  }

  @Override
  public void showError(Throwable throwable) {

    hideLoading();
    // A ConnectException shows no dialog; only the loading indicator is hidden.
    if (!(throwable instanceof ConnectException)) {
      // Messages containing "hostname" get the offline text; any other message, null included, is
      // passed to the dialog as is.
      if (throwable.getMessage() != null && throwable.getMessage().contains("hostname")) {
        showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                getBasePresenter().popOrFinish(getActivity());
              }
            });
      } else {
        showConfirmDialog(throwable.getMessage(), R.string.dialogs_accept, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            getBasePresenter().popOrFinish(getActivity());
          }
        });
      }
    }
  }

  @Override public void setupViews() {

    Serializable element = getArguments().getSerializable("EXTRA_ELEMENT");

    if (element instanceof Asset) {

      Asset asset = (Asset) element;

      // Missing metadata or a null or empty toolbox id closes the screen without loading. A
      // non-Asset element triggers no load at all.
      if (asset.getMetadata() == null
          || asset.getMetadata().getToolboxId() == null
          || asset.getMetadata().getToolboxId().isEmpty()) {
        getBasePresenter().popOrFinish(getActivity());
      } else {
        presenter.loadContent(asset.getMetadata().getToolboxId());
      }
    }

  }

  @Override public void setLoading(boolean loading) {
    if (loading) {
      showLoading();
    } else {
      hideLoading();
    }
  }
}
