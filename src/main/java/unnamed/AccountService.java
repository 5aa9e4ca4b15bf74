package unnamed;

/**
 * Sign-in with user and password (the Gigya login of ProfileApi)
 */
public class AccountService extends ApiBase {

    public static long login(String user, String password, ApiCallback listener) {
        // Returns the request id that ProfileApi.login gives.
        return ProfileApi.login(user, password, listener);
    }
}
