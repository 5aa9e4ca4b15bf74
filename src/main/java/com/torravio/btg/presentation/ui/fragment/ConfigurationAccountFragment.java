/*
 * Shows the account settings screen: the user's name, email and account number, a mobile-data
 * switch, and collapsible choosers for video quality and subtitle language, plus rows that open
 * help pages, about, device admin and logout. setupViews sets the font on the controls, reads the
 * saved choices from PreferenceStore and installs listeners, so the bound view fields must be set
 * before it runs. Quality and subtitle choices travel as indexes 0 to 3 through
 * updateQualitySelection and updateSubtitleSelection, which both save and display them. onResume
 * re-reads the user and selected profile through refreshAccountInfo, and that profile's isRoot
 * decides whether the choosers can be opened.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.presentation.ui.activity.AboutActivity;
import com.torravio.btg.presentation.ui.activity.AdminDevicesActivity;
import com.torravio.btg.presentation.ui.activity.WebViewAccountActivity;

import unnamed.AppConfigHelper;
import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.FontUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;

public class ConfigurationAccountFragment extends BaseFragment {

  @BindView(R.id.ll_data_mobile) public LinearLayout mLinearDataMobile;
  @BindView(R.id.switch_data_mobile) public Switch mSwitchDataMobile;
  @BindView(R.id.rb_auto) public RadioButton mRadioButtonAuto;
  @BindView(R.id.rb_high) public RadioButton mRadioButtonHigh;
  @BindView(R.id.rb_medium) public RadioButton mRadioButtonMedium;
  @BindView(R.id.rb_low) public RadioButton mRadioButtonLow;
  @BindView(R.id.rb_es_sub) public RadioButton mRadioButtonSubtitleEs;
  @BindView(R.id.rb_en_sub) public RadioButton mRadioButtonSubtitleEn;
  @BindView(R.id.rb_pr_sub) public RadioButton mRadioButtonSubtitlePr;
  @BindView(R.id.rb_fr_sub) public RadioButton mRadioButtonSubtitleFr;
  @BindView(R.id.tv_user) public TextView mTextViewUser;
  @BindView(R.id.tv_email) public TextView mTextViewEmail;
  @BindView(R.id.tv_account) public TextView mTextViewAccount;
  @BindView(R.id.ll_options_root) public LinearLayout mLinearOptionsRoot;
  @BindView(R.id.linear_options_calidad) public LinearLayout mLinearOptionsCalidad;
  @BindView(R.id.tv_calidad) public TextView mTextViewCalidad;
  @BindView(R.id.rg_calidad) public RadioGroup mRadioGroupCalidad;
  @BindView(R.id.linear_options_subtitle) public LinearLayout mLinearOptionsSubtitle;
  @BindView(R.id.tv_subtitle) public TextView mTextViewSubtitle;
  @BindView(R.id.rg_subtitle) public RadioGroup mRadioGroupSubtitle;
  @BindView(R.id.linear_admin_devices) public LinearLayout mLinearAdminDevices;

  /**
   * Reloaded from ProfileManager in setupViews and on every resume; refreshAccountInfo fills the
   * account texts only when this is non-null.
   */
  public UserGigya gigyaUser;
  /**
   * The selected profile; the quality and subtitle click handlers read isRoot from it, so it must
   * be loaded before either handler can fire.
   */
  public UserProfile userProfile;
  /**
   * Shared by every dialog on this screen; each handler builds a fresh builder into it right
   * before calling show.
   */
  public AlertDialog.Builder dialogBuilder;

  /**
   * Creates the fragment with an empty argument bundle; nothing is read back from it here.
   */
  public static ConfigurationAccountFragment newInstance() {
    final Bundle args = new Bundle();
    final ConfigurationAccountFragment fragment = new ConfigurationAccountFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_account_configuration;
  }

  @Override public void setupViews() {
    // Applies the opensans font to the switch and all eight radio buttons before any saved state
    // is loaded.
    Typeface face = FontUtils.getFont(getContext(), R.font.opensans);
    mSwitchDataMobile.setTypeface(face);
    mRadioButtonAuto.setTypeface(face);
    mRadioButtonHigh.setTypeface(face);
    mRadioButtonMedium.setTypeface(face);
    mRadioButtonLow.setTypeface(face);
    mRadioButtonSubtitleEs.setTypeface(face);
    mRadioButtonSubtitleEn.setTypeface(face);
    mRadioButtonSubtitlePr.setTypeface(face);
    mRadioButtonSubtitleFr.setTypeface(face);

    gigyaUser = ProfileManager.getUserGigya();
    userProfile = ProfileManager.loadSelectedProfile();

    // A missing preference counts as off.
    boolean isDataMobileEnabled = PreferenceStore.get(boolean.class, "DATA_MOBILE", Boolean.FALSE);
    mSwitchDataMobile.setChecked(isDataMobileEnabled);
    // The device-admin row is shown only when the DEVICE_CONTROL module is enabled in the app
    // config.
    mLinearAdminDevices.setVisibility(
        AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.DEVICE_CONTROL) ? View.VISIBLE : View.GONE);
    // On a television the mobile-data row is removed from its parent and gets no click listener;
    // the field still points at the detached view.
    if (DeviceUtils.isTelevision()) {
      ((ViewGroup) mLinearDataMobile.getParent()).removeView(mLinearDataMobile);
    } else {
      mLinearDataMobile.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Turning mobile data on asks for confirmation first; turning it off does not
          if (!mSwitchDataMobile.isChecked()) {
            dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setMessage(R.string.account_data_mobile);
            dialogBuilder.setPositiveButton(R.string.dialogs_accept, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int i) {
                // Both lines negate the switch state as it was before setChecked flips it, so the
                // stored value and the switch match: an unchecked switch gives true in both.
                // Cancel leaves both unchanged.
                PreferenceStore.put("DATA_MOBILE", !mSwitchDataMobile.isChecked(), true);
                mSwitchDataMobile.setChecked(!mSwitchDataMobile.isChecked());
              }
            });
            dialogBuilder.setNegativeButton(R.string.dialogs_cancel, null);
            dialogBuilder.show();
          } else {
            // The switch is already on, so this stores false and unchecks it at once, with no
            // dialog.
            PreferenceStore.put("DATA_MOBILE", !mSwitchDataMobile.isChecked(), true);
            mSwitchDataMobile.setChecked(!mSwitchDataMobile.isChecked());
          }
        }
      });
    }

    // The saved index is applied before the listener is attached, so checking a button here does
    // not run the listener or toggle the options panel.
    int savedQuality = PreferenceStore.get(Integer.class, "QUALITY_VIDEO", 0);
    updateQualitySelection(savedQuality);
    mRadioGroupCalidad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked button to its index (auto 0, high 1, medium 2, low 3), which
        // updateQualitySelection saves; an unknown id saves nothing.
        switch (radioGroup.getCheckedRadioButtonId()) {
          case R.id.rb_auto:
            updateQualitySelection(0);
            break;
          case R.id.rb_high:
            updateQualitySelection(1);
            break;
          case R.id.rb_medium:
            updateQualitySelection(2);
            break;
          case R.id.rb_low:
            updateQualitySelection(3);
            break;
        }
        // After each pick the panel flips visibility, which closes it again when onClickCalidad
        // had opened it.
        mLinearOptionsCalidad.setVisibility(mLinearOptionsCalidad.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
      }
    });

    // Same pattern as quality: the es, en, pr and fr buttons map to indexes 0 to 3, restored
    // before the listener is attached.
    int savedSubtitle = PreferenceStore.get(Integer.class, "SUBTITLE_VIDEO", 0);
    updateSubtitleSelection(savedSubtitle);
    mRadioGroupSubtitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (radioGroup.getCheckedRadioButtonId()) {
          case R.id.rb_es_sub:
            updateSubtitleSelection(0);
            break;
          case R.id.rb_en_sub:
            updateSubtitleSelection(1);
            break;
          case R.id.rb_pr_sub:
            updateSubtitleSelection(2);
            break;
          case R.id.rb_fr_sub:
            updateSubtitleSelection(3);
            break;
        }
        mLinearOptionsSubtitle.setVisibility(mLinearOptionsSubtitle.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
      }
    });
  }

  /**
   * Only a root profile can open or close the quality panel; any other profile gets an error
   * dialog with a single OK button and the panel stays as it is.
   */
  @OnClick(R.id.linear_calidad) public void onClickCalidad() {
    if (userProfile.isRoot()) {
      mLinearOptionsCalidad.setVisibility(mLinearOptionsCalidad.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    } else {
      dialogBuilder = new AlertDialog.Builder(getContext());
      dialogBuilder.setMessage(R.string.account_data_changue_error);
      dialogBuilder.setPositiveButton(R.string.dialogs_ok, null);
      dialogBuilder.show();
    }
  }

  /**
   * Same root check as onClickCalidad, applied to the subtitle panel.
   */
  @OnClick(R.id.linear_subtitle) public void onClickSubtitle() {
    if (userProfile.isRoot()) {
      mLinearOptionsSubtitle.setVisibility(mLinearOptionsSubtitle.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    } else {
      dialogBuilder = new AlertDialog.Builder(getContext());
      dialogBuilder.setMessage(R.string.account_data_changue_error);
      dialogBuilder.setPositiveButton(R.string.dialogs_ok, null);
      dialogBuilder.show();
    }
  }

  /**
   * Opens WebViewAccountActivity with BUNDLE_TYPE_SKY set to 0; the terms and privacy handlers
   * differ only in passing 1 and 2.
   */
  @OnClick(R.id.linear_questions) public void onClickQuestions() {
    DeviceUtils.isTelevision();
    Intent intent = new Intent(getContext(), WebViewAccountActivity.class);
    intent.putExtra("BUNDLE_TYPE_SKY", 0);
    startActivity(intent);
  }

  @OnClick(R.id.linear_term) public void onClickTerm() {
    DeviceUtils.isTelevision();
    Intent intent = new Intent(getContext(), WebViewAccountActivity.class);
    intent.putExtra("BUNDLE_TYPE_SKY", 1);
    startActivity(intent);
  }

  @OnClick(R.id.linear_privacy) public void onClickPrivacy() {
    DeviceUtils.isTelevision();
    Intent intent = new Intent(getContext(), WebViewAccountActivity.class);
    intent.putExtra("BUNDLE_TYPE_SKY", 2);
    startActivity(intent);
  }

  @OnClick(R.id.linear_about) public void onClickAbout() {
    DeviceUtils.isTelevision();
    startActivity(new Intent(getContext(), AboutActivity.class));
  }

  @OnClick(R.id.linear_admin_devices) public void onClickAdminDevices() {
    startActivity(new Intent(getContext(), AdminDevicesActivity.class));
  }

  /**
   * The dialog cannot be dismissed by back or an outside tap; only the logout button clears the
   * session and restarts through DeviceUtils, while cancel just closes it.
   */
  @OnClick(R.id.linear_logout) public void onClickLogout() {
    dialogBuilder = new AlertDialog.Builder(getContext());
    dialogBuilder.setCancelable(false);
    dialogBuilder.setMessage(R.string.error_label_endSesion);
    dialogBuilder.setPositiveButton(R.string.dialogs_logout, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int i) {
        DeviceUtils.clearSessionAndRestart(getContext());
      }
    });
    dialogBuilder.setNegativeButton(R.string.dialogs_cancel, null);
    dialogBuilder.show();
  }

  /**
   * Refreshes the account texts every time the screen comes back, so changes to the user or
   * selected profile made elsewhere show here.
   */
  @Override public void onResume() {
    super.onResume();
    refreshAccountInfo();
  }

  /**
   * The account number shown is the part of the account id before the first hyphen, e.g. "1234-56"
   * shows "1234"; an empty id shows empty text. The name comes from the selected profile, the
   * email from gigyaUser.
   */
  public final void refreshAccountInfo() {
    gigyaUser = ProfileManager.getUserGigya();
    userProfile = ProfileManager.loadSelectedProfile();
    if (gigyaUser != null) {
      mTextViewUser.setText(userProfile.getName());
      mTextViewEmail.setText(gigyaUser.getProfile().getEmail());
      mTextViewAccount.setText(
          !gigyaUser.getData().getSkyAccountId().isEmpty() ? gigyaUser.getData().getSkyAccountId().split("-")[0] : "");
    }
  }

  /**
   * Saves first, so any int is stored; only 0 to 3 change the label and check a button, and other
   * values leave both as they were.
   */
  public final void updateQualitySelection(int quality) {
    PreferenceStore.put("QUALITY_VIDEO", quality, true);
    switch (quality) {
      case 0:
        mTextViewCalidad.setText(R.string.calidad_auto);
        mRadioButtonAuto.setChecked(true);
        break;
      case 1:
        mTextViewCalidad.setText(R.string.calidad_high);
        mRadioButtonHigh.setChecked(true);
        break;
      case 2:
        mTextViewCalidad.setText(R.string.calidad_medium);
        mRadioButtonMedium.setChecked(true);
        break;
      case 3:
        mTextViewCalidad.setText(R.string.calidad_low);
        mRadioButtonLow.setChecked(true);
        break;
    }
  }

  /**
   * Same shape as updateQualitySelection: stores the index first, then 0 to 3 check the es, en, pr
   * or fr button and set the matching label.
   */
  public final void updateSubtitleSelection(int savedSubtitle) {
    PreferenceStore.put("SUBTITLE_VIDEO", savedSubtitle, true);
    switch (savedSubtitle) {
      case 0:
        mRadioButtonSubtitleEs.setChecked(true);
        mTextViewSubtitle.setText(R.string.languages_es);
        break;
      case 1:
        mRadioButtonSubtitleEn.setChecked(true);
        mTextViewSubtitle.setText(R.string.languages_en);
        break;
      case 2:
        mRadioButtonSubtitlePr.setChecked(true);
        mTextViewSubtitle.setText(R.string.languages_pr);
        break;
      case 3:
        mRadioButtonSubtitleFr.setChecked(true);
        mTextViewSubtitle.setText(R.string.languages_fr);
        break;
    }
  }
}
