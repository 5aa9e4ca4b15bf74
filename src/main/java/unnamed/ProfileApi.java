package unnamed;

import com.torravio.btg.data.model.Gigya.GigyaErrorResponse;
import com.torravio.btg.data.model.Gigya.GigyaSuccessResponse;
import com.torravio.btg.data.model.Gigya.LoginRequestBody;
import com.torravio.btg.data.model.Gigya.UpdateProfilesRequesBody;
import com.torravio.btg.data.model.Gigya.UserGigya;

/**
 * Gigya account endpoints (sign-in and the profile list)
 */
public class ProfileApi extends ApiBase {

    /**
     * POST https://accounts.gigya.example/accounts/login
     */
    public static long login(String user, String password, ApiCallback listener) {
        // Callers keep the returned id to tell this answer apart in their callbacks.
        return BrightcoveClient.send(new ApiCall.ApiCallBuilder()
                .request("POST", "https://accounts.gigya.example/accounts/login")            // request URL
                .body(new LoginRequestBody(user, password))     // request body object
                .responseType(UserGigya.class)                 // response body class
                .errorType(GigyaErrorResponse.class)              // http error body class
                .callback(listener)                         // response handler
                .build(), listener);
    }

    /**
     * POST https://accounts.gigya.example/accounts/profiles
     */
    public static long updateProfiles(UpdateProfilesRequesBody body, ApiCallback listener) {
        // Success is parsed as GigyaSuccessResponse, not UserGigya, so the caller gets no account
        // data back.
        return BrightcoveClient.send(new ApiCall.ApiCallBuilder()
                .request("POST", "https://accounts.gigya.example/accounts/profiles")            // request URL
                .body(body)                                     // request body object
                .responseType(GigyaSuccessResponse.class)                 // response body class
                .errorType(GigyaErrorResponse.class)              // http error body class
                .callback(listener)                         // response handler
                .build(), listener);
    }
}
