/*
 * Drives MainActivity against the local server with a stored signed-in user and a root profile
 * "Ana". It selects the account tab and checks the header's name and type, as well as the intents
 * sent by the edit and change buttons. It also checks that the inner tabs swap the child fragment
 * in the container. Every step that changes fragments or waits on the network is followed by
 * idling the main looper or by Await.until.
 */
package com.torravio.btg.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.presentation.ui.activity.CreatePerfilActivity;
import com.torravio.btg.presentation.ui.activity.MainActivity;
import com.torravio.btg.presentation.ui.activity.SelectPerfilActivity;
import com.torravio.btg.presentation.ui.fragment.AccountFragment;
import com.torravio.btg.presentation.ui.fragment.ConfigurationAccountFragment;
import com.torravio.btg.presentation.ui.fragment.NotificationAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiBase;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;

/** Job 23: the account tab shows the profile's name and type, edit and change open the profile screens, the tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void profileHeaderEditChangeAndTabs() throws Exception {
        ApiBase.baseOverride = localserver.LocalServers.start();
        // The added locality "MX" matches the locality_code in the stored GIGYA user below.
        ProfileManager.primaryLocalities.add("MX");
        PreferenceStore.put("GIGYA", DeviceUtils.fromJson("{\"data\":{\"sky_account_id\":\"acct-1001\",\"sky_uuid\":\"uuid-1\","
            + "\"locality_code\":\"MX\"},\"profile\":{\"email\":\"demo@example.com\"}}", UserGigya.class), true);
        // The profile is stored as a JSON string, not as an object. isRoot is true, which the
        // header's type text is later compared against.
        PreferenceStore.put("GIGYA_PROFILE", "{\"id\":\"prof-1\",\"name\":\"Ana\",\"toolboxId\":\"tbx-prof-1\",\"avatar\":1,\"isRoot\":true}", true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.getTabLayout();
        // Tabs are found by their Integer tag rather than by position, and tag 6 is the account
        // tab. Every tab must carry an Integer tag, since a null tag fails on unboxing.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ((Integer) tabs.getTabAt(i).getTag() == 6) tabs.getTabAt(i).select();
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // Selecting the tab does not put the fragment in place at once, so the test polls until
        // main_container holds an AccountFragment.
        Await.until(() -> fm.findFragmentById(R.id.main_container) instanceof AccountFragment);
        AccountFragment account = (AccountFragment) fm.findFragmentById(R.id.main_container);

        assertEquals("Ana", account.mTextViewName.getText().toString());
        // The expected type is the root account string resource, which fits the stored isRoot
        // true.
        assertEquals(activity.getString(R.string.account_type_root), account.mTextViewType.getText().toString());

        account.mImageViewEdit.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreatePerfilActivity.class.getName(), edit.getComponent().getClassName());
        // The default of 0 means a missing extra fails the check. The edit button must put
        // BUNDLE_TYPE_CREATE with the value 1.
        assertEquals(1, edit.getIntExtra("BUNDLE_TYPE_CREATE", 0));
        // The looper is idled between the two clicks so that work posted by the edit click runs
        // before the change click. getNextStartedActivity hands back each started intent once, in
        // order.
        shadowOf(Looper.getMainLooper()).idle();
        account.mImageViewChange.performClick();
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPerfilActivity.class.getName(), change.getComponent().getClassName());
        // BUNDLE_SHOW_ADD is read with a default of false, so the change button must set it to
        // true explicitly.
        assertTrue(change.getBooleanExtra("BUNDLE_SHOW_ADD", false));

        FragmentManager child = account.getChildFragmentManager();
        // Before any inner tab is touched, the child container already holds the configuration
        // fragment.
        assertTrue(child.findFragmentById(R.id.container) instanceof ConfigurationAccountFragment);
        account.mTabLayout.getTabAt(1).select();
        // Tab selection posts the child fragment replacement, so the looper is idled before every
        // container check. The test goes to tab 1 and then back to tab 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(child.findFragmentById(R.id.container) instanceof NotificationAccountFragment);
        account.mTabLayout.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(child.findFragmentById(R.id.container) instanceof ConfigurationAccountFragment);
    }
}
