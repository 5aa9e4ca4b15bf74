/*
 * Drives the startup screen. It logs in to a toolbox session, fetches and stores toolbox profiles
 * and syncs them when needed, and it also handles password recovery and change, app configuration
 * and a profile login that yields a UserGigya. Each outgoing call saves the id the API returns in
 * its own field, and the callbacks route results by response type or by matching those ids.
 * Results end as view calls to proceed, show an error or show data, and most handlers return early
 * when no view is attached.
 */
package unnamed;

import com.torravio.btg.BTGApp;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Btg.AppConfigurationResult;
import com.torravio.btg.data.model.Btg.ModifyPasswordRequest;
import com.torravio.btg.data.model.Btg.ModifyPasswordResponse;
import com.torravio.btg.data.model.Btg.RecoverPasswordRequest;
import com.torravio.btg.data.model.Btg.RecoverPasswordResponse;
import com.torravio.btg.data.model.Gigya.GigyaErrorResponse;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Toolbox.ResponseLoginToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ResponseProfile;

import java.util.ArrayList;

public class StartupPresenter extends BasePresenter<StartupPresenter.ToolboxView> implements ApiBase.ApiCallback {

    /**
     * The ids start at 0, so before any request an error carrying id 0 matches loginRequestId
     * first; a newer call of the same kind overwrites its id.
     */
    public long profileRequestId;
    public long loginRequestId;
    public long sessionRequestId;
    public long configRequestId;
    public long modifyRequestId;
    public long recoverRequestId;

    @Override
    public void onAuthFailure(Object requestCall,Throwable error, long requestId) {
        if (requestId == loginRequestId) {
            handleProfile(null);
        } else if (requestId == sessionRequestId) {
            handleLogin(null);
        } else if (requestId == profileRequestId) {
            // The failed call object must be a GigyaErrorResponse here; any other type throws
            // ClassCastException.
            showGigyaError((GigyaErrorResponse) requestCall);
        } else if (requestId == recoverRequestId) {
            handleRecoverPassword(null);
        } else if (requestId == modifyRequestId) {
            handleModifyPassword(null);
        } else if (requestId == configRequestId) {
            handleAppConfiguration(null);
        } else {
            if (error != null) {
                getView().showLoading(false);
                showError();
            }
        }
    }

    @Override
    public void onSuccess(Object obj, long requestId) {
        // Four response types are dispatched by class first; only other results fall back to id
        // matching. A result that matches nothing is dropped.
        if (obj instanceof ResponseLoginToolbox) {
            handleLogin((ResponseLoginToolbox) obj);
        } else if (obj instanceof ResponseProfile) {
            handleProfile((ResponseProfile) obj);
        } else if (obj instanceof RecoverPasswordResponse) {
            handleRecoverPassword((RecoverPasswordResponse) obj);
        } else if (obj instanceof ModifyPasswordResponse) {
            handleModifyPassword((ModifyPasswordResponse) obj);
        } else if (requestId == profileRequestId) {
            handleUserGigya((UserGigya) obj);
        } else if (requestId == configRequestId) {
            handleAppConfiguration((AppConfigurationResult) obj);
        }
    }

    @Override
    public void onError(Object requestCall, Throwable error, long requestId) {
        if (requestId == loginRequestId) {
            handleProfile(null);
        } else if (requestId == sessionRequestId) {
            handleLogin(null);
        } else if (requestId == profileRequestId) {
            showGigyaError((GigyaErrorResponse) requestCall);
        } else if (requestId == recoverRequestId) {
            handleRecoverPassword(null);
        } else if (requestId == modifyRequestId) {
            handleModifyPassword(null);
        } else if (requestId == configRequestId) {
            handleAppConfiguration(null);
        } else {
            if (error != null) {
                getView().showLoading(false);
                showError();
            }
        }
    }

    /**
     * Starts a chain: the session login result goes to handleLogin, which requests profiles, and
     * their result goes to handleProfile. With both flags off, the chain goes straight to
     * handleLogin(null), which hides loading and proceeds.
     */
    public void loadToolbox() {
        getView().showLoading(true);

        if (PackageUtils.toolboxEnabled || PackageUtils.sessionEnabled) {
            sessionRequestId = TbxApi.login(ContentImageLoader.getLoginRequest(), this);
        } else {
            handleLogin(null);
        }
    }

    public final void showGigyaError(GigyaErrorResponse gigyaErrorResponse) {
        if (!isViewAttached()) return;

        getView().onGigyaError(gigyaErrorResponse);
    }

    public void handleProfile(ResponseProfile response) {
        if (!isViewAttached()) return;

        // A missing response or profile list lets startup continue without storing anything.
        if (response == null || response.getProfileToolboxList() == null) {
            getView().proceed();
            return;
        }

        PreferenceStore.put("TOOLBOX_PROFILES", new ArrayList<>(response.getProfileToolboxList()), true);

        // Profiles are stored first; a sync runs only when toolbox is enabled and the stored
        // profiles are out of sync, with showLoginError as the callback.
        if (!PackageUtils.toolboxEnabled) {
            getView().proceed();
        } else if (!ProfileManager.isProfileOutOfSync()) {
            getView().proceed();
        } else {
            ProfileManager.syncProfiles(this::showLoginError);
        }
    }

    public void handleLogin(ResponseLoginToolbox response) {
        if (!isViewAttached()) return;

        // If only sessionEnabled is set, the chain still stops here, because profiles are fetched
        // only when toolbox is enabled.
        if (response == null || response.getToken() == null || !PackageUtils.toolboxEnabled) {
            getView().showLoading(false);
            getView().proceed();
            return;
        }

        PreferenceStore.put("TOOLBOX", response, true);
        // Errors for this call carry loginRequestId and are routed to handleProfile.
        loginRequestId = TbxApi.getProfiles(this);
    }

    public final void handleModifyPassword(ModifyPasswordResponse modifyResponse) {
        String mensaje = null;
        if (!isViewAttached()) return;

        if (modifyResponse != null) {
            // Business code "0" means success, and "100" maps to a localized message; any other
            // code is shown as raw text. A null response shows the error with a null message.
            String codigoError = modifyResponse.getEBMHeaderResponse().getErrorNegocio().getCodigoError();
            if (codigoError.equals("0")) {
                getView().onPasswordSuccess();
            } else {
                if ("100".equals(codigoError)) {
                    mensaje = BTGApp.getInstance().getString(R.string.err_password_recovery_code100);
                } else {
                    mensaje = codigoError;
                }

                getView().showPasswordError(mensaje);
            }
        } else {
            getView().showPasswordError(mensaje);
        }

        getView().showLoading(false);
    }

    public final void handleRecoverPassword(RecoverPasswordResponse recoverResponse) {
        if (!isViewAttached()) return;

        String mensaje = null;
        if (recoverResponse != null) {
            // Success needs both the header error code and the inner result code to be "0";
            // otherwise the inner response's own message is shown.
            if (recoverResponse.getEBMHeaderResponse().getErrorNegocio().getCodigoError().equals("0")
                    && recoverResponse.getRecuperarPasswordUsrResponse().getCodigo().equals("0")) {
                getView().onPasswordSuccess();
            } else {
                mensaje = recoverResponse.getRecuperarPasswordUsrResponse().getMensaje();
                getView().showPasswordError(mensaje);
            }
        } else {
            getView().showPasswordError(mensaje);
        }

        getView().showLoading(false);
    }

    public void handleAppConfiguration(AppConfigurationResult appConfigurationResult) {
        // The configuration is saved as JSON even when no view is attached; the view then receives
        // it, or null on failure.
        if (appConfigurationResult != null) {
            String appConfig = DeviceUtils.toJson(appConfigurationResult);
            AppConfigHelper.saveAppConfig(appConfig);
        }

        if (isViewAttached()) {
            getView().onAppConfiguration(appConfigurationResult);
        }
    }

    public final void handleUserGigya(UserGigya userGigyaResponse) {
        if (!isViewAttached()) return;

        getView().onGigyaUser(userGigyaResponse);
    }

    public void recoverPassword(String email) {
        getView().showLoading(true);

        RecoverPasswordRequest recoverPasswordRequest = new RecoverPasswordRequest();
        recoverPasswordRequest.setEBMHeaderRequest(new RecoverPasswordRequest.EBMHeaderRequest());
        recoverPasswordRequest.getEBMHeaderRequest().setSistemaOrigen("BlueToGo");
        recoverPasswordRequest.getEBMHeaderRequest().setOperacion("PasswordReset");
        recoverPasswordRequest.setEmailUsuario(email);

        // Authorizes with a Basic header built from AppConfigHelper's encoded key; errors return
        // through recoverRequestId.
        recoverRequestId = BtgApi.recoverPassword(recoverPasswordRequest, "Basic " + AppConfigHelper.buildEncodedKey(), this);
    }

    public void modifyPassword(String email, String password) {
        getView().showLoading(true);

        ModifyPasswordRequest modifyPasswordRequest = new ModifyPasswordRequest();
        modifyPasswordRequest.setEBMHeaderRequest(new ModifyPasswordRequest.EBMHeaderRequest());
        modifyPasswordRequest.getEBMHeaderRequest().setSistemaOrigen("BlueToGo");
        modifyPasswordRequest.getEBMHeaderRequest().setOperacion("ModificarPassword");
        modifyPasswordRequest.setModificarPasswordRegistroInputMessage(new ModifyPasswordRequest.ModificarPasswordRegistroInputMessage());
        modifyPasswordRequest.getModificarPasswordRegistroInputMessage().setEmail(email);

        AppConfigHelper.AesCipher cipher = null;
        modifyPasswordRequest.getModificarPasswordRegistroInputMessage().setPassword(cipher.encrypt(password));

        // Errors for this call are routed through modifyRequestId to handleModifyPassword.
        modifyRequestId = BtgApi.modifyPassword(modifyPasswordRequest, "Basic " + AppConfigHelper.buildEncodedKey(), this);
    }

    public final void showError() {
        getView().showLoading(false);
        // The null message leaves the error text up to the view.
        getView().showErrorMessage(null);
    }

    private void showLoginError() {
        getView().proceed();
    }

    public void requestConfig() {
        // Reads the config token from ProfileManager's current Gigya user, so that user and its
        // credentials must exist before this is called.
        configRequestId = BtgApi.getAppConfiguration(ProfileManager.
                getUserGigya().getCognCreds().getConfigToken(), this);
    }

    public void requestLogin(String toolboxId, String toolboxToken) {
        // A successful result is cast to UserGigya in onSuccess by matching this id.
        profileRequestId = ProfileApi.login(toolboxId, toolboxToken, this);
    }

    public interface ToolboxView extends BaseView {
        void proceed();
        void showLoading(boolean loading);
        void onGigyaError(GigyaErrorResponse gigyaErrorResponse);
        void onGigyaUser(UserGigya gigyaData);
        void showPasswordError(String mensaje);
        void onPasswordSuccess();
        void onAppConfiguration(AppConfigurationResult appConfigurationResult);
        void showErrorMessage(String message);
        void onError(Throwable e);
    }
}
