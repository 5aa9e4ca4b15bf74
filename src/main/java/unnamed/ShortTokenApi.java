/*
 * Sends one GET for a short token, with the long token URL-encoded into the query, and returns the
 * id that send gives back. The ShortTokenResponse or the failure reaches the listener.
 */
package unnamed;

import com.torravio.btg.data.model.Akamai.ShortTokenResponse;

import static unnamed.BrightcoveClient.encode;
import static unnamed.BrightcoveClient.send;

/**
 * Akamai short URL token call
 */
public class ShortTokenApi extends ApiBase {

    /**
     * GET https://token.example/akamai/token?token={token}
     */
    public static long getShortToken(String token, ApiCallback listener) {
        return send(new ApiCall.ApiCallBuilder()
                .request("GET", "https://token.example/akamai/token?token=" + encode(token))
                .responseType(ShortTokenResponse.class)
                .callback(listener)
                .build(), listener);
    }
}
