/*
 * Builds catalogue-service calls by joining BASE with paths and values passed through encode. Each
 * built ApiCall goes to BrightcoveClient.send, whose long return is the id that callers such as
 * AdminDevicesPresenter compare with their callbacks' requestId. The device calls share devices():
 * they differ only in method, optional device suffix and body, and all decode the answer as a list
 * of UserDevice.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.torravio.btg.data.model.Brightcove.SignedTokenResponse;
import com.torravio.btg.data.model.Brightcove.UserDevice;
import com.torravio.btg.data.model.Brightcove.XdrBrightcoveItemResponse;
import com.torravio.btg.data.model.Ooyala.xdr.SendXDR;

import java.util.List;

import org.json.JSONObject;

import static unnamed.BrightcoveClient.BASE;
import static unnamed.BrightcoveClient.encode;
import static unnamed.BrightcoveClient.send;

/**
 * Brightcove continue-watching (XDR), signed playback token and user device calls
 */
public class ApiRequests extends ApiBase {

    /**
     * GET https://catalogue.example/bc/xdr?type={type}&server={apiServer}: a list of XdrBrightcoveItemResponse
     */
    public static long getXdrItems(String type, String apiServer, ApiCallback listener) {
        // type and apiServer each go through encode before joining the query, and the answer is
        // decoded with a list type reference.
        return send(new ApiCall.ApiCallBuilder()
                .request("GET", BASE + "/xdr?type=" + encode(type) + "&server=" + encode(apiServer))
                .successTypeRef(new TypeReference<List<XdrBrightcoveItemResponse>>() {})
                .callback(listener)
                .build(), listener);
    }

    /**
     * POST https://catalogue.example/bc/xdr
     */
    public static long postXdr(SendXDR xdr, ApiCallback listener) {
        // Unlike the other calls, this one sets neither successTypeRef nor responseType.
        return send(new ApiCall.ApiCallBuilder()
                .request("POST", BASE + "/xdr")
                .body(xdr)
                .callback(listener)
                .build(), listener);
    }

    /**
     * GET https://catalogue.example/bc/token?video={videoRefId}&ad_config_id={adConfigId}&watermark={watermarkToken};
     * errors come back as the raw body text
     */
    public static long getSignedToken(String videoRefId, String adConfigId, String watermarkToken, TimedCallback listener) {
        // Uses responseType with one class rather than a TypeReference, because the answer is a
        // single SignedTokenResponse. The listener here is a TimedCallback.
        return send(new ApiCall.ApiCallBuilder()
                .request("GET", BASE + "/token?video=" + encode(videoRefId) + "&ad_config_id=" + encode(adConfigId) + "&watermark=" + encode(watermarkToken))
                .responseType(SignedTokenResponse.class)
                .callback(listener)
                .build(), listener);
    }

    /**
     * GET https://catalogue.example/bc/accounts/{accountId}/users/{uuid}/devices: a list of UserDevice
     */
    public static long getUserDevices(String accountId, String uuid, ApiCallback listener) {
        // The empty suffix targets the collection path ending in /devices.
        return devices("GET", accountId, uuid, "", null, listener);
    }

    /**
     * PUT https://catalogue.example/bc/accounts/{accountId}/users/{uuid}/devices/{deviceId} {"name":name}
     */
    public static long updateUserDevice(String accountId, String uuid, String deviceId, String name, ApiCallback listener) {
        // put declares the checked JSONException, so the try is required. A null name removes the
        // key, and the body then goes out as {}.
        JSONObject body = new JSONObject();
        try {
            body.put("name", name);
        } catch (Exception ignored) {
        }
        // The encoded device id gets a leading slash to form the last path segment.
        return devices("PUT", accountId, uuid, "/" + encode(deviceId), body, listener);
    }

    /**
     * DELETE https://catalogue.example/bc/accounts/{accountId}/users/{uuid}/devices/{deviceId}
     */
    public static long deleteUserDevice(String accountId, String uuid, String deviceId, ApiCallback listener) {
        return devices("DELETE", accountId, uuid, "/" + encode(deviceId), null, listener);
    }

    public static long devices(String method, String accountId, String uuid, String device, JSONObject body, ApiCallback listener) {
        // body is null for GET and DELETE. All three methods get the same List<UserDevice> type
        // reference.
        return send(new ApiCall.ApiCallBuilder()
                .request(method, BASE + "/accounts/" + encode(accountId) + "/users/" + encode(uuid) + "/devices" + device)
                .body(body)
                .successTypeRef(new TypeReference<List<UserDevice>>() {})
                .callback(listener)
                .build(), listener);
    }
}
