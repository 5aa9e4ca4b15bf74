/*
 * Wraps each remote endpoint in a static method that builds an ApiCall (verb, URL assembled from
 * the arguments, a token header from ContentImageLoader except for login, success and error body
 * classes, callback) and starts it. Calls for content and profile lists first ask ProfileManager
 * whether profiles are out of sync and, if so, hand the matching execute helper to syncProfiles
 * instead of running at once; login and the profile create, update, delete and list calls execute
 * directly. The methods return the call's request id, and an exception from execute or
 * syncProfiles goes to the listener's onFailure when a listener is given. getProfiles routes its
 * result through LoginStateCallback to update the logged-in flag.
 */
package unnamed;

import com.torravio.btg.data.model.Toolbox.ResponseErrorToolbox;
import com.torravio.btg.data.model.Toolbox.ResponseLoginToolbox;
import com.torravio.btg.data.model.Toolbox.ResponseStatus;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseAddFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseDeleteFavoriteToolbox;
import com.torravio.btg.data.model.Toolbox.favorite.ResponseGetFavoritesToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolboxItem;
import com.torravio.btg.data.model.Toolbox.profile.ResponseProfile;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.data.model.Toolbox.webapi.ResponseSection;
import com.torravio.btg.data.model.Toolbox.webapi.ResponseSinglePage;

import org.json.JSONObject;

/**
 * All ToolBox endpoints and calls are encoded here
 */
public class TbxApi extends ApiBase {

    /**
     * GET https://unity.tbxapis.com/v0/sections/{sectionId}/components/{componentId}/items
     */
    public static long getSectionItems(String sectionId, String componentId, int page, int pageSize, ApiCallback listener) {
        // Arguments are inserted as given; for example page 2 and pageSize 20 give a query of
        // page=2&pageSize=20&orderType=Title, so the order type is fixed to Title here.
        String url = "https://unity.tbxapis.com/v0/sections/" + sectionId + "/components/" + componentId + "/items?page=" + page + "&pageSize=" + pageSize + "&orderType=Title";
        // The token is read from ContentImageLoader here, when the call is built, not when it
        // later executes; the listener is wrapped in CallbackAdapter, as in the other content-list
        // calls.
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("GET", url)            // request URL
                .header("Authorization", ContentImageLoader.getAuthToken())
                .responseType(ResponseSection.class)    // response body class
                .errorType(ResponseErrorToolbox.class)
                .callback(new CallbackAdapter(listener))                  // response handler
                .build();
        // calId stays 0, so a failure reported from the catch below carries request id 0 rather
        // than the built call's id.
        long calId = 0;
        try {
            // When profiles are out of sync the call is not executed here; syncProfiles receives a
            // lambda that runs it, and the method still returns the request id right away.
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeSectionItems(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            // Only exceptions thrown before execute or syncProfiles returns reach this catch; the
            // tag is null because no response exists, and with a null listener the failure goes
            // nowhere.
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        // request is assigned before the try, so this returns the built call's id even when
        // starting it threw.
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * GET https://unity.tbxapis.com/v0/webapi/singlepage?path={pagePath}
     */
    public static long getSinglePage(String pagePath, ApiCallback listener) {
        // Same build-then-start flow as getSectionItems, with pagePath placed after path= and
        // ResponseSinglePage as the success body.
        String url = "https://unity.tbxapis.com/v0/webapi/singlepage?path=" + pagePath;
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("GET", url)            // request URL
                .header("Authorization", ContentImageLoader.getAuthToken())
                .responseType(ResponseSinglePage.class)    // response body class
                .errorType(ResponseErrorToolbox.class)
                .callback(new CallbackAdapter(listener))                  // response handler
                .build();
        long calId = 0;
        try {
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeSinglePage(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * GET https://unity.tbxapis.com/v0/contents/{contentId}/url
     */
    public static long getContentUrl(String id, ApiCallback listener) {
        String url = "https://unity.tbxapis.com/v0/contents/" + id + "/url";
        // Unlike the content-list calls, the listener is passed straight to the builder instead of
        // being wrapped in CallbackAdapter.
        ApiCall request = new ApiCall.ApiCallBuilder()
            .request("GET", url)            // request URL
            .header("Authorization", ContentImageLoader.getAuthToken())
            .responseType(ResponseUrlToolbox.class)    // response body class
            .errorType(ResponseErrorToolbox.class)
            .callback(listener)                  // response handler
            .build();
        long calId = 0;
        try {
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeContentUrl(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * POST https://unity.tbxapis.com/v0/auth/login
     */
    public static long login(String token, ApiCallback listener) {
        // request starts as null because it is built inside the try; if the builder throws, the
        // catch reports it and the method returns 0.
        ApiCall request = null;
        long calId = 0;
        try {
            // Login sends the token as a form-encoded parameter, carries no Authorization header
            // and runs without the profile-sync check.
            request = new ApiCall.ApiCallBuilder()
                    .request("POST", "https://unity.tbxapis.com/v0/auth/login")            // request URL
                    .param("token", token)
                    .formEncoded(true)
                    .responseType(ResponseLoginToolbox.class)    // response body class
                    .errorType(ResponseErrorToolbox.class)
                    .callback(listener)                  // response handler
                    .build();
            request.execute();
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * POST https://unity.tbxapis.com/v0/tracking/events
     */
    public static long trackEvent(JSONObject body, ApiCallback listener) {
        // The JSON body is sent with an explicit JSON content type, and both success and error
        // bodies are kept as plain strings instead of model classes.
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("POST", "https://unity.tbxapis.com/v0/tracking/events")
                .header("Authorization", ContentImageLoader.getAuthToken())
                .header("Content-Type", "application/json")
                .body(body)
                .responseType(String.class)
                .errorType(String.class)
                .callback(listener)
                .build();
        long calId = 0;
        try {
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeTrackEvent(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            if (listener != null) {
                // Unlike the other methods, the failure carries the built call's id when one
                // exists, otherwise 0.
                listener.onFailure(null, err, request == null ? calId : request.getRequestId());
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * PUT https://unity.tbxapis.com/v0/profiles/{profileId}
     */
    public static long updateProfile(String id, ProfileToolboxItem body, ApiCallback listener) {
        // Profile writes are built inside the try and executed at once without the out-of-sync
        // check; a builder exception is reported to the listener and the method returns 0.
        ApiCall request = null;
        long calId = 0;
        try {
            // Example: id p1 gives a path ending in /profiles/p1, and the updated profile is
            // parsed as ProfileToolbox.
            String url = "https://unity.tbxapis.com/v0/profiles/" + id;
            request = new ApiCall.ApiCallBuilder()
                    .request("PUT", url)            // request URL
                    .header("Authorization", ContentImageLoader.getAuthToken())
                    .body(body)                                     // request body object
                    .responseType(ProfileToolbox.class)                 // response body class
                    .errorType(ResponseErrorToolbox.class)              // http error body class
                    .callback(listener)                         // response handler
                    .build();
            request.execute();
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * POST https://unity.tbxapis.com/v0/profiles
     */
    public static long createProfile(ProfileToolboxItem body, ApiCallback listener) {
        // Creating a profile posts to the collection path with no id, and the result is parsed as
        // ProfileToolbox, the same class updateProfile uses.
        ApiCall request = null;
        long calId = 0;
        try {
            request = new ApiCall.ApiCallBuilder()
                    .request("POST", "https://unity.tbxapis.com/v0/profiles") // request URL
                    .header("Authorization", ContentImageLoader.getAuthToken())
                    .body(body)                                     // request body object
                    .responseType(ProfileToolbox.class)                 // response body class
                    .errorType(ResponseErrorToolbox.class)              // http error body class
                    .callback(listener)                         // response handler
                    .build();
            request.execute();
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * PUT https://unity.tbxapis.com/v0/profiles/{profileId}/lists/favorites/contents/{contentId}
     */
    public static long addFavorite(String profileId, String contentId, ApiCallback listener) {
        // Adding and removing a favorite use this same path and differ only in the PUT versus
        // DELETE verb and in the response class.
        String url = "https://unity.tbxapis.com/v0/profiles/" + profileId + "/lists/favorites/contents/" + contentId;
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("PUT", url)
                .header("Authorization", ContentImageLoader.getAuthToken())
                .responseType(ResponseAddFavoriteToolbox.class)
                .errorType(ResponseErrorToolbox.class)
                .callback(listener)
                .build();
        long calId = 0;
        try {
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeAddFavorite(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * DELETE https://unity.tbxapis.com/v0/profiles/{profileId}/lists/favorites/contents/{contentId}
     */
    public static long removeFavorite(String profileId, String contentId, ApiCallback listener) {
        // The DELETE form of addFavorite's request; it too is handed to syncProfiles when profiles
        // are out of sync.
        String url = "https://unity.tbxapis.com/v0/profiles/" + profileId + "/lists/favorites/contents/" + contentId;
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("DELETE", url)
                .header("Authorization", ContentImageLoader.getAuthToken())
                .responseType(ResponseDeleteFavoriteToolbox.class)
                .errorType(ResponseErrorToolbox.class)
                .callback(listener)
                .build();
        long calId = 0;
        try {
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeRemoveFavorite(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * DELETE https://unity.tbxapis.com/v0/profiles/{profileId}
     */
    public static long deleteProfile(String id, ApiCallback listener) {
        // Deletion parses a ResponseStatus body and, like the other profile writes, runs at once
        // without consulting ProfileManager.
        ApiCall request = null;
        long calId = 0;
        try {
            String url = "https://unity.tbxapis.com/v0/profiles/" + id;
            request = new ApiCall.ApiCallBuilder()
                    .request("DELETE", url)            // request URL
                    .header("Authorization", ContentImageLoader.getAuthToken())
                    .responseType(ResponseStatus.class)    // response body class
                    .errorType(ResponseErrorToolbox.class)
                    .callback(listener)                  // response handler
                    .build();
            request.execute();
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * GET https://unity.tbxapis.com/v0/contents
     */
    public static long searchContents(String query, String orderType, int pageSize, ApiCallback listener) {
        // Example: query drama, orderType Title and pageSize 10 give
        // text=drama&orderType=Title&pageSize=10; no page parameter is sent.
        String url = "https://unity.tbxapis.com/v0/contents?text=" + query + "&orderType=" + orderType + "&pageSize=" + pageSize;
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("GET", url)            // request URL
                .header("Authorization", ContentImageLoader.getAuthToken())
                .responseType(ResponseContent.class)    // response body class
                .errorType(ResponseErrorToolbox.class)
                .callback(new CallbackAdapter(listener))                  // response handler
                .build();
        long calId = 0;
        try {
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeSearchContents(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * GET https://unity.tbxapis.com/v0/contents?contents={contentId}&series={seriesId}&pageSize={amount}
     */
    public static long getSeriesContents(String contentId, String seriesId, int amount, ApiCallback listener) {
        // contentId and seriesId become the contents and series filters and amount becomes
        // pageSize, so amount 5 gives pageSize=5.
        String url = "https://unity.tbxapis.com/v0/contents?contents=" + contentId + "&series=" + seriesId + "&pageSize=" + amount;
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("GET", url)            // request URL
                .header("Authorization", ContentImageLoader.getAuthToken())
                .responseType(ResponseContent.class)    // response body class
                .errorType(ResponseErrorToolbox.class)
                .callback(new CallbackAdapter(listener))                  // response handler
                .build();
        try {
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeSeriesContents(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            if (listener != null) {
                // With no calId variable here, the failure id is the literal 0.
                listener.onFailure(null, err, 0);
            }
        }
        // The id is read directly from the built call.
        return request.getRequestId();
    }

    /**
     * GET https://unity.tbxapis.com/v0/contents/{contentId}/episodes
     */
    public static long getEpisodes(String id, ApiCallback listener) {
        // Episodes are parsed as ResponseContent, the same class used by search, series and
        // related contents, so callers handle all of these lists with one type.
        String url = "https://unity.tbxapis.com/v0/contents/" + id + "/episodes";
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("GET", url)            // request URL
                .header("Authorization", ContentImageLoader.getAuthToken())
                .responseType(ResponseContent.class)    // response body class
                .errorType(ResponseErrorToolbox.class)
                .callback(new CallbackAdapter(listener))                  // response handler
                .build();
        long calId = 0;
        try {
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeEpisodes(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * GET https://unity.tbxapis.com/v0/profiles/{profileId}/lists/favorites/contents/
     */
    public static long getFavorites(String profileId, ApiCallback listener) {
        // The path ends with a slash; favorites are parsed as ResponseGetFavoritesToolbox and, as
        // with add and remove, the listener is passed unwrapped.
        String url = "https://unity.tbxapis.com/v0/profiles/" + profileId + "/lists/favorites/contents/";
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("GET", url)
                .header("Authorization", ContentImageLoader.getAuthToken())
                .responseType(ResponseGetFavoritesToolbox.class)
                .errorType(ResponseErrorToolbox.class)
                .callback(listener)
                .build();
        long calId = 0;
        try {
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeFavorites(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * GET https://unity.tbxapis.com/v0/profiles
     */
    public static long getProfiles(ApiCallback listener) {
        // The caller's listener is wrapped so that the logged-in flag is updated before the caller
        // sees the result.
        ApiCallback loginCallback = new LoginStateCallback(listener);
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("GET", "https://unity.tbxapis.com/v0/profiles")
                .header("Authorization", ContentImageLoader.getAuthToken())
                .responseType(ResponseProfile.class)
                .errorType(ResponseErrorToolbox.class)
                .callback(loginCallback)
                .build();
        long calId = 0;
        try {
            // getProfiles executes straight away and never defers to syncProfiles.
            request.execute();
        } catch (Exception err) {
            // This catch calls the original listener, not loginCallback, so an exception thrown
            // while starting leaves the logged-in flag unchanged.
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * GET https://unity.tbxapis.com/v0/contents/{contentId}/related
     */
    public static long getRelatedContents(String id, ApiCallback listener) {
        // Same deferred-or-immediate flow as getEpisodes, for the related-contents list.
        String url = "https://unity.tbxapis.com/v0/contents/" + id + "/related";
        ApiCall request = new ApiCall.ApiCallBuilder()
                .request("GET", url)            // request URL
                .header("Authorization", ContentImageLoader.getAuthToken())
                .responseType(ResponseContent.class)    // response body class
                .errorType(ResponseErrorToolbox.class)
                .callback(new CallbackAdapter(listener))                  // response handler
                .build();
        long calId = 0;
        try {
            if (ProfileManager.isProfileOutOfSync()) {
                ProfileManager.syncProfiles(() -> executeRelatedContents(request));
            } else {
                request.execute();
            }
        } catch (Exception err) {
            if (listener != null) {
                listener.onFailure(null, err, calId);
            }
        }
        return request != null ? request.getRequestId() : calId;
    }

    /**
     * The execute helpers below each just run the given call; the public methods use them as the
     * lambda bodies passed to syncProfiles, so changing one affects only that out-of-sync path.
     */
    public static void executeAddFavorite(ApiCall call) {
        call.execute();
    }

    public static void executeRemoveFavorite(ApiCall call) {
        call.execute();
    }

    public static void executeSeriesContents(ApiCall call) {
        call.execute();
    }

    public static void executeEpisodes(ApiCall call) {
        call.execute();
    }

    public static void executeFavorites(ApiCall call) {
        call.execute();
    }

    public static void executeRelatedContents(ApiCall call) {
        call.execute();
    }

    public static void executeSearchContents(ApiCall request) {
        request.execute();
    }

    public static void executeSectionItems(ApiCall request) {
        request.execute();
    }

    public static void executeSinglePage(ApiCall request) {
        request.execute();
    }

    public static void executeContentUrl(ApiCall request) {
        request.execute();
    }

    /**
     * In this class, called only from trackEvent's out-of-sync branch.
     */
    public static void executeTrackEvent(ApiCall call) {
        call.execute();
    }

    /**
     * Decorates another callback: each of the three outcomes first records the login state in
     * ContentImageLoader, then forwards the same arguments unchanged to the delegate.
     */
    public static class LoginStateCallback implements ApiCallback {
        /**
         * Must be non-null, since each outcome calls it after updating the flag.
         */
        public ApiCallback delegate;

        public LoginStateCallback(ApiCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onCanceled(Object tag, Throwable t, long calId) {
            // A canceled request counts as logged out, the same as a failure.
            ContentImageLoader.setLoggedIn(false);
            delegate.onCanceled(tag, t, calId);
        }

        @Override
        public void onSuccess(Object response, long reqId) {
            // The flag is set before forwarding, so the delegate already sees the logged-in state.
            ContentImageLoader.setLoggedIn(true);
            delegate.onSuccess(response, reqId);
        }

        @Override
        public void onFailure(Object tag, Throwable t, long calId) {
            ContentImageLoader.setLoggedIn(false);
            delegate.onFailure(tag, t, calId);
        }
    }
}
