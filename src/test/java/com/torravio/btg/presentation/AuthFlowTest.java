package com.torravio.btg.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.activity.GetInActivity;
import com.torravio.btg.presentation.ui.activity.LandingActivity;
import com.torravio.btg.presentation.ui.activity.ModifyPasswordActivity;
import com.torravio.btg.presentation.ui.activity.SelectPerfilActivity;
import com.torravio.btg.presentation.ui.activity.WebViewActivity;
import com.torravio.btg.presentation.ui.fragment.LandingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import unnamed.ApiBase;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;

/** Start and version check, log in, log out. */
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
        PreferenceStore.put("GIGYA_USER", "demo@example.com", true);
        DeviceUtils.logout(RuntimeEnvironment.getApplication());
        assertFalse(PreferenceStore.get(boolean.class, "LOGIN", false));
        assertEquals(LandingActivity.class.getName(), next(null).getComponent().getClassName());
    }

    @Test
    public void startShowsTheInvalidVersionDialogBelowTheServersMinimum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Robolectric.buildActivity(LandingActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.splash_invalidate_version), message.getText().toString());
    }

    static LandingFragment login(FragmentActivity activity, String pass) {
        LandingFragment form = (LandingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        form.mEditTextUser.setText("demo@example.com");
        form.mEditTextPass.setText(pass);
        form.mButtonEnter.performClick();
        return form;
    }

    @Test
    public void loginStoresTheSessionAndGoesOnToTheProfiles() throws Exception {
        GetInActivity activity = Robolectric.buildActivity(GetInActivity.class).setup().get();
        login(activity, "demo1234");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(PreferenceStore.get(boolean.class, "LOGIN", false));
        assertEquals("demo@example.com", PreferenceStore.get(String.class, "GIGYA_USER", null));
        assertEquals(SelectPerfilActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordStoresNothingAndShowsTheMappedError() throws Exception {
        GetInActivity activity = Robolectric.buildActivity(GetInActivity.class).setup().get();
        LandingFragment form = login(activity, "nope");
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(PreferenceStore.get(boolean.class, "LOGIN", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_user_or_pass_incorrect), message.getText().toString());
        assertTrue(form.mButtonEnter.isEnabled());
    }
}
