/*
 * Drives the presenter's related lookup end to end: a stub view records the list, the presenter is
 * attached to it and asked for labels "vod,none", and the test idles the main looper until the
 * list arrives or ten seconds pass. Only movie-1 and movie-2 must come back, in that order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail job, related section: an asset's labels ask the catalogue for the assets sharing any of them.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPresenterTest {

    /**
     * Naming this stub View hides android.view.View inside the class, which is why the favourite
     * and notification callbacks spell out the framework type.
     */
    static class View implements DetailPresenter.DetailView {
        List<Object> related;

        @Override public void setLoading(boolean isLoading) { }
        @Override public void showError(Throwable throwable) { }
        @Override public void onOffline() { }
        @Override public void onUrlLoaded(ResponseUrlToolbox responseUrlToolbox) { }
        @Override public void onFavoriteUpdated() { }
        @Override public void onShowHomeAssetMenu() { }
        /**
         * Only this callback records anything; related stays null until it is called, and null is
         * the "not arrived yet" signal the wait loop checks.
         */
        @Override public void onRelatedLoaded(List<Object> items) { related = items; }
        @Override public void onDetailClick(Object item) { }
        @Override public void onPlayClick(Object item) { }
        @Override public void onFavoriteClick(Object item, android.view.View view, ProgressBar progressBar) { }
        @Override public void onNotificationClick(Object item, android.view.View view) { }
        @Override public void onShareClick(Object item) { }
    }

    @Test
    public void relatedByLabelsListsTheAssetsOfAnyLabel() throws Exception {
        // The base address is set before the presenter is built and before it sends a request.
        ApiBase.baseOverride = localserver.LocalServers.start();
        DetailPresenter presenter = new DetailPresenter();
        View view = new View();
        // The view must be attached before loading, since results are delivered to the attached
        // view.
        presenter.attachView(view);

        presenter.loadRelatedByLabels("vod,none");
        long end = System.currentTimeMillis() + 10000;
        while (view.related == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(view.related);
        List<String> ids = new ArrayList<>();
        for (Object item : view.related) ids.add(((Asset) item).getId());
        // The "none" label adds nothing, so the result holds just the two assets in the order
        // returned.
        assertEquals("[movie-1, movie-2]", ids.toString());
    }
}
