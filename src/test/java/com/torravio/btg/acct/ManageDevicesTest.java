/*
 * Drives AdminDevicesPresenter against the local server through a recording stub view, then checks
 * the devices screen itself. The steps run in a fixed order: list, rename, reload, a refused blank
 * rename, delete, then reload. Before each reload the stored list is cleared, so the wait sees
 * fresh data. The update, delete and error counters add up across steps and are checked that way.
 * Finally AdminDevicesActivity is built with a stored profile and must list the remaining devices
 * with its loading indicator hidden.
 */
package com.torravio.btg.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Brightcove.UserDevice;
import com.torravio.btg.presentation.ui.activity.AdminDevicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdminDevicesPresenter;
import unnamed.ApiBase;
import unnamed.PreferenceStore;

/** Job 25: the devices list comes from the server; rename and delete change it; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
public class ManageDevicesTest {

    /**
     * Records what the presenter reports: the latest device list and a running count of each
     * callback. Loading and item-action calls are ignored because nothing asserts on them.
     */
    static class Screen implements AdminDevicesPresenter.View {
        List<UserDevice> devices;
        int updated;
        int deleted;
        int errors;

        /**
         * Copies the list, so later changes to the passed collection cannot alter what the test
         * compares.
         */
        @Override public void showDevices(List<UserDevice> devices) { this.devices = new ArrayList<>(devices); }
        @Override public void onDeviceUpdated() { updated++; }
        @Override public void onDeviceDeleted() { deleted++; }
        @Override public void onError(Throwable throwable) { errors++; }
        @Override public void setLoading(boolean loading) { }
        @Override public void onItemAction(View v, ProgressBar progressBar, Object item) { }
    }

    @Test
    public void listRenameDeleteAndEmptyName() throws Exception {
        ApiBase.baseOverride = localserver.LocalServers.start();
        Screen screen = new Screen();
        AdminDevicesPresenter presenter = new AdminDevicesPresenter();
        presenter.attachView(screen);
        // The account and uuid as AdminDevicesFragment sends them for profile "prof-1".
        String account = "YOUR_BRIGHTCOVE_ACCOUNT_ID";

        presenter.loadUserDevices(account, "prof-1");
        Await.until(() -> screen.devices != null);
        // dev-3 is renamed and then deleted below. count is the list size before any change and is
        // used to prove the delete removes exactly one entry.
        String id = "dev-3";
        int count = screen.devices.size();

        presenter.updateDeviceName(account, "prof-1", id, "Sala");
        Await.until(() -> screen.updated == 1);
        // Clearing the field makes the next wait depend on the reload's callback, not on the list
        // already held.
        screen.devices = null;
        presenter.loadUserDevices(account, "prof-1");
        Await.until(() -> screen.devices != null);
        // The renamed device is expected as the last entry of the reloaded list.
        assertEquals("Sala", screen.devices.get(screen.devices.size() - 1).getName());

        // A name of a single space must be refused. The error count reaches 1 while the update
        // count stays at 1 from the earlier rename.
        presenter.updateDeviceName(account, "prof-1", id, " ");
        Await.until(() -> screen.errors == 1);
        assertEquals(1, screen.updated);

        presenter.deleteDevice(account, "prof-1", id);
        Await.until(() -> screen.deleted == 1);
        screen.devices = null;
        presenter.loadUserDevices(account, "prof-1");
        Await.until(() -> screen.devices != null);
        assertEquals(count - 1, screen.devices.size());
        // Besides the size dropping by one, no remaining entry may still carry the deleted id.
        for (UserDevice device : screen.devices) {
            assertFalse(id.equals(device.getId()));
        }

        // the screen lists them, and its loading indicator is gone once they are shown
        PreferenceStore.put("GIGYA_PROFILE", "{\"id\":\"prof-1\",\"name\":\"Ana\"}", true);
        // The activity is built after the profile is stored, so it lists devices for prof-1, the
        // same profile the presenter used. Its expected count is therefore the size after the
        // delete.
        AdminDevicesActivity activity = Robolectric.buildActivity(AdminDevicesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_user_devices);
        // The adapter arrives asynchronously, so the wait covers both its presence and its item
        // count.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count - 1);
        assertFalse(activity.progressIndicator.isShowing());
    }
}
