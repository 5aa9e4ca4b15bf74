package com.torravio.btg.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.activity.GetInActivity;
import com.torravio.btg.presentation.ui.activity.LandingActivity;
import com.torravio.btg.presentation.ui.activity.ModifyPasswordActivity;
import com.torravio.btg.presentation.ui.activity.WebViewActivity;
import com.torravio.btg.presentation.ui.fragment.LandingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import unnamed.ApiBase;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;

/** Log out: the session is wiped and the app returns to the landing screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    @Before
    public void servers() {
        ApiBase.baseOverride = localserver.LocalServers.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logoutWipesTheSessionAndReturnsToLanding() throws Exception {
        PreferenceStore.put("LOGIN", true, true);
        PreferenceStore.put("GIGYA_USER", "demo@btg.local", true);
        DeviceUtils.logout(RuntimeEnvironment.getApplication());
        assertFalse(PreferenceStore.get(boolean.class, "LOGIN", false));
        assertEquals(LandingActivity.class.getName(), next(null).getComponent().getClassName());
    }
}
