package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;

import com.torravio.btg.data.model.Gigya.Data;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Search job: a query lists the matching assets, then the matching contents; no match leaves both empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    static class View implements SearchPresenter.View {
        List<String> found = new ArrayList<>();
        boolean done;

        @Override public void onLoadingChanged(boolean loading) { }
        @Override public void onListLoaded(List listLoaded) { }
        @Override public void onFavoriteUpdated() { }
        @Override public void onHomeAssetMenu() { }
        @Override public void onOfflineError() { }
        @Override public void showAssets(ResponseAsset responseAsset) {
            for (Asset asset : responseAsset.getAssets()) found.add(asset.getId());
        }
        @Override public void showContents(ResponseContent responseContent) {
            if (responseContent != null) {
                for (Content content : responseContent.getContents()) found.add(content.getId());
            }
            done = true;
        }
        @Override public void onEntitlementUrl(ResponseUrlToolbox responseUrlToolbox) { }
        @Override public void showError(Throwable t) { done = true; }
        @Override public void onFavoriteClick(Object item, android.view.View menuContainer, ProgressBar progressBar) { }
        @Override public void onNotificationClick(Object item, android.view.View notification) { }
        @Override public void onPlay(Object item) { }
        @Override public void onShare(Object item) { }
        @Override public void onOpenDetail(Object item) { }
    }

    static List<String> search(String query) throws Exception {
        SearchPresenter presenter = new SearchPresenter();
        View view = new View();
        presenter.attachView(view);
        presenter.search(query);
        long end = System.currentTimeMillis() + 10000;
        while (!view.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", view.done);
        return view.found;
    }

    @Test
    public void queryListsMatchingAssetsAndContentsAndNoMatchNothing() throws Exception {
        ApiBase.baseOverride = localserver.LocalServers.start();
        Data data = new Data();
        data.setLocalityCode("co");
        UserGigya user = new UserGigya();
        user.setData(data);
        PreferenceStore.put("GIGYA", user, true);

        assertEquals("[movie-1, tbx-movie-1]", search("desert").toString());
        assertEquals("[]", search("zzqx").toString());
    }
}
