/*
 * Drives the profile screens against the local servers: logging in through the form, choosing a
 * profile, creating the first one, and adding, editing and deleting one. Each test then reads the
 * server data back through ProfileApi and TbxApi to check what was saved. A test that logs in
 * records the server's profile list in serverProfiles, and restore writes it back afterwards
 * together with the default TbxApi profile, because the servers keep their data between tests.
 * call turns a callback request into a blocking one using AuthFlowTest.await.
 */
package com.torravio.btg.presentation;

import static com.torravio.btg.presentation.AuthFlowTest.await;
import static com.torravio.btg.presentation.AuthFlowTest.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UpdateProfilesRequesBody;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolboxItem;
import com.torravio.btg.data.model.Toolbox.profile.ResponseProfile;
import com.torravio.btg.presentation.ui.activity.CreatePerfilActivity;
import com.torravio.btg.presentation.ui.activity.GetInActivity;
import com.torravio.btg.presentation.ui.activity.SelectPerfilActivity;
import com.torravio.btg.presentation.ui.fragment.CreatePerfilFragment;
import com.torravio.btg.presentation.ui.fragment.ItemSelectPerfilFragment;
import com.torravio.btg.presentation.ui.fragment.LandingFragment;
import com.torravio.btg.presentation.ui.fragment.SelectPerfilFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import unnamed.ApiBase;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileApi;
import unnamed.ProfileManager;
import unnamed.ProfileSyncCallback;
import unnamed.ProfileSyncTask;
import unnamed.TbxApi;

/** Select a profile; create the first one; add, edit and delete one; against the local servers. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFlowTest {

    /**
     * Compared with the class name of started intents.
     */
    static final String MAIN = "com.torravio.btg.presentation.ui.activity.MainActivity";

    /**
     * The server's profile list read right after logIn; it stays null when a test did not log in,
     * and then restore leaves the server alone.
     */
    List<String> serverProfiles;

    @Before
    public void servers() {
        ApiBase.baseOverride = localserver.LocalServers.start();
    }

    /** Puts the server's profiles back as they were, for the other tests that share it. */
    @After
    public void restore() throws Exception {
        // Runs pending main-looper work first, including the click debouncer's re-enable.
        shadowOf(Looper.getMainLooper()).idle();
        if (serverProfiles != null) {
            UpdateProfilesRequesBody body = new UpdateProfilesRequesBody();
            // Needs the session stored by logIn, whose cookie serves as the token for the update.
            body.setLoginToken(ProfileManager.getUserGigya().getSessionInfo().getCookieValue());
            body.setProfiles(serverProfiles);
            // Both restores go through call, so each finishes before the next test starts.
            call(cb -> ProfileApi.updateProfiles(body, cb));
            call(cb -> TbxApi.updateProfile("tbx-prof-1", new ProfileToolboxItem("Ana", "4"), cb));
        }
    }

    /**
     * Starts a request whose callback stores the success answer or the failure's Throwable, waits
     * for either through AuthFlowTest.await, and returns it. Callers cast the result to the answer
     * type, so a failure shows as a ClassCastException; a timeout returns null.
     */
    static Object call(Function<ApiBase.ApiCallback, Long> request) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        request.apply(new ApiBase.ApiCallback() {
            @Override public void onSuccess(Object answer, long tag) {
                result.set(answer);
            }

            @Override public void onFailure(Object answer, Throwable error, long tag) {
                result.set(error);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    /**
     * A fresh login through ProfileApi, apart from the app's stored session, returns the profiles
     * the server now holds, each as a JSON string.
     */
    static List<String> gigyaProfiles() throws Exception {
        return ((UserGigya) call(cb -> ProfileApi.login("demo@example.com", "demo1234", cb))).getData().getProfiles();
    }

    /**
     * Looks the id up in the full TbxApi profile list; null means no profile with that id exists,
     * which the delete check relies on.
     */
    static ProfileToolbox toolbox(String id) throws Exception {
        for (ProfileToolbox profile : ((ResponseProfile) call(TbxApi::getProfiles)).getProfileToolboxList()) {
            if (profile.getId().equals(id)) {
                return profile;
            }
        }
        return null;
    }

    /** Logs in through the form; the session, Toolbox token and Toolbox profiles are stored. */
    LandingFragment logIn() throws Exception {
        GetInActivity activity = Robolectric.buildActivity(GetInActivity.class).setup().get();
        // Uses the shared form helper with the accepted password.
        LandingFragment form = AuthFlowTest.login(activity, "demo1234");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Consumes the recorded start so later checks only see starts made after login.
        shadowOf(activity).getNextStartedActivity();
        // Records the server's profiles before the test changes them, for restore.
        serverProfiles = gigyaProfiles();
        return form;
    }

    /**
     * Unchecked cast to the type the caller assigns to; a wrong type fails at that assignment.
     */
    static <T extends Fragment> T screen(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    /**
     * Builds the profile form with the given intent; in these tests BUNDLE_TYPE_CREATE is 0 for
     * the first profile, 1 to edit the selected one and 2 to add one.
     */
    static CreatePerfilActivity create(Intent intent) {
        return Robolectric.buildActivity(CreatePerfilActivity.class, intent).setup().get();
    }

    @Test
    public void theFirstProfileIsSavedToGigyaAndToolboxAndOpensTheMainScreen() throws Exception {
        LandingFragment form = logIn();
        // an account without profiles: the login goes on to create the first one
        UserGigya user = ProfileManager.getUserGigya();
        // Empties the stored account's profiles, and proceed, called directly, reads that and
        // starts the form with type 0.
        user.getData().setProfiles(new ArrayList<>());
        PreferenceStore.put("GIGYA", user, true);
        form.proceed();
        Intent intent = shadowOf(form.getActivity()).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("BUNDLE_TYPE_CREATE", -1));

        CreatePerfilActivity activity = create(intent);
        CreatePerfilFragment first = screen(activity);
        first.mEditTextName.setText("Lucia");
        // Page 2 of the avatar pager is saved as avatar 3, one above its index.
        first.mViewPager.setCurrentItem(2);
        first.mTextViewReady.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MAIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserProfile chosen = ProfileManager.loadSelectedProfile();
        assertEquals("Lucia", chosen.getName());
        assertEquals(3, chosen.getAvatar());
        // The chosen profile's expiry time is stored in the future.
        assertTrue(PreferenceStore.get(Long.class, "GIGYA_PROFILE_TIME_EXPIRE", 0L) > System.currentTimeMillis());

        List<String> saved = gigyaProfiles();
        assertEquals(1, saved.size());
        // The assertion message is the saved string, so a failure shows what was stored; the new
        // profile is linked to TbxApi id tbx-prof-1.
        assertTrue(saved.get(0), saved.get(0).contains("\"name\":\"Lucia\"") && saved.get(0).contains("\"toolboxId\":\"tbx-prof-1\""));
        assertEquals("Lucia", toolbox("tbx-prof-1").getName());
    }

    @Test
    public void selectPerfilShowsTheProfilesStoresTheChosenOneAndOffersAdd() throws Exception {
        logIn();
        SelectPerfilActivity activity = Robolectric.buildActivity(SelectPerfilActivity.class,
                new Intent().putExtra("BUNDLE_SHOW_ADD", true)).setup().get();
        SelectPerfilFragment select = screen(activity);
        // Three pages: the server's two profiles plus the add page asked for by BUNDLE_SHOW_ADD.
        assertEquals(3, select.profileAdapter.getCount());
        assertEquals("Ana", select.mTextViewName.getText().toString());
        select.mViewPager.setCurrentItem(1);
        // The page change reaches the name label only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kids", select.mTextViewName.getText().toString());

        ((ItemSelectPerfilFragment) select.profileAdapter.pages.get(1)).mImageViewUser.performClick();
        // Tapping the second profile's image stores it as selected and opens the main screen.
        assertEquals(MAIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("prof-2", ProfileManager.loadSelectedProfile().getId());
        long expiry = PreferenceStore.get(Long.class, "GIGYA_PROFILE_TIME_EXPIRE", 0L);
        // 29 days is 29 × 24 × 3600 × 1000 = 2,505,600,000 ms, more than an int holds, hence the
        // long literal; the expiry must lie at least that far ahead.
        assertTrue(expiry > System.currentTimeMillis() + 29L * 24 * 3600 * 1000);

        // Lets the click debouncer re-enable clicks before the add page is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((ItemSelectPerfilFragment) select.profileAdapter.pages.get(2)).mImageNew.performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreatePerfilActivity.class.getName(), add.getComponent().getClassName());
        // The add page starts the form with type 2.
        assertEquals(2, add.getIntExtra("BUNDLE_TYPE_CREATE", -1));
    }

    @Test
    public void addEditAndDeleteAProfileChangeTheServerDataAndAnEmptyNameIsRefused() throws Exception {
        logIn();
        CreatePerfilActivity add = create(new Intent().putExtra("BUNDLE_TYPE_CREATE", 2));
        CreatePerfilFragment form = screen(add);
        form.mEditTextName.setText("Tom");
        // With type 2 and only a name, the form saves to both servers and finishes.
        form.mTextViewReady.performClick();
        await(add::isFinishing);
        // The new profile comes third, after the two existing ones.
        UserProfile tom = ProfileManager.getProfiles2().get(2);
        assertEquals(3, gigyaProfiles().size());
        assertEquals("Tom", toolbox(tom.getToolboxId()).getName());

        // Edit mode opens the selected profile, so the new one is selected first.
        ProfileManager.updateSelectedProfile(tom);
        CreatePerfilActivity edit = create(new Intent().putExtra("BUNDLE_TYPE_CREATE", 1));
        form = screen(edit);
        assertEquals("Tom", form.mEditTextName.getText().toString());
        // a name cleared in the editor is refused, although the editor is hidden again
        form.mEditTextName.setText("");
        form.onEditorActionName(EditorInfo.IME_ACTION_DONE);
        form.mTextViewReady.performClick();
        // The empty name is refused with a dialog instead of being saved.
        assertEquals(edit.getString(R.string.error_create_perfil_isEmpty), dialogMessage());
        form.mEditTextName.setText("Tomas");
        // Page 3 is saved as avatar 4, as the check below shows.
        form.mViewPager.setCurrentItem(3);
        // Lets the debouncer re-enable clicks after the refused press.
        shadowOf(Looper.getMainLooper()).idle();
        form.mTextViewReady.performClick();
        await(edit::isFinishing);
        String saved = gigyaProfiles().get(2);
        assertTrue(saved, saved.contains("\"name\":\"Tomas\"") && saved.contains("\"avatar\":4"));
        assertEquals("Tomas", toolbox(tom.getToolboxId()).getName());

        CreatePerfilActivity delete = create(new Intent().putExtra("BUNDLE_TYPE_CREATE", 1));
        ((CreatePerfilFragment) screen(delete)).mTextViewSkipDelete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button the deletion runs in the background and ends by opening the
        // profile selection.
        await(() -> shadowOf(delete).peekNextStartedActivity() != null);
        assertEquals(SelectPerfilActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        // The server is back to two profiles and the TbxApi profile is gone.
        assertEquals(2, gigyaProfiles().size());
        assertNull(toolbox(tom.getToolboxId()));
    }

    @Test
    public void aFailedToolboxCreationAfterTheSelectedProfileFinishesOnceAndSavesTheCreatedLink() throws Exception {
        logIn();
        // Counts calls of the task's finish callback; an array so the lambda can change it.
        int[] finished = {0};
        ProfileSyncTask task = new ProfileSyncTask(() -> finished[0]++);
        task.allProfiles = ProfileManager.getProfiles2();
        task.toolboxProfiles = new ArrayList<>();
        task.selectedProfile = task.allProfiles.get(0);
        // Pending creations are keyed by the request tag each answer carries: tag 1 for the
        // selected profile, tag 2 for another.
        task.pendingCreations = new HashMap<>();
        task.pendingCreations.put(1L, task.allProfiles.get(0));
        task.pendingCreations.put(2L, task.allProfiles.get(1));
        ProfileSyncCallback sync = new ProfileSyncCallback(task);
        // The answer for tag 1 reports a TbxApi profile with id tbx-new for the selected profile.
        sync.onSuccess(DeviceUtils.fromJson("{\"id\":\"tbx-new\"}", ProfileToolbox.class), 1L);
        // The other creation fails; the task must still finish, and only once, after both answers.
        sync.onFailure(null, new Exception("refused"), 2L);
        assertEquals(1, finished[0]);
        // The failure does not stop the link that did get created from being saved in the stored
        // account.
        String stored = ProfileManager.getUserGigya().getData().getProfiles().get(0);
        assertTrue(stored, stored.contains("\"toolboxId\":\"tbx-new\""));
    }
}
