/*
 * Fetches a session configuration from the analytics host and stamps every outgoing API request
 * with session and view codes. The constructor prepares a "/data" request. applyFastData then does
 * one of three things: it uses offline placeholders, adopts a complete config it was given, or
 * sends that request, whose success listener parses the JSONP reply into fastData. intercept runs
 * on each outgoing request and fills in its host URL, code, sessionRoot, sessionId and
 * accountCode, plus timing and parent fields for particular endpoints. The view code is the
 * session id, an underscore and a millisecond timestamp, and it is rebuilt whenever the session
 * changes or an offline batch is sent.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FastDataManager extends BaseInterceptor {
    public PluginHost host;
    /**
     * Starts at -1, and nextViewCode increments it each time it builds a new view code.
     */
    public int attempt;
    public FastDataConfig fastData;
    /**
     * Stays null until updateSessionCode runs with a non-empty session id.
     */
    public String viewCode = null;
    public Map<String, String> settings;
    public ApiRequest requester;

    public FastDataManager (PluginHost host) {
        this.host = host;
        this.fastData = new FastDataConfig();
        this.attempt = -1;

        this.settings = new HashMap<String, String>();
        settings.put("apiVersion", "v6,v7");
        settings.put("outputformat", "jsonp");
        // buildParams replaces the default map, and its result may be null; in that case no
        // requester is created.
        settings = host.getRequestBuilder().buildParams(settings, "/data");

        if (settings != null) {
            // The "nicetest" system value only logs an error; the request is still built.
            if("nicetest".equals(settings.get("system"))) {
                PluginLog.logError("No accountCode has been set. Please set your accountCode in plugin's options.");
            }
            this.requester = createRequest(host.getAnalyticsHost(), "/data");
            // The request gets its own copy of the settings map.
            Map<String, String> callParams = new HashMap<String, String>(settings);
            this.requester.setParams(callParams);
        }
    }

    @Override
    public void intercept(final ApiRequest req) {
        Map params = req.getParams();
        // Any service path that contains "session", such as "/infinity/session/start", counts as a
        // session call. Those calls get sessionId instead of a view code.
        boolean isSession = req.getService().contains("session");

        // A missing or empty host URL is replaced by fastData.mode, which holds the host that the
        // fastdata reply supplied.
        if (req.getHostUrl() == null || req.getHostUrl().length() == 0 ) {
            req.setHostUrl(this.fastData.mode);
        }

        // Non-session requests that have no code receive the current view code. For
        // "/offlineEvents" the code is first advanced, so each offline batch gets a fresh
        // timestamped code.
        if (!isSession && params.get("code") == null) {
            if (req.getService().equals("/offlineEvents")) {
                nextViewCode();
            }
            params.put("code", getViewCode());
        }

        if (params.get("sessionRoot") == null) {
            params.put("sessionRoot", this.fastData.sessionId);
        }

        if (isSession && params.get("sessionId") == null) {
            params.put("sessionId", this.fastData.sessionId);
        }

        // accountCode is written unconditionally, so it overwrites any value the caller already
        // set.
        if (host.getAccountSettings().getAccountCode() != null) {
            params.put("accountCode", host.getAccountSettings().getAccountCode());
        }

        switch (req.getService()) {
            case "/ping":
            case "/start":
                if (params.get("pingTime") == null) {
                    params.put("pingTime", this.fastData.pingTime);
                }

                if (params.get("sessionParent") == null) {
                    params.put("sessionParent", this.fastData.sessionId);
                }

                // parentId copies sessionRoot, which the step above has already filled in, but
                // only while the session tracker reports an active state.
                if (host.getSessionTracker() != null && host.getSessionTracker().getState().isActive()) {
                    params.put("parentId", params.get("sessionRoot"));
                }
                break;
            case "/init":
            case "/error":
                if (host.getSessionTracker() != null && host.getSessionTracker().getState().isActive()) {
                    params.put("parentId", params.get("sessionRoot"));
                }
                break;
            case "/infinity/session/start":
                if (params.get("beatTime") == null) {
                    params.put("beatTime", this.fastData.beatTime);
                }
                break;
            case "/offlineEvents":
                // Each "[VIEW_CODE]" placeholder in the body becomes the current view code, which
                // is the one advanced above when the request had no code.
                req.setBody(replaceViewCode(req.getBody()));
                break;
        }
    }

    /**
     * testing leaves the suffix empty: for session id "abc" the code is "abc_" when testing and
     * "abc_12345" otherwise, where 12345 is the timestamp. An empty or null session id sets the
     * code to null.
     */
    public final void updateSessionCode(boolean testing) {
        String attemptString = "";
        if (!testing) {
            attemptString = getTimestamp();
        }

        if (this.fastData.sessionId != null && this.fastData.sessionId.length() > 0) {
            this.viewCode = this.fastData.sessionId + "_" + attemptString;
        } else {
            this.viewCode = null;
        }
    }

    public void applyFastData(FastDataConfig fastData) {
        // Offline mode skips the network: the placeholder id gives view code "OFFLINE_MODE_",
        // listeners are notified, and the host's pending flag is cleared.
        if (this.host != null && this.host.getAccountSettings() != null && this.host.getAccountSettings().isOffline()) {
            this.fastData.sessionId = "OFFLINE_MODE";
            this.fastData.mode = "OFFLINE_MODE";
            this.fastData.pingTime = 60;
            updateSessionCode(true);
            this.notifyReady();
            PluginLog.debug("Offline mode, skipping fastdata request...");
            this.host.fastDataPending = false;
        } else if (fastData == null || fastData.mode == null || fastData.sessionId == null) {
            this.requestFastData();
        } else {
            // Null or non-positive timings fall back to 5, 30 and 300. The passed object is
            // changed in place and then becomes the current config.
            if (fastData.pingTime == null || fastData.pingTime <= 0) {
                fastData.pingTime = 5;
            }
            if (fastData.beatTime == null || fastData.beatTime <= 0) {
                fastData.beatTime = 30;
            }
            if (fastData.sessionTimeout == null || fastData.sessionTimeout <= 0) {
                fastData.sessionTimeout = 300;
            }
            this.fastData = fastData;
            this.notifyReady();
        }
    }

    public String nextViewCode() {
        attempt++;
        refreshSessionCode();
        return getViewCode();
    }

    public final void requestFastData() {
        // Inside this listener, fastData means the outer field, because requestFastData has no
        // parameter of that name.
        requester.addOnSuccessListener(new ApiRequest.ResponseListener() {
            @Override
            public void onResponse(HttpURLConnection conn, String data, Map<String, Object> map, Map<String, List<String>> headers) {
                if (data == null || data.length() == 0) {
                    PluginLog.logError("FastData empty response");
                    return;
                }
                try {
                    // Parsing jsonp
                    String json = data.substring(7, data.length() - 1);
                    JSONObject jRoot = parseJson(json);

                    // Field "h" becomes the mode and "c" the session id, while "pt", "i.bt" and
                    // "i.exp" become the timings. Each missing field is read as an empty string.
                    if (jRoot.has("q")) {
                        JSONObject jq = jRoot.getJSONObject("q");
                        String mode = jq.has("h") ? jq.getString("h") : "";
                        String sessionId = jq.has("c") ? jq.getString("c") : "";
                        String pingTime = jq.has("pt") ? jq.getString("pt") : "";
                        String beatTime = "";
                        String sessionTimeout = "";

                        if (jq.has("i")) {
                             beatTime = jq.getJSONObject("i").has("bt") ? jq.getJSONObject("i").getString("bt") : "";
                             sessionTimeout = jq.getJSONObject("i").has("exp") ? jq.getJSONObject("i").getString("exp") : "";
                        }

                        // All three of h, c and pt are required; without them the current config
                        // is left as it is.
                        if (mode.length() > 0 && sessionId.length() > 0 && pingTime.length() > 0) {
                            if (fastData == null) {
                                fastData = new FastDataConfig();
                            }

                            fastData.sessionId = sessionId;
                            AccountSettings settings = getHost(FastDataManager.this).getAccountSettings();
                            // The host gets a protocol prefix chosen by the account's isHttpSecure
                            // setting; no settings means the insecure choice.
                            fastData.mode = StringUtils.addProtocol(mode, settings != null && settings.isHttpSecure());
                            // A non-numeric value throws here and is caught below. By then
                            // sessionId and mode have already been overwritten.
                            fastData.pingTime = Integer.parseInt(pingTime);

                            if (beatTime.length() > 0) {
                                fastData.beatTime = Integer.parseInt(beatTime);
                            } else {
                                fastData.beatTime = 30;
                            }

                            if (sessionTimeout.length() > 0) {
                                fastData.sessionTimeout = Integer.parseInt(sessionTimeout);
                            } else {
                                fastData.sessionTimeout = 300;
                            }

                            // The view code is rebuilt from the new session id before listeners
                            // are told the config is ready.
                            refreshSessionCode();
                            PluginLog.logNotice(String.format("FastData '%s' is ready.", sessionId));
                            notifyReady();
                        } else {
                            PluginLog.logError("FastData response is wrong.");
                        }

                    } else {
                        PluginLog.logError("FastData response is wrong.");
                    }
                } catch (Exception e) {
                    PluginLog.logError("FastData response is wrong.");
                    PluginLog.logException(e);
                }
            }
        });

        this.requester.addOnErrorListener(new ApiRequest.ErrorListener() {
            @Override
            public void onError(HttpURLConnection conn) {
                PluginLog.logError("Fastdata request failed.");
            }

            @Override
            public void onCancel() {

            }
        });

        this.requester.send();
    }

    public static PluginHost getHost(FastDataManager manager) {
        return manager.host;
    }

    public static void refreshSessionCodeOf(FastDataManager manager) {
        manager.refreshSessionCode();
    }

    public final String replaceViewCode(String input) {
        // Null input returns null rather than throwing.
        return input != null ? input.replace("[VIEW_CODE]", getViewCode()) : null;
    }

    public final void refreshSessionCode() {
        this.updateSessionCode(false);
    }

    /**
     * parseJson, createRequest, getTimestamp and getViewCode are public and not final, so a
     * subclass can replace parsing, request creation, time or the code.
     */
    public JSONObject parseJson(String jsonString) throws JSONException {
        return new JSONObject(jsonString);
    }

    public ApiRequest createRequest(String analyticsHost, String path) {
        return new ApiRequest(analyticsHost, path);
    }

    public String getViewCode() {
        return viewCode;
    }

    public String getTimestamp() {
        return Long.toString(System.currentTimeMillis());
    }

    // ----- MODEL -----

    public static class FastDataConfig {
        public String mode;
        public String sessionId;
        /**
         * The timings are boxed Integers so that null can mean "not supplied". applyFastData and
         * the reply parser replace null with a default.
         */
        public Integer pingTime;
        public Integer beatTime;
        public Integer sessionTimeout;
    }
}
