/*
 * Shows a form for setting a new password for the email given to newInstance, checks the input and
 * passes a valid password to presenter.modifyPassword. The Saripaar validator first checks that
 * both fields are non-blank. Only then does onValidationSucceeded apply the length, pattern and
 * match checks. Each error goes to the TextInputLayout of the failing field, and clearErrors
 * resets both layouts before each attempt. Success opens a dialog that finishes the activity, and
 * failures show a snackbar or a dialog. showLoading swaps the form for the progress bar.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Btg.AppConfigurationResult;
import com.torravio.btg.data.model.Gigya.GigyaErrorResponse;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.net.ConnectException;
import java.util.List;

import unnamed.PlayerBaseFragment;
import unnamed.StartupPresenter;
import unnamed.StartupPresenter.ToolboxView;

public class ModifyPasswordFragment extends PlayerBaseFragment<ToolboxView, StartupPresenter> implements ToolboxView, Validator.ValidationListener  {


    @BindView(R.id.til_pass)
    public TextInputLayout mTextInputLayoutPass;

    /**
     * The validator trims before its emptiness check, so a value of only spaces fails with the
     * empty password message.
     */
    @BindView(R.id.et_pass)
    @NotEmpty(trim = true,sequence = 1, messageResId = R.string.error_empty_pass)
    @Order(2)
    public EditText mEditTextPass;

    @BindView(R.id.til_pass_confirm)
    public TextInputLayout mTextInputLayoutPassConfirm;

    @BindView(R.id.et_pass_confirm)
    @NotEmpty(trim = true, sequence = 1, messageResId = R.string.error_empty_pass)
    @Order(3)
    public EditText mEditTextPassConfirm;

    @BindView(R.id.btn_accept)
    public Button mButtonAccept;

    @BindView(R.id.progress)
    public ProgressBar mProgressBar;

    @BindView(R.id.tv_version)
    public TextView mTextViewVersion;

    @BindView(R.id.password_recovery_title)
    public TextView mTextViewPasswordRecoveryTitle;

    @BindView(R.id.registration_password_text)
    public TextView mTextViewRegistrationPasswordText;

    /**
     * Built in setupViews, and it reads the annotated fields of this fragment.
     */
    public Validator validator;

    // 8-15 characters with a digit, a lower and an upper case letter, a special character and no whitespace
    public String passwordPattern = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%_&()+=^*.!¡¿?>/~':\"}{\\-\\]\\[])(?=\\S+$).{8,15})";
    /**
     * Stays null when the fragment has no arguments, and is then passed to modifyPassword as null.
     */
    public String userEmail = null;

    /**
     * The email travels in the argument bundle under a key that setupViews reads back, so it is
     * kept when the system recreates the fragment.
     */
    public static ModifyPasswordFragment newInstance(String userEmail) {
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        Bundle args = new Bundle();
        args.putString("user_email_arg", userEmail);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onGigyaUser(UserGigya userGigya) {

    }

    @Override
    public void onGigyaError(GigyaErrorResponse error) {

    }

    @Override
    public void proceed() {

    }

    @Override
    public void showErrorMessage(String message) {

        // Nothing is shown when getView() returns null.
        if (getView() == null) return;

        Snackbar snackbar;

        // A null message falls back to the generic communication error text.
        if (message == null) {
            snackbar = Snackbar.make(getView(), R.string.error_get_in_comunication_error, Snackbar.LENGTH_INDEFINITE);
        } else {
            snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
        }

        // LENGTH_INDEFINITE keeps the snackbar up until its accept action dismisses this same
        // snackbar.
        final Snackbar finalSnackbar = snackbar;
        snackbar.setAction(R.string.dialogs_accept, view -> dismissSnackbar(finalSnackbar, view))
                .show();
    }
    @Override
    public void showPasswordError(String message) {
        // Uses the same display path as general errors, including the fallback when message is
        // null.
        showErrorMessage(message);
    }

    public static void dismissSnackbar(Snackbar snackbar, View view) {
        snackbar.dismiss();
    }

    @Override
    public void onPasswordSuccess() {

        if (getView() == null) return;

        // Accepting the success dialog finishes the hosting activity.
        showConfirmDialog(getString(R.string.password_recovery_ok), R.string.dialogs_accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onAppConfiguration(AppConfigurationResult appConfigurationResult) {

    }

    @Override
    public void onError(Throwable error) {

        // The form is restored before any message, so the user can retry even when no dialog
        // follows.
        showLoading(false);

        // Connection failures only restore the form. Other errors show their own message, and a
        // null Throwable or a null message gets the unexpected error text; a null error also fails
        // the instanceof test, so it reaches that fallback.
        if (!(error instanceof ConnectException)) {

            String message;
            if (error != null && error.getMessage() != null) {
                message = error.getMessage();
            } else {
                message = getString(R.string.error_unexpected_error);
            }

            showMessageDialog(message);
        }
    }

    @Override
    public StartupPresenter createPresenter() {
        return new StartupPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_modify_password;
    }

    @Override
    public void setupViews() {

        // Dereferences the bound fields, so this must run after view binding. The 15-character cap
        // matches the pattern's upper bound, leaving only the lower bound of 8 to be checked in
        // onValidationSucceeded.
        mEditTextPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        mEditTextPassConfirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        // Results of validate() arrive through onValidationSucceeded or onValidationFailed on this
        // fragment.
        validator = new Validator(this);
        validator.setValidationListener(this);

        if (getArguments() != null) {
            userEmail = getArguments().getString("user_email_arg");
        }
    }


    @Optional
    @OnClick(R.id.btn_accept)
    public void onClickButtonAccept() {
        // Old errors are cleared first, so a field fixed since the last attempt no longer shows
        // its earlier error.
        clearErrors();
        validator.validate();
    }



    @Override
    public void showLoading(boolean showProgress) {

        // Every view is null-checked because unbind sets these fields to null. For views already
        // released, the call then does nothing.
        if (mProgressBar != null) mProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);

        // Loading shows the progress bar and hides the inputs, the button and both texts, while
        // the version text keeps its state.
        if (mTextInputLayoutPass != null) mTextInputLayoutPass.setVisibility(showProgress ? View.GONE : View.VISIBLE);

        if (mTextInputLayoutPassConfirm != null) mTextInputLayoutPassConfirm.setVisibility(showProgress ? View.GONE : View.VISIBLE);

        if (mButtonAccept != null) mButtonAccept.setVisibility(showProgress ? View.GONE : View.VISIBLE);

        if (mTextViewPasswordRecoveryTitle != null)
            mTextViewPasswordRecoveryTitle.setVisibility(showProgress ? View.GONE : View.VISIBLE);

        if (mTextViewRegistrationPasswordText != null)
            mTextViewRegistrationPasswordText.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onValidationSucceeded() {

        // The checks run in order and only the first failure shows. For example, "abc" gets the
        // length error, and "abcdefgh" fails the pattern for lacking a digit, an upper case letter
        // and a special character. "Abcdef1!" with confirmation "Abcdef1?" gets the mismatch error
        // on the confirmation field, while "Abcdef1!" in both fields is sent. The length counts
        // untrimmed characters.
        if (mEditTextPass.getText().length() < 8) {
            mTextInputLayoutPass.setErrorEnabled(true);
            mTextInputLayoutPass.setError(getString(R.string.err_registration_pwdLenght));
        } else if (!mEditTextPass.getText().toString().matches(passwordPattern)){
            mTextInputLayoutPass.setErrorEnabled(true);
            mTextInputLayoutPass.setError(getString(R.string.err_registration_pwdRecomendations));
        } else if (!(mEditTextPass.getText().toString().equals(mEditTextPassConfirm.getText().toString()))){
            mTextInputLayoutPassConfirm.setErrorEnabled(true);
            mTextInputLayoutPassConfirm.setError(getString(R.string.err_registration_pwdMatch));
        } else {
            // Reached only when both fields are non-blank and all three checks pass.
            presenter.modifyPassword(userEmail, mEditTextPass.getText().toString());
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets the message of its first failed rule, and both fields can show
        // an error at once.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = ((Rule) error.getFailedRules().get(0)).getMessage(getActivity());

            // Errors on any other view type or id are ignored.
            if (view instanceof EditText) {
                switch (view.getId()) {
                    case R.id.et_pass:
                        mTextInputLayoutPass.setErrorEnabled(true);
                        mTextInputLayoutPass.setError(message);
                        break;
                    case R.id.et_pass_confirm:
                        mTextInputLayoutPassConfirm.setErrorEnabled(true);
                        mTextInputLayoutPassConfirm.setError(message);
                        break;
                }
            }
        }
    }

    public final void clearErrors() {
        // Both layouts lose their error text and error state, so no earlier error stays on screen.
        mTextInputLayoutPass.setErrorEnabled(false);
        mTextInputLayoutPass.setError("");
        mTextInputLayoutPassConfirm.setErrorEnabled(false);
        mTextInputLayoutPassConfirm.setError("");
    }

}
