/*
 * Wires the login fragment to its layout. The constructor resolves each bound view by id into the
 * fragment's fields and attaches debounced click listeners for Enter, password recovery and the
 * no-account button. unbind clears all of those fields and listeners. The lookups are required, so
 * a missing id fails here instead of leaving a null field.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LandingFragment_ViewBinding implements Unbinder {
  public LandingFragment target;

  /**
   * The three clickable views are held here so unbind can detach their listeners.
   */
  public View viewButtonEnter;
  public View viewNoSkyAccount;
  public View viewRecoveryPass;

  public LandingFragment_ViewBinding(final LandingFragment target, View source) {
    this.target = target;

    View view;
    // The fragment marks its click handlers @Optional, but every view here is looked up as
    // required. Each id must therefore exist in both the phone and tablet layouts that getLayoutId
    // chooses between.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
    target.mTextInputLayoutUser = Utils.findRequiredViewAsType(source, R.id.til_user, "field 'mTextInputLayoutUser'", TextInputLayout.class);
    target.mEditTextUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEditTextUser'", EditText.class);
    target.mTextInputLayoutPass = Utils.findRequiredViewAsType(source, R.id.til_pass, "field 'mTextInputLayoutPass'", TextInputLayout.class);
    target.mEditTextPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEditTextPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_recovery_pass, "field 'mTextViewRecovery'");
    target.mTextViewRecovery = Utils.castView(view, R.id.tv_recovery_pass, "field 'mTextViewRecovery'", TextView.class);
    viewRecoveryPass = view;
    // A debounced listener drops a click that arrives right after another one, so a double tap
    // starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickRecoveryPass();
      }
    });
    target.mTextViewVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTextViewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mButtonEnter'");
    target.mButtonEnter = Utils.castView(view, R.id.btn_enter, "field 'mButtonEnter'", Button.class);
    viewButtonEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickButtonAccept();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'mImageView'", ImageView.class);
    // The container stays a plain View, since the fragment only toggles its visibility.
    target.skyBtnsContainer = Utils.findRequiredView(source, R.id.btn_sky_container, "field 'skyBtnsContainer'");
    view = Utils.findRequiredView(source, R.id.no_sky_account, "field 'mNoSkyAccountButton'");
    target.mNoSkyAccountButton = Utils.castView(view, R.id.no_sky_account, "field 'mNoSkyAccountButton'", ImageButton.class);
    viewNoSkyAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickRegisterNoSkyAccount();
      }
    });
  }

  @Override
  public void unbind() {
    LandingFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mTextInputLayoutUser = null;
    target.mEditTextUser = null;
    target.mTextInputLayoutPass = null;
    target.mEditTextPass = null;
    target.mTextViewRecovery = null;
    target.mTextViewVersion = null;
    target.mButtonEnter = null;
    target.mProgressBar = null;
    target.mImageView = null;
    target.skyBtnsContainer = null;
    target.mNoSkyAccountButton = null;

    // Listeners are removed through the held views rather than the fragment's fields, which are
    // already null at this point.
    viewRecoveryPass.setOnClickListener(null);
    viewRecoveryPass = null;
    viewButtonEnter.setOnClickListener(null);
    viewButtonEnter = null;
    viewNoSkyAccount.setOnClickListener(null);
    viewNoSkyAccount = null;
  }
}
