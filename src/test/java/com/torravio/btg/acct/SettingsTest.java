/*
 * Shows ConfigurationAccountFragment for a stored user and root profile. It turns mobile data on
 * through the confirmation dialog and picks high quality and French subtitles, checking the
 * integer codes kept in PreferenceStore. A fresh fragment must then show the same choices. The
 * questions, terms and privacy rows must each open WebViewAccountActivity, which loads the URL
 * held in the matching string resource.
 */
package com.torravio.btg.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.presentation.ui.activity.WebViewAccountActivity;
import com.torravio.btg.presentation.ui.fragment.ConfigurationAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiBase;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;

/** Job 24: mobile data, quality and subtitle choices are stored and shown again; questions, terms and privacy open their pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void choicesStoredAndShownAgainAndPagesOpen() throws Exception {
        ApiBase.baseOverride = localserver.LocalServers.start();
        // The stored user carries the email that the fragment is expected to show in
        // mTextViewEmail as soon as it is attached.
        PreferenceStore.put("GIGYA", DeviceUtils.fromJson("{\"data\":{\"sky_account_id\":\"acct-1001\"},"
            + "\"profile\":{\"email\":\"demo@example.com\"}}", UserGigya.class), true);
        PreferenceStore.put("GIGYA_PROFILE", "{\"id\":\"prof-1\",\"name\":\"Ana\",\"avatar\":1,\"isRoot\":true}", true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConfigurationAccountFragment settings = ConfigurationAccountFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        assertEquals("demo@example.com", settings.mTextViewEmail.getText().toString());

        // Clicking the mobile data row opens an AlertDialog. Only its positive button confirms the
        // change, and the looper is idled so the dialog's result is handled.
        settings.mLinearDataMobile.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.mRadioButtonHigh.performClick();
        settings.mRadioButtonSubtitleFr.performClick();
        // These are the stored codes: high quality is 1 under QUALITY_VIDEO, and French subtitles
        // are 3 under SUBTITLE_VIDEO. The default of 0 is passed so that a missing key fails the
        // check.
        assertEquals(1, (int) PreferenceStore.get(Integer.class, "QUALITY_VIDEO", 0));
        assertEquals(3, (int) PreferenceStore.get(Integer.class, "SUBTITLE_VIDEO", 0));

        // A new fragment replaces the old one, so the checked states and texts below must come
        // from the stored values, not from views left over from the clicks.
        ConfigurationAccountFragment again = ConfigurationAccountFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, again).commitNow();
        assertTrue(again.mSwitchDataMobile.isChecked());
        assertTrue(again.mRadioButtonHigh.isChecked());
        assertEquals(activity.getString(R.string.calidad_high), again.mTextViewCalidad.getText().toString());
        assertTrue(again.mRadioButtonSubtitleFr.isChecked());
        assertEquals(activity.getString(R.string.languages_fr), again.mTextViewSubtitle.getText().toString());

        // rows and pages are parallel arrays: index i pairs a row's view id with the string
        // resource of the URL it must open.
        int[] rows = {R.id.linear_questions, R.id.linear_term, R.id.linear_privacy};
        int[] pages = {R.string.account_url_questions, R.string.account_url_terms, R.string.account_url_privacy};
        for (int i = 0; i < rows.length; i++) {
            again.getView().findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewAccountActivity.class.getName(), page.getComponent().getClassName());
            // The captured intent is used to build the web activity, so that the URL its WebView
            // loads can be compared with the string resource.
            WebViewAccountActivity web = Robolectric.buildActivity(WebViewAccountActivity.class, page).setup().get();
            assertEquals(activity.getString(pages[i]), shadowOf(web.webView).getLastLoadedUrl());
        }
    }
}
