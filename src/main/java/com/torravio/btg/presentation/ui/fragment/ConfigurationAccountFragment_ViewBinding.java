/*
 * Connects ConfigurationAccountFragment to its inflated layout. The constructor looks up each view
 * by id in source, stores it in the fragment's fields, and attaches debounced click listeners that
 * call the fragment's handler methods. It keeps its own references to the eight clickable views so
 * that unbind can remove their listeners. unbind then nulls every field it set on the fragment and
 * may be called only once per binding.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfigurationAccountFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  public ConfigurationAccountFragment target;

  /**
   * Clickable views held only so unbind can detach their listeners; linear_admin_devices is also
   * stored in the fragment's mLinearAdminDevices field.
   */
  public View viewAdminDevices;
  public View viewCalidad;
  public View viewSubtitle;
  public View viewQuestions;
  public View viewTerm;
  public View viewPrivacy;
  public View viewAbout;
  public View viewLogout;

  /**
   * Needs every listed id to be present in source; the field lookups run first, then each click
   * target is wired one at a time through the shared local view.
   */
  public ConfigurationAccountFragment_ViewBinding(final ConfigurationAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception that names the field when the id is missing or the view has
    // another type, so a layout lacking any of these views cannot be bound.
    target.mLinearDataMobile = Utils.findRequiredViewAsType(source, R.id.ll_data_mobile, "field 'mLinearDataMobile'", LinearLayout.class);
    target.mSwitchDataMobile = Utils.findRequiredViewAsType(source, R.id.switch_data_mobile, "field 'mSwitchDataMobile'", Switch.class);
    target.mTextViewUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTextViewUser'", TextView.class);
    target.mTextViewEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTextViewEmail'", TextView.class);
    target.mTextViewAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTextViewAccount'", TextView.class);
    target.mLinearOptionsRoot = Utils.findRequiredViewAsType(source, R.id.ll_options_root, "field 'mLinearOptionsRoot'", LinearLayout.class);
    target.mLinearOptionsCalidad = Utils.findRequiredViewAsType(source, R.id.linear_options_calidad, "field 'mLinearOptionsCalidad'",
        LinearLayout.class);
    target.mTextViewCalidad = Utils.findRequiredViewAsType(source, R.id.tv_calidad, "field 'mTextViewCalidad'", TextView.class);
    target.mRadioGroupCalidad = Utils.findRequiredViewAsType(source, R.id.rg_calidad, "field 'mRadioGroupCalidad'", RadioGroup.class);
    target.mRadioButtonAuto = Utils.findRequiredViewAsType(source, R.id.rb_auto, "field 'mRadioButtonAuto'", RadioButton.class);
    target.mRadioButtonHigh = Utils.findRequiredViewAsType(source, R.id.rb_high, "field 'mRadioButtonHigh'", RadioButton.class);
    target.mRadioButtonMedium = Utils.findRequiredViewAsType(source, R.id.rb_medium, "field 'mRadioButtonMedium'", RadioButton.class);
    target.mRadioButtonLow = Utils.findRequiredViewAsType(source, R.id.rb_low, "field 'mRadioButtonLow'", RadioButton.class);
    target.mLinearOptionsSubtitle = Utils.findRequiredViewAsType(source, R.id.linear_options_subtitle, "field 'mLinearOptionsSubtitle'",
        LinearLayout.class);
    target.mTextViewSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTextViewSubtitle'", TextView.class);
    target.mRadioGroupSubtitle = Utils.findRequiredViewAsType(source, R.id.rg_subtitle, "field 'mRadioGroupSubtitle'", RadioGroup.class);
    target.mRadioButtonSubtitleEs = Utils.findRequiredViewAsType(source, R.id.rb_es_sub, "field 'mRadioButtonSubtitleEs'", RadioButton.class);
    target.mRadioButtonSubtitleEn = Utils.findRequiredViewAsType(source, R.id.rb_en_sub, "field 'mRadioButtonSubtitleEn'", RadioButton.class);
    target.mRadioButtonSubtitlePr = Utils.findRequiredViewAsType(source, R.id.rb_pr_sub, "field 'mRadioButtonSubtitlePr'", RadioButton.class);
    target.mRadioButtonSubtitleFr = Utils.findRequiredViewAsType(source, R.id.rb_fr_sub, "field 'mRadioButtonSubtitleFr'", RadioButton.class);
    // This view is both a field and a click target, so it is found once, cast into the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.linear_admin_devices, "field 'mLinearAdminDevices' and method 'onClickAdminDevices'");
    target.mLinearAdminDevices = Utils.castView(view, R.id.linear_admin_devices, "field 'mLinearAdminDevices'", LinearLayout.class);
    viewAdminDevices = view;
    // Clicks go through DebouncingOnClickListener, which calls doClick rather than onClick. Every
    // click target here uses it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdminDevices();
      }
    });
    // The remaining click targets are not fields of the fragment; only their listeners link them
    // to a handler.
    view = Utils.findRequiredView(source, R.id.linear_calidad, "method 'onClickCalidad'");
    viewCalidad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCalidad();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_subtitle, "method 'onClickSubtitle'");
    viewSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubtitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_questions, "method 'onClickQuestions'");
    viewQuestions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQuestions();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_term, "method 'onClickTerm'");
    viewTerm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTerm();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_privacy, "method 'onClickPrivacy'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_about, "method 'onClickAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_logout, "method 'onClickLogout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogout();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigurationAccountFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Nulls every view field that the constructor set on the fragment.
    target.mLinearDataMobile = null;
    target.mSwitchDataMobile = null;
    target.mTextViewUser = null;
    target.mTextViewEmail = null;
    target.mTextViewAccount = null;
    target.mLinearOptionsRoot = null;
    target.mLinearOptionsCalidad = null;
    target.mTextViewCalidad = null;
    target.mRadioGroupCalidad = null;
    target.mRadioButtonAuto = null;
    target.mRadioButtonHigh = null;
    target.mRadioButtonMedium = null;
    target.mRadioButtonLow = null;
    target.mLinearOptionsSubtitle = null;
    target.mTextViewSubtitle = null;
    target.mRadioGroupSubtitle = null;
    target.mRadioButtonSubtitleEs = null;
    target.mRadioButtonSubtitleEn = null;
    target.mRadioButtonSubtitlePr = null;
    target.mRadioButtonSubtitleFr = null;
    target.mLinearAdminDevices = null;

    // Each listener holds the fragment through the captured target, so removing the listeners
    // drops those references before the view references go.
    viewAdminDevices.setOnClickListener(null);
    viewAdminDevices = null;
    viewCalidad.setOnClickListener(null);
    viewCalidad = null;
    viewSubtitle.setOnClickListener(null);
    viewSubtitle = null;
    viewQuestions.setOnClickListener(null);
    viewQuestions = null;
    viewTerm.setOnClickListener(null);
    viewTerm = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
