/*
 * Runs the login screen: a muted, looping background video plays on a TextureView, and the
 * Saripaar validator checks the user and password fields before the presenter is asked to log in.
 * The presenter answers through the view callbacks. onGigyaUser checks the account's locality and
 * user type, stores the credentials and login flag, and requests configuration; onAppConfiguration
 * then loads the toolbox. proceed, when it is called, opens profile selection or profile creation.
 * Errors end in a Snackbar or a message dialog. The Enter button is disabled during a login and
 * re-enabled when the account is rejected or a Gigya error arrives.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.torravio.btg.BTGApp;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Btg.AppConfigurationResult;
import com.torravio.btg.data.model.Gigya.GigyaErrorResponse;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.activity.CreatePerfilActivity;
import com.torravio.btg.presentation.ui.activity.SelectPerfilActivity;
import com.torravio.btg.presentation.ui.activity.WebViewActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.net.ConnectException;
import java.util.List;

import unnamed.AllowedCharsFilter;
import unnamed.DeviceUtils;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.StartupPresenter;

public class LandingFragment extends PlayerBaseFragment<StartupPresenter.ToolboxView, StartupPresenter>
        implements TextureView.SurfaceTextureListener,
        StartupPresenter.ToolboxView, Validator.ValidationListener {

    public MediaPlayer mediaPlayer;
    public float videoWidth;
    public float videoHeight;
    /**
     * Both fields are static, so every instance shares them. newInstance sets only the flag, which
     * means an asset from an earlier newInstanceWithAsset call is still forwarded by proceed.
     */
    public static Asset selectedAsset;
    public static Boolean showNoSkyAccount = false;


    @BindView(R.id.textureView)
    public TextureView mTextureView;
    @BindView(R.id.til_user)
    public TextInputLayout mTextInputLayoutUser;
    @NotEmpty(sequence = 1, trim = true, messageResId = R.string.error_empty_user)
    @Email(sequence = 2, messageResId = R.string.error_invalid_email)
    @Order(1) @BindView(R.id.et_user)
    public EditText mEditTextUser;
    @BindView(R.id.til_pass)
    public TextInputLayout mTextInputLayoutPass;
    @NotEmpty(sequence = 1, trim = true, messageResId = R.string.error_empty_pass)
    @Order(2) @BindView(R.id.et_pass)
    public EditText mEditTextPass;
    @BindView(R.id.tv_recovery_pass)
    public TextView mTextViewRecovery;

    @BindView(R.id.tv_version) public TextView mTextViewVersion;
    @BindView(R.id.btn_enter)
    public Button mButtonEnter;
    @BindView(R.id.progress)
    public ProgressBar mProgressBar;
    @BindView(R.id.roundedImageView)
    public ImageView mImageView;

    @BindView(R.id.no_sky_account) public ImageButton mNoSkyAccountButton;
    @BindView(R.id.btn_sky_container) public View skyBtnsContainer;

    public Validator validator;
    public static String deviceType = null;

    /**
     * Without a view, for example after the fragment detaches, nothing is shown. A null message
     * falls back to the generic communication error, and the Snackbar stays until its accept
     * action is tapped.
     */
    @Override public void showErrorMessage(String errorMessage) {
        if (getView() == null) {
            return;
        }

        Snackbar snackbar;

        if (errorMessage == null) {
            snackbar = Snackbar.make(getView(), R.string.error_get_in_comunication_error, Snackbar.LENGTH_INDEFINITE);
        } else {
            snackbar = Snackbar.make(getView(), errorMessage, Snackbar.LENGTH_INDEFINITE);
        }

        snackbar.setAction(R.string.dialogs_accept, (view) -> {
            snackbar.dismiss();
        }).show();
    }

    /**
     * A ConnectException shows no dialog at all. Any other error shows its message, or the generic
     * unexpected-error text when the error or its message is null: onError(null) fails the first
     * test and passes the second, because null is not a ConnectException.
     */
    @Override public void onError(Throwable e) {
        showLoading(false);
        if (!(e instanceof ConnectException) && (e != null && e.getMessage() != null)) {
            showMessageDialog(e.getMessage());
        } else if(!(e instanceof ConnectException)){
            showMessageDialog(getString(R.string.error_unexpected_error));
        }
    }


    @Override public void showPasswordError(String message) {
        showErrorMessage(message);
    }

    @Override public void onPasswordSuccess() {

        if (getView() == null) {
            return;
        }

        Snackbar snackbar;
        snackbar = Snackbar.make(getView(), R.string.get_in_recover_password_success, Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(R.string.dialogs_accept, (view) -> {
            snackbar.dismiss();
        }).show();
    }

    /**
     * Reads a frame of the bundled landing clip to learn its pixel size, then fits the texture
     * height to it. Any failure, such as a missing asset or a null frame, is swallowed and leaves
     * the previous size and height in place.
     */
    public final void loadVideoSize() {
        try {
            AssetFileDescriptor afd = getActivity().getAssets().openFd("btg_landing_720.m4v");
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            Bitmap bmp = retriever.getFrameAtTime();

            videoWidth = bmp.getWidth();
            videoHeight = bmp.getHeight();

            adjustTextureHeight(videoWidth, videoHeight);

        } catch(Exception e) {
        }
    }

    /**
     * Only the static flag is set; the arguments Bundle stays empty.
     */
    public static LandingFragment newInstance(Boolean showNoSkyAccount) {
        Bundle args = new Bundle();
        LandingFragment fragment = new LandingFragment();
        fragment.showNoSkyAccount = showNoSkyAccount;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An object that is not an Asset, including null, leaves selectedAsset unchanged.
     */
    public static LandingFragment newInstanceWithAsset(Object asset, Boolean showNoSkyAccount) {
        Bundle args = new Bundle();
        LandingFragment fragment = new LandingFragment();
        if (asset instanceof Asset) {
            fragment.selectedAsset = (Asset) asset;
        }

        fragment.showNoSkyAccount = showNoSkyAccount;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before each validation so error messages from the previous attempt do not remain under
     * the fields.
     */
    public final void clearErrors() {
        mTextInputLayoutUser.setErrorEnabled(false);
        mTextInputLayoutUser.setError("");

        mTextInputLayoutPass.setErrorEnabled(false);
        mTextInputLayoutPass.setError("");
    }

    /**
     * Tablets get the landscape layout. deviceType is read from resources here, as a side effect
     * of choosing the layout.
     */
    @Override public int getLayoutId() {
        deviceType = BTGApp.getAppContext().getString(R.string.type_device);
        deviceType.equalsIgnoreCase("Tablet");
        return DeviceUtils.isTablet() ? R.layout.fragment_landing_land : R.layout.fragment_landing;
    }

    @Override
    public void onAppConfiguration(AppConfigurationResult appConfigurationResult) {
        presenter.loadToolbox();
    }

    /**
     * Gate after the login response. A null user is handled as a Gigya error. An account whose
     * locality is not primary, or whose sky id is not a special code, gets a non-cancelable dialog
     * whose accept button opens the app settings. Only an account that passes both checks is
     * stored.
     */
    @Override public void onGigyaUser(UserGigya gigya) {
        try {
            Context context = getContext();
            if(gigya == null) {
                mButtonEnter.setEnabled(true);
                onGigyaError(null);
                return;
            } else if(!ProfileManager.isPrimaryLocality(gigya.getData().getLocalityCode())) {

                mButtonEnter.setEnabled(true);
                // The context can be null once the fragment detaches. The dialog is then skipped,
                // but the button has already been re-enabled.
                if(context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.error_invalid_locality_code);

                    builder.setPositiveButton(R.string.dialogs_accept,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    DeviceUtils.openAppSettings(context);
                                }
                            });
                    builder.show();
                }
                return;
            } else if(!ProfileManager.isSpecialCode(gigya.getData().getSkyUuid())) {

                mButtonEnter.setEnabled(true);
                if(context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.error_invalid_user_type);

                    builder.setPositiveButton(R.string.dialogs_accept,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    DeviceUtils.openAppSettings(context);
                                }
                            });
                    builder.show();
                }
                return;
            }

            // The fields are trimmed the same way as in onValidationSucceeded, so the stored
            // values match what was sent to the presenter.
            String user = mEditTextUser.getText().toString().trim();
            String pass = mEditTextPass.getText().toString().trim();

            // All four values are written before requestConfig is called.
            PreferenceStore.put("GIGYA", gigya, true);
            PreferenceStore.put("GIGYA_USER", user, true);
            PreferenceStore.put("GIGYA_PASS", pass, true);
            PreferenceStore.put("LOGIN", true, true);
            presenter.requestConfig();
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * The texture listener is attached here so onSurfaceTextureAvailable can start the video. The
     * user field filters characters, and both fields are capped at 50 characters. The validator is
     * built on this fragment, so it reads the annotated fields above. The no-account button and
     * its container are shown or hidden together according to the static flag.
     */
    @Override public void setupViews() {
        if(mTextureView != null) {
            mTextureView.setSurfaceTextureListener(this);
        }
        mEditTextUser.setFilters(new InputFilter[]{new AllowedCharsFilter(),
                new InputFilter.LengthFilter(50)});

        mEditTextPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        validator = new Validator(this);
        validator.setValidationListener(this);

        mTextViewRecovery.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        if(getContext() != null) {
            mTextViewVersion.setText(getContext().getString(R.string.version_code));
        }

        if (mImageView != null) {
            mImageView.setClipToOutline(true);
        }

        if(showNoSkyAccount) {
            mNoSkyAccountButton.setVisibility(View.VISIBLE);
            skyBtnsContainer.setVisibility(View.VISIBLE);
        } else {
            mNoSkyAccountButton.setVisibility(View.GONE);
            skyBtnsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Old errors are cleared first; validate() then calls back either onValidationSucceeded or
     * onValidationFailed.
     */
    @Optional @OnClick(R.id.btn_enter) public void onClickButtonAccept() {
        clearErrors();
        validator.validate();
    }

    @Optional @OnClick(R.id.no_sky_account)
    public void onClickRegisterNoSkyAccount() {



        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("BUNDLE_URL_WEBVIEW", "https://online.example");
        startActivity(intent);
    }

    @Optional @OnClick(R.id.tv_recovery_pass)
    public void onClickRecoveryPass() {
        showRecoveryDialog();
    }

    @Override public StartupPresenter createPresenter() {
        return new StartupPresenter();
    }

    /**
     * The null check covers calls that arrive after the views are unbound.
     */
    @Override public void showLoading(boolean show) {
        if(mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posted so it runs after layout, when the texture view has a width for adjustTextureHeight.
     * The player restarts only if it exists and its surface is still available.
     */
    @Override public void onResume() {
        super.onResume();
        if(mTextureView != null) {
            mTextureView.post(new Runnable() {
                @Override public void run() {
                    loadVideoSize();
                    if (mediaPlayer != null) {
                        if (mTextureView.isAvailable()) {
                            mediaPlayer.start();
                        }
                    }
                }
            });
        }
    }

    /**
     * Each new surface replaces any earlier player, which is stopped and released first. The
     * player is muted, looped and prepared asynchronously, and it starts in onPrepared. Every
     * exception is swallowed, which leaves no video but a usable form.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Surface s = new Surface(surface);
        try {
            AssetFileDescriptor afd = getActivity().getAssets().openFd("btg_landing_720.m4v");

            if(mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

            mediaPlayer.setSurface(s);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0,0);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });

        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
        } catch (IllegalStateException e) {
        } catch (Exception e) {
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself. The player is
     * released here so it stops rendering into that surface.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Only the first failed rule of each field is shown, and only errors on the two known
     * EditTexts reach their input layouts.
     */
    @Override public void onValidationFailed(List<ValidationError> errors) {
        for( ValidationError error : errors) {
            View view = error.getView();
            String message = error.getFailedRules().get(0).getMessage(getActivity());

            if( view instanceof EditText) {
                switch( view.getId() ) {
                    case R.id.et_user:
                        mTextInputLayoutUser.setErrorEnabled(true);
                        mTextInputLayoutUser.setError(message);
                        break;
                    case R.id.et_pass:
                        mTextInputLayoutPass.setErrorEnabled(true);
                        mTextInputLayoutPass.setError(message);
                        break;
                }
            }
        }
    }

    /**
     * Hides the keyboard, shows the spinner and disables Enter, which blocks repeat logins until a
     * callback re-enables it.
     */
    @Override public void onValidationSucceeded() {
        toggleKeyboard(mButtonEnter, false);
        showLoading(true);
        mButtonEnter.setEnabled(false);

        String user = mEditTextUser.getText().toString().trim();
        String pass = mEditTextPass.getText().toString().trim();

        presenter.requestLogin(user, pass);
    }

    /**
     * The recovery request uses the current user field, trimmed, which may be empty. Accept
     * dismisses the dialog before calling the presenter, and the dialog cannot be cancelled by
     * back or outside taps.
     */
    public final void showRecoveryDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_recover_password_v2, null);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        View button = dialogView.findViewById(R.id.btn_accept_dialog);
        button.setOnClickListener((view) -> {
            dialog.dismiss();
            presenter.recoverPassword(mEditTextUser.getText().toString().trim());
        });

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.black_60);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Keeps the video's aspect ratio at the view's current width. For example, a 1080-pixel-wide
     * view and a 1280x720 frame give 1080*(720/1280)=607.5, stored as 607. On phones the spacer
     * gets 20% of that value, which is 121.
     */
    public final void adjustTextureHeight(float videoWidth, float videoHeight) {
        float newScaleY = mTextureView.getWidth()*(videoHeight / videoWidth);
        mTextureView.getLayoutParams().height = (int)newScaleY;

        if( !DeviceUtils.isTablet()) {
            getView().findViewById(R.id.space).getLayoutParams().height = (int) (newScaleY * 0.20f);
        }
    }

    /**
     * Re-enables Enter, then turns the error response into a throwable so it follows the same
     * display rules as onError.
     */
    @Override
    public void onGigyaError(GigyaErrorResponse error) {
        mButtonEnter.setEnabled(true);
        onError(ProfileManager.toErrorThrowable(error));
    }

    /**
     * Routes by the number of saved profiles. With none, it opens profile creation with create
     * type 0; otherwise it opens selection. Both intents carry selectedAsset. The new, cleared
     * task means Back does not return to login, and the data of the launching intent is passed on.
     */
    @Override
    public void proceed() {
        mProgressBar.setVisibility(View.GONE);

        Intent intent = new Intent();
        intent.setClass(getActivity(), ProfileManager.getProfiles2().size() > 0 ? SelectPerfilActivity.class : CreatePerfilActivity.class);

        if(ProfileManager.getProfiles2().size() == 0) {
            intent.putExtra("BUNDLE_TYPE_CREATE",0);
            intent.putExtra("EXTRA_ELEMENT", selectedAsset);
        } else {
            intent.putExtra("EXTRA_ELEMENT", selectedAsset);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if(getActivity() != null){
            intent.setData(getActivity().getIntent().getData());
        }

        startActivity(intent);
    }
}
