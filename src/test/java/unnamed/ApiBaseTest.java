/*
 * Checks how ApiBase sends requests and which callback receives each outcome, using a local
 * HttpServer that ApiBase is pointed at through baseOverride. The server answers with the status
 * named in the query or with 200, sending a content list for 200 and an error body otherwise, and
 * records each request's path and query. Two Recorder types capture the callback taken. The last
 * tests check PreferenceStore reading and the session wipe.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torravio.btg.data.model.Toolbox.ResponseErrorToolbox;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ApiBaseTest {
    private HttpServer server;
    /**
     * Path and query of each request, in the order the server received them.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            paths.add(path);
            // The status is the digits after status=, so /profiles?status=401 is answered with
            // 401; without it the answer is 200.
            int code = path.contains("status=") ? Integer.parseInt(path.replaceAll(".*status=(\\d+).*", "$1")) : 200;
            byte[] body = (code == 200
                    ? "{\"result\":[{\"id\":\"c1\",\"title\":\"Match\",\"live\":true,\"flights\":[{\"flights\":[{\"start\":\"0\",\"end\":\"1\"}]}]}],\"count\":1}"
                    : "{\"error\":\"bad token\"}").getBytes(StandardCharsets.UTF_8);
            // Headers must go out before the body; the exact length gives a fixed-length answer.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Requests built with their usual host go to this server instead, keeping path and query.
        ApiBase.baseOverride = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Cleared so later tests do not reach a stopped server.
        ApiBase.baseOverride = null;
        server.stop(0);
    }

    /**
     * Records which callback ran. onAuthFailure is not overridden here, so a test using it sees
     * where ApiBase sends auth errors when the callback does not handle them.
     */
    static class Recorder implements ApiBase.ApiCallback {
        String route;
        Object result;
        Throwable error;

        @Override public void onSuccess(Object result, long tag) { route = "success"; this.result = result; }
        @Override public void onFailure(Object result, Throwable error, long tag) { route = "failure"; this.result = result; this.error = error; }
        @Override public void onCanceled(Object result, Throwable error, long tag) { route = "canceled"; }
    }

    /**
     * Adds onAuthFailure, so a 401 answer can be seen reaching it.
     */
    static class AuthRecorder extends Recorder {
        @Override public void onAuthFailure(Object result, Throwable error, long tag) { route = "auth"; this.error = error; }
    }

    /**
     * A GET for a content list with a header, answer and error types, started at once;
     * baseOverride replaces its host.
     */
    private ApiBase.ApiCall call(String path, ApiBase.ApiCallback callback) {
        ApiBase.ApiCall call = new ApiBase.ApiCall.ApiCallBuilder()
                .request("GET", "https://unity.tbxapis.com/v0" + path)
                .header("Authorization", "token")
                .responseType(ResponseContent.class)
                .errorType(ResponseErrorToolbox.class)
                .callback(callback)
                .build();
        call.execute();
        return call;
    }

    /**
     * Polls up to 200 times at 25 ms, running the main looper so callbacks posted to it run; on
     * timeout route stays null and the next assertion fails.
     */
    private void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 200 && recorder.route == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successIsParsedFromTheOverriddenAddressKeepingPathAndQuery() throws Exception {
        Recorder recorder = new Recorder();
        call("/contents?text=a&pageSize=5", recorder);
        await(recorder);
        assertEquals("success", recorder.route);
        // The server saw the /v0 prefix and the query unchanged.
        assertEquals("/v0/contents?text=a&pageSize=5", paths.get(0));
        ResponseContent content = (ResponseContent) recorder.result;
        assertEquals("c1", content.getContents().get(0).getId());

        // a call that asks for the raw body gets one that can still be read
        Recorder raw = new Recorder();
        new ApiBase.ApiCall.ApiCallBuilder().request("GET", "https://unity.tbxapis.com/v0/contents")
                .responseType(ResponseBody.class).callback(raw).build().execute();
        await(raw);
        // A ResponseBody answer is handed over unread, so string() still works.
        assertTrue(((ResponseBody) raw.result).string().contains("\"c1\""));
    }

    @Test
    public void unauthorizedGoesToOnAuthFailureWithTheErrorBody() throws Exception {
        AuthRecorder recorder = new AuthRecorder();
        call("/profiles?status=401", recorder);
        await(recorder);
        assertEquals("auth", recorder.route);
        // The error is an ApiException with the HTTP code, and its message comes from the error
        // body.
        assertEquals(401, ((ApiException) recorder.error).getCode());
        assertEquals("bad token", recorder.error.getMessage());
    }

    @Test
    public void forbiddenFallsBackToOnFailureWhenOnlyThatIsImplemented() throws Exception {
        Recorder recorder = new Recorder();
        call("/profiles?status=403", recorder);
        await(recorder);
        // A 403 to a callback without onAuthFailure ends in onFailure.
        assertEquals("failure", recorder.route);
    }

    @Test
    public void otherErrorsGoToOnErrorWithTheParsedBody() throws Exception {
        Recorder recorder = new Recorder();
        call("/contents?status=500", recorder);
        await(recorder);
        assertEquals("failure", recorder.route);
        // Other errors deliver the parsed error body as the result, with no Throwable.
        assertEquals("bad token", ((ResponseErrorToolbox) recorder.result).getError());
        assertNull(recorder.error);
    }

    @Test
    public void preferenceStoreReadsAListBackAsAnArray() {
        List<String> ids = new ArrayList<>();
        ids.add("a1");
        ids.add("a2");
        PreferenceStore.put("FAVOURITES_OOYALA", ids, true);
        // A list stored under the key reads back as an array, in the same order.
        String[] read = PreferenceStore.get(String[].class, "FAVOURITES_OOYALA", null);
        assertEquals(2, read.length);
        assertEquals("a2", read[1]);
        // A key never stored returns the given default.
        assertEquals(Integer.valueOf(5), PreferenceStore.get(Integer.class, "TIME_NOTIFICATION", 5));
    }

    @Test
    public void invalidSessionWipesTheStoredSession() {
        PreferenceStore.put("LOGIN", true, true);
        PreferenceStore.put("GIGYA_USER", "user", true);
        PreferenceStore.put("APP_CONFIGURATION", "{}", true);
        // The wipe clears the login flag and user but keeps the app configuration.
        DeviceUtils.clearSessionAndRestart(com.torravio.btg.BTGApp.getAppContext().getApplicationContext());
        assertTrue(!PreferenceStore.get(boolean.class, "LOGIN", false));
        assertNull(PreferenceStore.get(String.class, "GIGYA_USER", null));
        assertEquals("{}", PreferenceStore.get(String.class, "APP_CONFIGURATION", null));
    }
}
