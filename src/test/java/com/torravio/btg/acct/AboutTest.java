/*
 * Checks the about screen against a local server. It first fetches the app configuration through
 * ConfigApi and stores it with AppConfigHelper, before any screen is built, so the chat address
 * the test expects can come from the local server base. It then hosts AboutFragment in a bare
 * AppCompatActivity and checks the version and device labels. It follows the chat click into
 * ChatActivity, through a recreation and a camera file-chooser request, and finally checks the
 * intent fired by the messaging button.
 */
package com.torravio.btg.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import androidx.appcompat.app.AppCompatActivity;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.activity.ChatActivity;
import com.torravio.btg.presentation.ui.fragment.AboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ApiBase;
import unnamed.AppConfigHelper;
import unnamed.ConfigApi;
import unnamed.DeviceUtils;

/** Jobs 21 and 22: about shows version and device; chat opens ChatActivity, which loads the configured address; WhatsApp opens its link. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void versionDeviceChatAndWhatsapp() throws Exception {
        // LocalServers.start returns the base address. Storing it in ApiBase.baseOverride sends
        // API calls to the local server, and the chat assertions below compare against the same
        // value.
        ApiBase.baseOverride = localserver.LocalServers.start();
        // A one-slot array lets the anonymous callback hand its result to the test thread. Both
        // success and failure fill it, so the wait below ends either way.
        final Object[] config = new Object[1];
        ConfigApi.getConfiguration("", new ApiBase.ApiCallback() {
            @Override public void onSuccess(Object result, long tag) { config[0] = result; }
            @Override public void onFailure(Object result, Throwable error, long tag) { config[0] = error; }
        });
        Await.until(() -> config[0] != null);
        // The result is turned into JSON and saved as the app configuration before the fragment
        // exists, so the screens built later start with it in place.
        AppConfigHelper.saveAppConfig(DeviceUtils.toJson(config[0]));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AboutFragment about = AboutFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its views are inflated and bound
        // before the label assertions read them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, about).commitNow();

        assertEquals(activity.getString(R.string.version_code), about.mTextViewVersion.getText().toString());
        assertEquals(DeviceUtils.getDeviceName(), about.mTextViewDevice.getText().toString());

        about.mChat.performClick();
        // Idling the main looper runs any work the click posted, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The extra must be the server base followed by /chat. For example, base B gives B/chat.
        assertEquals(ApiBase.baseOverride + "/chat", chat.getStringExtra("chat:url"));
        // The chat activity is built from the exact intent the about screen started, so that
        // intent's extras decide which page loads.
        ActivityController<ChatActivity> chatController = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        assertEquals(ApiBase.baseOverride + "/chat", shadowOf(chatController.get().getCurrentWebView()).getLastLoadedUrl());
        // a recreated chat keeps its page
        chatController.recreate();
        // After recreate, get returns the new activity instance, so this checks that the fresh
        // WebView loaded the same address again.
        assertEquals(ApiBase.baseOverride + "/chat", shadowOf(chatController.get().getCurrentWebView()).getLastLoadedUrl());
        // the page asks for a photo from the camera: the camera app is handed a content address
        ChatActivity chatScreen = chatController.get();
        // The chrome client is called directly with stub parameters: single-file open mode, image
        // plus capture accept types, capture enabled, a null title, hint and intent, and a
        // callback that ignores the result.
        shadowOf(chatScreen.getCurrentWebView()).getWebChromeClient().onShowFileChooser(chatScreen.getCurrentWebView(), uris -> { },
                new WebChromeClient.FileChooserParams() {
                    @Override public int getMode() { return MODE_OPEN; }
                    @Override public String[] getAcceptTypes() { return new String[]{"image/*", "capture=camera"}; }
                    @Override public boolean isCaptureEnabled() { return true; }
                    @Override public CharSequence getTitle() { return null; }
                    @Override public String getFilenameHint() { return null; }
                    @Override public Intent createIntent() { return null; }
                });
        // The chooser starts the camera for a result, and its output extra must be a content URI
        // rather than a file path.
        Intent camera = shadowOf(chatScreen).getNextStartedActivityForResult().intent;
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        about.mWhatsapp.performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        // The messaging button must fire a plain view intent whose URI begins with the asserted
        // prefix.
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertTrue(whatsapp.getData().toString().startsWith("https://wa.me/"));
    }
}
