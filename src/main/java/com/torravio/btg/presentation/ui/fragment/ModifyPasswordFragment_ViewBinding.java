/*
 * Finds each view of the password form inside the given root view and stores it in the matching
 * ModifyPasswordFragment field. It also wires the accept button to onClickButtonAccept. unbind
 * nulls those fields and removes the button's listener, and it works only once.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyPasswordFragment_ViewBinding implements Unbinder {
    public ModifyPasswordFragment target;

    /**
     * Kept so unbind can detach the listener from the button after the fragment's mButtonAccept
     * field is nulled.
     */
    public View acceptButtonView;

    public ModifyPasswordFragment_ViewBinding(final ModifyPasswordFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes these lookups throw IllegalStateException
        // naming the field.
        target.mTextInputLayoutPass = Utils.findRequiredViewAsType(source, R.id.til_pass, "field 'mTextInputLayoutPass'", TextInputLayout.class);
        target.mEditTextPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEditTextPass'", EditText.class);
        target.mTextInputLayoutPassConfirm = Utils.findRequiredViewAsType(source, R.id.til_pass_confirm, "field 'mTextInputLayoutPassConfirm'", TextInputLayout.class);
        target.mEditTextPassConfirm = Utils.findRequiredViewAsType(source, R.id.et_pass_confirm, "field 'mEditTextPassConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_accept, "field 'mButtonAccept'");
        target.mButtonAccept = Utils.castView(view, R.id.btn_accept, "field 'mButtonAccept'", Button.class);
        acceptButtonView = view;
        // Debouncing ignores a second tap that comes before the main thread has run again, so a
        // double tap starts one validation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonAccept();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mTextViewVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTextViewVersion'", TextView.class);
        target.mTextViewPasswordRecoveryTitle = Utils.findRequiredViewAsType(source, R.id.password_recovery_title, "field 'mTextViewPasswordRecoveryTitle'", TextView.class);
        target.mTextViewRegistrationPasswordText = Utils.findRequiredViewAsType(source, R.id.registration_password_text, "field 'mTextViewRegistrationPasswordText'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyPasswordFragment target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextInputLayoutPass = null;
        target.mEditTextPass = null;
        target.mTextInputLayoutPassConfirm = null;
        target.mEditTextPassConfirm = null;
        target.mButtonAccept = null;
        target.mProgressBar = null;
        target.mTextViewVersion = null;
        target.mTextViewPasswordRecoveryTitle = null;
        target.mTextViewRegistrationPasswordText = null;

        // Removing the listener stops the button from holding the anonymous listener, which
        // captures the fragment.
        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;
    }
}
