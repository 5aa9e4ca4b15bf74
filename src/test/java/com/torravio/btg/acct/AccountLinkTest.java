/*
 * Runs the Toolbox linking step of AccountPresenter against a local server. Two attempts are made:
 * the first without a stored Toolbox session, which must end in the view's onError, and the second
 * after storing a session, which must end in onProfileSaved. The newly created profile must also
 * be appended to the stored Toolbox profile list. Results arrive through network callbacks, so
 * each step waits with Await.until, which idles the main looper for up to about 200 × 25 ms.
 */
package com.torravio.btg.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Toolbox.ResponseLoginToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolboxItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountPresenter;
import unnamed.ApiBase;
import unnamed.ContentImageLoader;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;

/** Job 23, linking: a profile without a Toolbox id gets a new Toolbox profile; a refused call ends in the screen's error. */
@RunWith(RobolectricTestRunner.class)
public class AccountLinkTest {

    static class Screen implements AccountPresenter.View {
        UserProfile saved;
        Throwable error;

        @Override public void onProfileSaved(UserProfile profile) { saved = profile; }
        @Override public void setLoading(boolean loading) { }
        @Override public void onError(Throwable e) { error = e; }
    }

    @Test
    public void unlinkedProfileGetsToolboxIdOrError() throws Exception {
        ApiBase.baseOverride = localserver.LocalServers.start();
        // The stored profile's toolboxId is the string "null", not a JSON null, and exactly one
        // Toolbox profile is already stored.
        PreferenceStore.put("GIGYA_PROFILE", "{\"id\":\"prof-2\",\"name\":\"Kids\",\"toolboxId\":\"null\",\"avatar\":1}", true);
        PreferenceStore.put("TOOLBOX_PROFILES", DeviceUtils.fromJson("[{\"id\":\"tbx-prof-1\",\"name\":\"Ana\"}]", ProfileToolbox[].class), true);
        Screen screen = new Screen();
        AccountPresenter presenter = new AccountPresenter();
        presenter.attachView(screen);

        // No TOOLBOX entry has been stored yet, and the test requires this call to end in onError.
        presenter.createToolboxProfile(new ProfileToolboxItem("Kids", "4"));
        Await.until(() -> screen.error != null);

        // Storing a session token before the second attempt is the only change between the failing
        // and the succeeding call.
        PreferenceStore.put("TOOLBOX", DeviceUtils.fromJson("{\"token\":\"tbx-session\"}", ResponseLoginToolbox.class), true);
        presenter.createToolboxProfile(new ProfileToolboxItem("Kids", "4"));
        Await.until(() -> screen.saved != null);
        assertTrue(screen.saved.getToolboxId().startsWith("tbx-prof-new-"));
        // The stored list grows from one to two profiles, and the new one is appended at index 1
        // with the id the saved profile received.
        assertEquals(2, ContentImageLoader.getToolboxProfiles().size());
        assertEquals(screen.saved.getToolboxId(), ContentImageLoader.getToolboxProfiles().get(1).getId());
    }
}
