/*
 * Sends the app configuration and password requests. Each public method fixes the method, address,
 * body and response class and hands them to call. call builds an ApiCall with an Authorization
 * header and String error bodies, then starts it through BrightcoveClient.send, so start failures
 * reach the listener just as catalogue calls do.
 */
package unnamed;

import com.torravio.btg.data.model.Btg.AppConfigurationResult;
import com.torravio.btg.data.model.Btg.ModifyPasswordRequest;
import com.torravio.btg.data.model.Btg.ModifyPasswordResponse;
import com.torravio.btg.data.model.Btg.RecoverPasswordRequest;
import com.torravio.btg.data.model.Btg.RecoverPasswordResponse;

/**
 * BTG app configuration and password endpoints
 */
public class BtgApi extends ApiBase {

    /**
     * GET https://api.btg.example/btg/config
     */
    public static long getAppConfiguration(String token, ApiCallback listener) {
        return call("GET", "https://api.btg.example/btg/config", token, null, AppConfigurationResult.class, listener);
    }

    /**
     * POST https://api.btg.example/btg/password/recover
     */
    public static long recoverPassword(RecoverPasswordRequest body, String authorization, ApiCallback listener) {
        return call("POST", "https://api.btg.example/btg/password/recover", authorization, body, RecoverPasswordResponse.class, listener);
    }

    /**
     * POST https://api.btg.example/btg/password/modify
     */
    public static long modifyPassword(ModifyPasswordRequest body, String authorization, ApiCallback listener) {
        return call("POST", "https://api.btg.example/btg/password/modify", authorization, body, ModifyPasswordResponse.class, listener);
    }

    /**
     * ConfigApi.validateVersion also uses this, passing null for both authorization and body.
     */
    public static long call(String method, String url, String authorization, Object body, Class responseType, ApiCallback listener) {
        return BrightcoveClient.send(new ApiCall.ApiCallBuilder()
                .request(method, url)            // request URL
                .header("Authorization", authorization)
                .body(body)                                     // request body object, none when null
                .responseType(responseType)                 // response body class
                .errorType(String.class)              // http error body class
                .callback(listener)                         // response handler
                .build(), listener);
    }
}
