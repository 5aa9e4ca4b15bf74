/*
 * Starts the video, watermark, signed-token, asset and token requests for a PlayerView and stores
 * each returned task id in its own field. Results arrive through the ApiCallback methods, which
 * compare taskId with those fields to pick a handler. A field value of 0 counts as nothing pending
 * for the two pending checks, and the cancel methods set fields back to 0. The signed-token
 * request uses its own anonymous callback rather than the shared one. Most handlers return early
 * when no view is attached.
 */
package unnamed;

import com.torravio.btg.BTGApp;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Akamai.ShortTokenResponse;
import com.torravio.btg.data.model.Brightcove.SignedTokenResponse;
import com.torravio.btg.data.model.Btg.ResponseValidateVersion;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Ooyala.watermark.ResponseWatermark;
import com.torravio.btg.data.model.Ooyala.xdr.SendXDR;

import java.util.Date;

public class VideoPresenter<T extends VideoPresenter.PlayerView> extends BasePresenter<T> implements ApiBase.ApiCallback {
    /**
     * onError, onAuthFailure and onSuccess route each result by comparing its taskId with these
     * ids in a fixed order, so the first equal field decides the handler.
     */
    public long playbackWatermarkTaskId;
    public long watermarkTaskId;
    public long videoTaskId;
    public long assetTaskId;
    public long assetDetailTaskId;
    public long playbackAssetTaskId;
    public long signedTokenTaskId;
    public long shortTokenTaskId;

    public interface PlayerView extends BaseView {
        void setLoading(boolean loading);

        void setPlaybackEnabled(boolean enable);

        void showPlaybackType(String type);

        void showWatermark(ResponseWatermark watermark);

        void showUrlToken(String urlToken);

        void showPlaybackAsset(Asset asset);

        void showAssetDetailItem(Asset asset);

        void showAssetItem(Asset asset);

        void showAuthorization(String jwt, String adConfigId);

        void showAuthorizationFailure();

        void showErrorMessage(String errorMessage);

        void showFailure(Throwable error);
    }

    /**
     * Sets the signed token task id and returns it.
     */
    public static long setSignedTokenTaskId(VideoPresenter videoPresenter, long taskId) {
        // Returns its argument so a caller can store the value and assign it in one expression, as
        // the signed-token callback does when it resets to 0.
        videoPresenter.signedTokenTaskId = taskId;
        return taskId;
    }

    /**
     * Whether the SignedToken Task is pending
     */
    public boolean isSignedTokenPending() {
        // Pending means a positive id. The callback's success and error paths reset the field to
        // 0, and so does a successful cancelSignedTokenTask.
        return signedTokenTaskId > 0L;
    }

    /**
     * Whether the Watermark Task is pending
     */
    public boolean isWatermarkPending() {
        // Only playbackWatermarkTaskId is checked; a request started by loadWatermarkSession never
        // counts as pending.
        return playbackWatermarkTaskId > 0L;
    }

    public void loadVideo(String assetType, String assetId) {
        PlayerView view = getView();
        // Loading is turned on before the request, and the videoTaskId branch of onError turns it
        // off.
        view.setLoading(true);
        videoTaskId = VideoApi.getVideo(assetType, assetId, this);
    }

    public void loadSignedToken(String videoRefId, String bcInfo_adConfigId, String watermarkToken) {
        // The anonymous callback means signed-token results never pass through the shared
        // onSuccess or onError below.
        signedTokenTaskId = ApiRequests.getSignedToken(videoRefId, bcInfo_adConfigId, watermarkToken, new ApiBase.TimedCallback() {
            @Override
            public void onSuccess(Object result, long taskId) {
                // The id is reset before the result is cast to SignedTokenResponse and handed to
                // onSignedToken.
                signedTokenTaskId = setSignedTokenTaskId(VideoPresenter.this, 0L);
                onSignedToken((SignedTokenResponse) result);
            }

            @Override
            public void onAuthFailure(Object result, Throwable error, long taskId) {
                // An auth failure takes exactly the same path as an error.
                onError(result, error, taskId);
            }

            @Override
            public void onError(Object result, Throwable error, long taskId) {
                // With no view attached this returns before the reset, so the id stays positive
                // and isSignedTokenPending keeps returning true.
                if (!isViewAttached()) {
                    return;
                }

                signedTokenTaskId = setSignedTokenTaskId(VideoPresenter.this, 0L);

                if (result instanceof String) {
                    String stringMessage = (String) result;

                    // A message containing both "The user " and "does not exist", for example "The
                    // user x does not exist", replaces any incoming error with the localized
                    // authorization-failure text.
                    if (stringMessage.contains("The user ") && stringMessage.contains("does not exist")) {
                        String message = BTGApp.getAppContext().getString(R.string.error_player_authorization_failed_bc);
                        error = new Exception(message);
                    }
                }

                // Order of fallbacks: the matched message first, then the incoming error, then the
                // result string, then a generic text, so showError always receives a non-null
                // Throwable.
                if (error == null && result instanceof String) {
                    error = new Exception((String) result);
                }

                if (error == null) {
                    String message = BTGApp.getAppContext().getString(R.string.common_unexpected_error);
                    error = new Exception(message);
                }

                showError(error);
                getView().setLoading(false);
            }

            @Override
            public void onSuccessAt(Date time, Object result, long taskId) {
                // The id is cleared before the attachment check, so even a detached presenter ends
                // up with no pending request; when a view is attached it stops loading and shows
                // the authorization-failure state.
                signedTokenTaskId = 0L;
                if (!isViewAttached()) {
                    return;
                }
                PlayerView v = getView();
                v.setLoading(false);
                v.showAuthorizationFailure();
            }
        });
    }

    public void loadWatermark(String videoId) {
        // While a playback watermark request is pending a second call does nothing.
        if (this.isWatermarkPending()) {
            return;
        }

        // The second argument is the current time in milliseconds as a decimal string, whereas
        // loadWatermarkSession passes the caller's token.
        playbackWatermarkTaskId = VideoApi.getWatermark(videoId, "" + System.currentTimeMillis(), this);
    }

    public void onWatermark(ResponseWatermark watermark) {
        if (!isViewAttached()) {
            return;
        }

        // A null watermark, which the error paths pass, shows nothing.
        if (watermark != null) {
            getView().showWatermark(watermark);
        }
    }

    public void loadAssetDetail(String videoId) {
        getView().setLoading(true);
        // A success reaches showPlaybackAsset only when the result is a ResponseAsset and its id
        // equals assetDetailTaskId.
        assetDetailTaskId = BrightcoveClient.searchAssetsByIdAll(videoId, "all", this);
    }

    public void loadAsset(String videoId) {
        getView().setLoading(true);
        // The success is routed by assetTaskId to showAsset, which fills showAssetDetailItem.
        assetTaskId = BrightcoveClient.getAssetById(videoId, "all", 1, this);
    }

    public void loadPlaybackAsset(String token) {
        // The result is matched through shortTokenTaskId and ends in showShortToken.
        shortTokenTaskId = ShortTokenApi.getShortToken(token, this);
    }

    public void loadWatermarkSession(String videoId, String watermarkToken) {
        // This id is neither checked for a pending request nor reset by any callback.
        watermarkTaskId = VideoApi.getWatermark(videoId, watermarkToken, this);
    }

    public void onSignedToken(SignedTokenResponse signedTokenResponse) {
        if (isViewAttached() && signedTokenResponse != null) {
            getView().showAuthorization(signedTokenResponse.getJwt(), signedTokenResponse.getAdConfigId());
        }
    }

    public void loadShortToken(String videoId) {
        // The id goes into playbackAssetTaskId, so its results are handled by showAssetDetail.
        playbackAssetTaskId = BrightcoveClient.getChannelById(videoId, this);
    }

    public void onWatermarkType(ResponseWatermark watermark) {
        if (!isViewAttached()) {
            return;
        }

        // A null watermark, as the error paths pass, shows "Playback"; any non-null one shows
        // "Normal".
        getView().showPlaybackType((watermark == null ? "Playback" : "Normal"));
    }

    public void onVersionValidated(ResponseValidateVersion response) {
        if (!isViewAttached()) {
            return;
        }

        if (response != null) {
            PlayerView player = getView();
            player.setLoading(false);
            // Only a non-null response ends loading and sets playback from getAccepted.
            player.setPlaybackEnabled(response.getAccepted());
        }
    }

    public void sendXdr(SendXDR xdr) {
        if (!isViewAttached()) {
            return;
        }

        // The presenter itself is the callback, so the reply goes through the shared onSuccess and
        // onError routing.
        ApiRequests.postXdr(xdr, this);
    }

    public void showError(Object errorObject) {
        if (!isViewAttached()) {
            return;
        }

        String errorMessage = null;
        if (errorObject != null) {
            // The cast requires a Throwable; a null errorObject sends a null message to the view.
            Throwable throwable = (Throwable) errorObject;
            errorMessage = throwable.getMessage();
        }

        getView().showErrorMessage(errorMessage);
    }

    @Override
    public void onError(Object result, Throwable error, long taskId) {
        if (!isViewAttached()) {
            return;
        }

        // Of the task-id fields, only playbackWatermarkTaskId is reset here. An id that matches no
        // field stops loading and passes the raw error to showFailure.
        if (taskId == playbackWatermarkTaskId) {
            playbackWatermarkTaskId = 0L;
            onWatermarkType(null);
        } else if (taskId == watermarkTaskId) {
            onWatermark(null);
        } else if (taskId == videoTaskId) {
            showError(error);
            getView().setLoading(false);
        } else if (taskId == assetTaskId) {
            showAsset(null);
        } else if (taskId == assetDetailTaskId) {
            showPlaybackAsset(null);
        } else if (taskId == playbackAssetTaskId) {
            showAssetDetail(null);
        } else if (taskId == shortTokenTaskId) {
            showShortToken(null);
        } else {
            getView().setLoading(false);
            getView().showFailure(error);
        }
    }

    @Override
    public void onAuthFailure(Object result, Throwable error, long taskId) {
        if (!isViewAttached()) {
            return;
        }

        // Routed exactly as in onError.
        if (taskId == playbackWatermarkTaskId) {
            playbackWatermarkTaskId = 0L;
            onWatermarkType(null);
        } else if (taskId == watermarkTaskId) {
            onWatermark(null);
        } else if (taskId == videoTaskId) {
            showError(error);
            getView().setLoading(false);
        } else if (taskId == assetTaskId) {
            showAsset(null);
        } else if (taskId == assetDetailTaskId) {
            showPlaybackAsset(null);
        } else if (taskId == playbackAssetTaskId) {
            showAssetDetail(null);
        } else if (taskId == shortTokenTaskId) {
            showShortToken(null);
        } else {
            getView().setLoading(false);
            getView().showFailure(error);
        }
    }

    @Override
    public void onSuccess(Object result, long taskId) {
        // The id checks for playbackWatermark, playbackAsset and asset come before the type
        // checks. A ResponseAsset with any other id is dropped. A short-token result is reached
        // only when the result is none of the three checked types. This method does not check
        // attachment itself; the handlers do.
        if (taskId == playbackWatermarkTaskId) {
            playbackWatermarkTaskId = 0L;
            onWatermarkType((ResponseWatermark) result);
        } else if (taskId == playbackAssetTaskId) {
            showAssetDetail((ResponseAsset) result);
        } else if (taskId == assetTaskId) {
            showAsset((ResponseAsset) result);
        } else if (result instanceof ResponseValidateVersion) {
            onVersionValidated((ResponseValidateVersion) result);
        } else if (result instanceof ResponseWatermark) {
            onWatermark((ResponseWatermark) result);
        } else if (result instanceof ResponseAsset) {
            if (taskId == assetDetailTaskId) {
                showPlaybackAsset((ResponseAsset) result);
            }
        } else if (taskId == shortTokenTaskId) {
            showShortToken((ShortTokenResponse) result);
        }
    }

    public void showShortToken(ShortTokenResponse result) {
        if (!isViewAttached()) {
            return;
        }

        // A null result, a null token or one that is empty after trim, for example "  ", all send
        // null to the view.
        if (result == null || result.getUrlToken() == null || result.getUrlToken().trim().isEmpty()) {
            getView().showUrlToken(null);
            return;
        }

        getView().showUrlToken(result.getUrlToken());
    }

    public void showAsset(ResponseAsset result) {
        if (!isViewAttached()) {
            return;
        }

        getView().setLoading(false);

        Asset assetDetail = null;
        // Only the first asset is shown; a null or empty list shows null.
        if ((result == null) || (result.getAssets() == null) || result.getAssets().isEmpty()) {
            assetDetail = null;
        } else {
            assetDetail = result.getAssets().get(0);
        }

        getView().showAssetDetailItem(assetDetail);
    }

    public void showAssetDetail(ResponseAsset result) {
        if (!isViewAttached()) {
            return;
        }

        // A null result shows a fixed error message, while an empty or null asset list sends null
        // to showPlaybackAsset instead.
        if (result == null) {
            String message = "Ha ocurrido un error inesperado, intenta nuevamente";
            showError(new Throwable(message));
            return;
        }

        if (result.getAssets() == null || result.getAssets().isEmpty()) {
            getView().showPlaybackAsset(null);
            return;
        }

        getView().showPlaybackAsset(result.getAssets().get(0));
    }

    public void showPlaybackAsset(ResponseAsset result) {
        if (!isViewAttached()) {
            return;
        }

        // Loading is cleared in both branches; only the first asset is passed to showAssetItem.
        if ((result == null) || (result.getAssets() == null) || result.getAssets().size() <= 0) {
            getView().setLoading(false);
            getView().showAssetItem(null);
        } else {
            getView().setLoading(false);
            getView().showAssetItem(result.getAssets().get(0));
        }
    }

    /**
     * Cancels pending tasks.
     */
    public void cancelWatermarkTask() {
        // The id is cleared only when cancelByTag reports success, so a failed cancel leaves the
        // task pending.
        boolean removed = ApiBase.cancelByTag(playbackWatermarkTaskId);
        if (removed) {
            playbackWatermarkTaskId = 0L;
        }
    }

    public void cancelSignedTokenTask() {
        // As with the watermark task, a failed cancel keeps the id and isSignedTokenPending stays
        // true.
        boolean removed = ApiBase.cancelByTag(signedTokenTaskId);
        if (removed) {
            signedTokenTaskId = 0L;
        }
    }

    public void cancelAssetTask() {
        // The id is kept when cancelByTag returns false, so a late result can still match it.
        boolean removed = ApiBase.cancelByTag(assetTaskId);
        if (removed) {
            assetTaskId = 0L;
        }
    }

    public void cancelPlaybackAssetTask() {
        // The id is cleared only when cancelByTag returns true.
        boolean removed = ApiBase.cancelByTag(playbackAssetTaskId);
        if (removed) {
            playbackAssetTaskId = 0L;
        }
    }

    public void cancelShortTokenTask() {
        // The id is cleared only when cancelByTag returns true.
        boolean removed = ApiBase.cancelByTag(shortTokenTaskId);
        if (removed) {
            shortTokenTaskId = 0L;
        }
    }
}
