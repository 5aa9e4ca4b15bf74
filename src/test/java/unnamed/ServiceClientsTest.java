/*
 * Runs one request for each client family against the servers that LocalServers.start brings up:
 * Gigya login, configuration and version check, and toolbox login with profiles. The address of
 * those servers is put into ApiBase.baseOverride before each test. Each call reports to a
 * Recorder. await polls the Recorder while idling the main looper, so that callbacks posted to the
 * main thread get run. Each test asserts both the route taken and the typed result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Btg.AppConfigurationResult;
import com.torravio.btg.data.model.Btg.ResponseValidateVersion;
import com.torravio.btg.data.model.Gigya.GigyaErrorResponse;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Toolbox.ResponseLoginToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ResponseProfile;

import localserver.LocalServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One call per client family through the app's clients against the local servers. */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientsTest {

    /**
     * Keeps only the last callback's route and result and ignores the tag. route stays null until
     * either method runs, and that null is what await waits on.
     */
    static class Recorder implements ApiBase.ApiCallback {
        String route;
        Object result;

        @Override public void onSuccess(Object result, long tag) { route = "success"; this.result = result; }
        @Override public void onFailure(Object result, Throwable error, long tag) { route = "failure"; this.result = result; }
    }

    @Before
    public void servers() {
        ApiBase.baseOverride = LocalServers.start();
    }

    /**
     * Waits at most 200 rounds of 25 ms, about 5 seconds, and idles the main looper each round so
     * results posted there are delivered. If no callback ever came, route is still null and the
     * assertEquals fails.
     */
    private static Object await(Recorder recorder, String route) throws InterruptedException {
        for (int i = 0; i < 200 && recorder.route == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(route, recorder.route);
        return recorder.result;
    }

    /**
     * Logs in with the fixed demo address through ProfileApi. The test fails unless the server
     * answers with onSuccess and a UserGigya.
     */
    private static UserGigya login(String password) throws InterruptedException {
        Recorder recorder = new Recorder();
        ProfileApi.login("demo@example.com", password, recorder);
        return (UserGigya) await(recorder, "success");
    }

    @Test
    public void gigyaLoginReturnsTheUserAndAWrongPasswordIsMappedToItsMessage() throws Exception {
        UserGigya user = login("demo1234");
        assertEquals("acct-1001", user.getData().getSkyAccountId());
        assertEquals(2, user.getData().getProfiles().size());

        Recorder wrong = new Recorder();
        // The wrong password goes through AccountService and must come back through onFailure. Its
        // GigyaErrorResponse carries code 400022, which toErrorThrowable turns into the app's
        // wrong user or password string.
        AccountService.login("demo@example.com", "nope", wrong);
        GigyaErrorResponse error = (GigyaErrorResponse) await(wrong, "failure");
        assertEquals(400022, (int) error.getErrorCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_user_or_pass_incorrect),
                ProfileManager.toErrorThrowable(error).getMessage());
    }

    @Test
    public void configurationAndVersionCheck() throws Exception {
        Recorder config = new Recorder();
        // The configuration request uses the config token from a fresh login's cognCreds.
        ConfigApi.getConfiguration(login("demo1234").getCognCreds().getConfigToken(), config);
        assertFalse(((AppConfigurationResult) await(config, "success")).getModules().isEmpty());

        Application app = RuntimeEnvironment.getApplication();
        // The version check is driven by editing the versionName in the shadow package info: "1.0"
        // must be accepted and "0.9" refused. Both answers still arrive through onSuccess, and
        // only getAccepted differs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        Recorder current = new Recorder();
        ConfigApi.validateVersion(current);
        assertTrue(((ResponseValidateVersion) await(current, "success")).getAccepted());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Recorder old = new Recorder();
        ConfigApi.validateVersion(old);
        assertFalse(((ResponseValidateVersion) await(old, "success")).getAccepted());
    }

    @Test
    public void toolboxLoginWithTheGigyaTokenThenProfiles() throws Exception {
        // The Gigya login is stored under "GIGYA" before the toolbox login request is built. The
        // toolbox session is stored under "TOOLBOX" before profiles are asked for.
        PreferenceStore.put("GIGYA", login("demo1234"), true);
        Recorder session = new Recorder();
        TbxApi.login(ContentImageLoader.getLoginRequest(), session);
        PreferenceStore.put("TOOLBOX", (ResponseLoginToolbox) await(session, "success"), true);

        Recorder profiles = new Recorder();
        TbxApi.getProfiles(profiles);
        ResponseProfile response = (ResponseProfile) await(profiles, "success");
        // The first profile id comes back in the "tbx-" form. After the profile call,
        // ContentImageLoader must also report that it has loaded.
        assertEquals("tbx-prof-1", response.getProfileToolboxList().get(0).getId());
        assertTrue(ContentImageLoader.isLoaded());
    }
}
