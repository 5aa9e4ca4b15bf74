// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Asks the playback service for a video: GET {btg.baseUrl}/bc/playback/{videoId} (or the edge
 * host when btg.baseUrl is unset) answering {sources:[{type, src, key_systems}]}, or, on failure,
 * [{error_code, error_subcode, message}]. The listener is called on the main thread.
 */
public class Catalog {
    private static final String EDGE_HOST = "https://edge.api.brightcove.com/playback/v1/accounts/";
    private final EventEmitter eventEmitter;
    private final String accountId;

    private Catalog(Builder builder) {
        eventEmitter = builder.eventEmitter;
        accountId = builder.accountId;
    }

    public void findVideoByID(final String videoId, final HttpRequestConfig config, final VideoListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Video video = null;
            List<CatalogError> errors;
            try {
                String base = System.getProperty("btg.baseUrl");
                StringBuilder url = new StringBuilder(base != null
                        ? base + "/bc/playback/" + URLEncoder.encode(videoId, "UTF-8")
                        : EDGE_HOST + accountId + "/videos/" + URLEncoder.encode(videoId, "UTF-8"));
                char separator = '?';
                for (Map.Entry<String, String> entry : config.getQueryParameters().entrySet()) {
                    url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    separator = '&';
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                try {
                    if (config.getBrightcoveAuthorizationToken() != null) {
                        connection.setRequestProperty("BCOV-Auth", config.getBrightcoveAuthorizationToken());
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String body = in != null ? read(in) : "";
                    if (code < 400) {
                        video = toVideo(new JSONObject(body));
                        errors = Collections.emptyList();
                    } else {
                        errors = toErrors(body, code);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | JSONException e) {
                errors = Collections.singletonList(new CatalogError(e.toString(), "SERVICE_UNAVAILABLE", null));
            }
            final Video found = video;
            final List<CatalogError> failures = errors;
            main.post(() -> {
                if (found != null) {
                    listener.onVideo(found);
                } else {
                    listener.onError(failures);
                }
            });
        }, "Catalog").start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static Video toVideo(JSONObject json) throws JSONException {
        Video video = new Video();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("sources")) {
                video.getProperties().put(key, json.get(key));
            }
        }
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            JSONObject item = sources.getJSONObject(i);
            String src = item.optString("src", null);
            if (src == null) {
                continue;
            }
            String type = item.optString("type", "");
            DeliveryType deliveryType = type.contains("dash") ? DeliveryType.DASH
                    : type.contains("mpegurl") ? DeliveryType.HLS : DeliveryType.MP4;
            Source source = new Source(src, deliveryType);
            JSONObject keySystems = item.optJSONObject("key_systems");
            if (keySystems != null) {
                Map<String, Object> systems = new HashMap<>();
                for (Iterator<String> keys = keySystems.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    systems.put(key, keySystems.get(key));
                }
                source.getProperties().put("keySystems", systems);
            }
            video.addSource(source);
        }
        return video;
    }

    private static List<CatalogError> toErrors(String body, int code) {
        List<CatalogError> errors = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(body);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                errors.add(new CatalogError(item.optString("message", null),
                        item.optString("error_code", null), item.optString("error_subcode", null)));
            }
        } catch (JSONException e) {
            errors.add(new CatalogError(body, code == 404 ? "NOT_FOUND" : "SERVICE_UNAVAILABLE", null));
        }
        return errors;
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private final String accountId;

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.eventEmitter = eventEmitter;
            this.accountId = accountId;
        }

        public Catalog build() {
            return new Catalog(this);
        }
    }
}
