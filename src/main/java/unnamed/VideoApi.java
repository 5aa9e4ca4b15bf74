/*
 * Builds two GET requests on the catalogue base address, URL-encoding every path and query value.
 * Each returns the id from send, and the replies arrive at the listener.
 */
package unnamed;

import com.torravio.btg.data.model.Ooyala.watermark.ResponseWatermark;

import static unnamed.BrightcoveClient.BASE;
import static unnamed.BrightcoveClient.encode;
import static unnamed.BrightcoveClient.send;

/**
 * Brightcove playback and watermark calls
 */
public class VideoApi extends ApiBase {

    /**
     * GET https://catalogue.example/bc/playback/{assetId}?type={assetType}: the playback JSON as text
     */
    public static long getVideo(String assetType, String assetId, ApiCallback listener) {
        // The response type is String, so the playback JSON reaches the listener as raw text that
        // the caller must parse.
        return send(new ApiCall.ApiCallBuilder()
                .request("GET", BASE + "/playback/" + encode(assetId) + "?type=" + encode(assetType))
                .responseType(String.class)
                .callback(listener)
                .build(), listener);
    }

    /**
     * GET https://catalogue.example/bc/watermark/{videoId}?token={token}
     */
    public static long getWatermark(String videoId, String token, ApiCallback listener) {
        // The token goes into the query encoded; the reply is parsed into ResponseWatermark.
        return send(new ApiCall.ApiCallBuilder()
                .request("GET", BASE + "/watermark/" + encode(videoId) + "?token=" + encode(token))
                .responseType(ResponseWatermark.class)
                .callback(listener)
                .build(), listener);
    }
}
