/*
 * Drives the sign-in screens through Robolectric against local servers whose address is set before
 * each test, and checks the stored session keys and the next started activity. Tests fill the
 * landing form through login and wait for background answers with await, which keeps running the
 * paused main looper until a condition holds. They read results through next, shows and
 * dialogMessage. ProfileFlowTest reuses login, await and dialogMessage. After each test the main
 * looper is drained once more.
 */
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
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.GigyaErrorResponse;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.presentation.ui.activity.AdminDevicesActivity;
import com.torravio.btg.presentation.ui.activity.GetInActivity;
import com.torravio.btg.presentation.ui.activity.LandingActivity;
import com.torravio.btg.presentation.ui.activity.ModifyPasswordActivity;
import com.torravio.btg.presentation.ui.activity.SelectPerfilActivity;
import com.torravio.btg.presentation.ui.activity.WebViewActivity;
import com.torravio.btg.presentation.ui.fragment.LandingFragment;
import com.torravio.btg.presentation.ui.fragment.ModifyPasswordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import unnamed.ApiBase;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;

/** Start and version check, log in, recover and reset the password, register, log out, silent re-login. */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    @Before
    public void servers() {
        // Each test points ApiBase at the address the local servers return, so the requests made
        // by the screens go there.
        ApiBase.baseOverride = localserver.LocalServers.start();
    }

    /** Lets ButterKnife's click debouncer re-enable clicks for the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, running queued main-looper tasks and sleeping 25 ms between checks,
     * so roughly five seconds plus task time; answers from background threads only reach their
     * callbacks when the looper runs. On timeout it returns without failing, and the caller's next
     * assertion reports it. The last idle runs anything posted by the step that made the condition
     * true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the start log of the application's shadow, so it also sees activities started from the
     * application context, as the session wipe is; each call consumes one recorded start, or
     * returns null when none is left.
     */
    static Intent next(Activity activity) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logoutWipesTheSessionAndReturnsToLanding() throws Exception {
        // A logged-in state is stored first so the wipe has something to clear.
        PreferenceStore.put("LOGIN", true, true);
        PreferenceStore.put("GIGYA_USER", "demo@example.com", true);
        // The wipe gets the application as context, so the landing start is recorded on the
        // application shadow that next reads.
        DeviceUtils.clearSessionAndRestart(RuntimeEnvironment.getApplication());
        assertFalse(PreferenceStore.get(boolean.class, "LOGIN", false));
        assertEquals(LandingActivity.class.getName(), next(null).getComponent().getClassName());
    }

    @Test
    public void startShowsTheInvalidVersionDialogBelowTheServersMinimum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lowers the package's reported version name so the start screen compares a version below
        // the one the local server requires.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Robolectric.buildActivity(LandingActivity.class).setup();
        // The version check answers asynchronously, so the dialog only exists after await has run
        // its callback.
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.splash_invalidate_version), message.getText().toString());
    }

    /**
     * Fills the activity's content fragment with a fixed account and the given password and
     * presses enter; the request runs in the background, so callers await its outcome. Returning
     * the fragment lets tests inspect the button or call its callbacks afterwards.
     */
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
        // peek leaves the start recorded, so the assertion below can still consume it with
        // getNextStartedActivity.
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
        // With the wrong password nothing is stored and no screen is started; the dialog shows the
        // app's own text for bad credentials.
        assertFalse(PreferenceStore.get(boolean.class, "LOGIN", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_user_or_pass_incorrect), message.getText().toString());
        // The enter button is enabled again after the failure, so the user can retry.
        assertTrue(form.mButtonEnter.isEnabled());

        // an answer without an error code shows its details
        form.onGigyaError(DeviceUtils.fromJson("{\"errorDetails\":\"Service paused\"}", GigyaErrorResponse.class));
        // dialogMessage reads the latest dialog, here the one opened by the direct call above
        // rather than the login failure's.
        assertEquals("Service paused", dialogMessage());
    }

    /**
     * Searches the activity's view tree for any view whose text contains the string, ignoring
     * case, as FIND_VIEWS_WITH_TEXT does; views in other windows, such as dialogs, are not
     * searched.
     */
    static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Text of the message view of the most recent dialog; it throws if no dialog has been shown.
     */
    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void recoverPasswordSendsTheEmailAndShowsTheMappedResult() throws Exception {
        GetInActivity activity = Robolectric.buildActivity(GetInActivity.class).setup().get();
        LandingFragment form = (LandingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // an unknown address gets the server's message, the known one the app's success text
        String[][] cases = {{"nobody@example.com", "Usuario no encontrado"},
                {"demo@example.com", activity.getString(R.string.get_in_recover_password_success)}};
        // Each case types the address, taps the recovery link, confirms in the dialog that opens,
        // then waits until the expected text is on screen.
        for (String[] c : cases) {
            form.mEditTextUser.setText(c[0]);
            form.mTextViewRecovery.performClick();
            // The recovery link only opens a confirmation dialog; the request goes out when its
            // accept button is pressed.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept_dialog).performClick();
            for (int i = 0; i < 100 && !shows(activity, c[1]); i++) {
                // idleFor also advances the looper clock by 100 ms, so messages posted with a
                // delay run too; up to 100 rounds are tried before the assertion, whose message
                // names the missing text.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(25);
            }
            assertTrue(c[1], shows(activity, c[1]));
        }
    }

    @Test
    public void registerLinkOpensTheRegistrationPage() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.tv_register).performClick();
        // Tapping register starts the web view screen; that intent is fed to a new
        // WebViewActivity, whose shadow web view records the last address it was asked to load.
        Intent intent = shadowOf(landing).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://onlineservices.example/portal/faces/bienvenido", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void resetLinkOpensModifyPasswordWhichRefusesBadFieldsAndSendsTheNewOne() throws Exception {
        Uri link = Uri.parse("https://onlineservices.example/sky/faces/reestablecercon?email=demo@example.com");
        // A browsable VIEW intent for the reset link, as another app would send it.
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity matches the intent against the filters Robolectric reads from the
        // manifest; the link must land on the landing screen, which forwards it.
        ActivityInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(LandingActivity.class.getName(), resolved.name);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, view).setup().get();
        // The landing screen, started with the link, at once starts the password change screen.
        Intent open = shadowOf(landing).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), open.getComponent().getClassName());
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, open).setup().get();
        ModifyPasswordFragment form = (ModifyPasswordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);

        // Accept with empty fields sets the empty-password error on the first input layout.
        form.mButtonAccept.performClick();
        assertEquals(activity.getString(R.string.error_empty_pass), String.valueOf(form.mTextInputLayoutPass.getError()));
        form.mEditTextPass.setText("Secreto1!");
        form.mEditTextPassConfirm.setText("Secreto2!");
        // Running the looper lets the click debouncer re-enable clicks; without it the second
        // press would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        form.mButtonAccept.performClick();
        assertEquals(activity.getString(R.string.err_registration_pwdMatch), String.valueOf(form.mTextInputLayoutPassConfirm.getError()));
        // Mismatched passwords are refused locally: the confirm field shows the error and no
        // dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        form.mEditTextPassConfirm.setText("Secreto1!");
        shadowOf(Looper.getMainLooper()).idle();
        form.mButtonAccept.performClick();
        // With matching passwords the result dialog appears only once the background answer is
        // delivered.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.password_recovery_ok), dialogMessage());
    }

    @Test
    public void silentReloginUsesTheStoredCredentialsAndAnInvalidSessionReturnsToLanding() throws Exception {
        // A stored session with an old cookie, the saved credentials and a selected profile, as
        // after an earlier login.
        PreferenceStore.put("LOGIN", true, true);
        PreferenceStore.put("GIGYA_USER", "demo@example.com", true);
        PreferenceStore.put("GIGYA_PASS", "demo1234", true);
        PreferenceStore.put("GIGYA", DeviceUtils.fromJson("{\"sessionInfo\":{\"cookieValue\":\"st-old\"}}", UserGigya.class), true);
        PreferenceStore.put("GIGYA_PROFILE", "{\"id\":\"prof-1\",\"name\":\"Ana\",\"toolboxId\":\"tbx-prof-1\"}", true);
        // Opening this screen with the stored session starts a background login with the stored
        // user and password.
        Robolectric.buildActivity(AdminDevicesActivity.class).setup();
        // Waits until the stored session's cookie differs from the old one, which means the new
        // login answer was saved.
        await(() -> !"st-old".equals(ProfileManager.getUserGigya().getSessionInfo().getCookieValue()));
        assertTrue(ProfileManager.getUserGigya().getSessionInfo().getCookieValue().startsWith("st-"));

        // the password was changed elsewhere: Gigya answers 400022 and the session ends
        PreferenceStore.put("GIGYA_PASS", "changed-elsewhere", true);
        // The same screen again, now with a password the server rejects.
        Robolectric.buildActivity(AdminDevicesActivity.class).setup();
        // The invalid session wipes the stored keys, leaving no user, and starts the landing
        // screen from the application, which next reads.
        await(() -> !PreferenceStore.get(boolean.class, "LOGIN", false));
        assertNull(ProfileManager.getUserGigya());
        assertEquals(LandingActivity.class.getName(), next(null).getComponent().getClassName());
    }
}
