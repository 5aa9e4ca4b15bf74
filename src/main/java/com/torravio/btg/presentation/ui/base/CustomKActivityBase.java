/*
 * Abstract activity base that pairs a KActivityBase with a presenter. In onCreate the subclass
 * presenter is created, must be non-null, is attached to this activity and started, all before the
 * font scale is pinned and the superclass onCreate runs. An optional stored-credential login
 * follows, and onDestroy detaches the view after the superclass teardown. getLayoutId and
 * initViews get defaults: a layout id of 0 and an empty method.
 */
package com.torravio.btg.presentation.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.torravio.btg.data.model.Gigya.GigyaErrorResponse;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.kbase.presentation.ui.KActivityBase;

import java.util.Objects;

import unnamed.ApiBase;
import unnamed.ContentImageLoader;
import unnamed.DeviceUtils;
import unnamed.MvpPresenter;
import unnamed.MvpView;
import unnamed.PreferenceStore;
import unnamed.ProfileApi;
import unnamed.ProfileManager;

public abstract class CustomKActivityBase<V extends MvpView, P extends MvpPresenter> extends KActivityBase {
  /**
   * Assigned once in onCreate from createPresenter and detached in onDestroy.
   */
  public P presenter;

  @Override
  public int getLayoutId() {
    // Default layout id of 0; subclasses override it to supply a layout.
    return 0;
  }

  @Override
  public void initViews() {

  }

  /**
   * Must return a non-null presenter, or onCreate throws NullPointerException.
   */
  public abstract P createPresenter();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    presenter = createPresenter();
    // Fails early with this message when createPresenter returns null.
    Objects.requireNonNull(presenter, "The presenter must not be null.");

    // The activity is cast to MvpView, so a subclass must implement MvpView or this throws
    // ClassCastException.
    presenter.attachView((MvpView) this);
    if (presenter != null) {
      presenter.start();
    }

    // The presenter is attached and started, and the font scale pinned, before the superclass
    // onCreate runs.
    resetFontScale();
    super.onCreate(savedInstanceState);

    // Checked after the superclass onCreate, so any login call follows the base setup.
    if (isLoginRequired()) {
      loginToGigya();
    }
  }

  public abstract boolean isLoginRequired();

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches the view after the superclass teardown; the presenter object itself is kept.
    presenter.detachView();
  }

  private void resetFontScale() {
    Configuration configuration = getResources().getConfiguration();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    float scale = 1.0f; //use 1.0 for default font size
    float expectedScaledDensity = scale * displayMetrics.density;

    // Example: density 2.0 with system font scale 1.3 gives scaledDensity 2.6, not the expected
    // 2.0, so both values are reset and the resources updated.
    boolean shouldUpdateConfig = configuration.fontScale != scale || displayMetrics.scaledDensity != expectedScaledDensity;
    if (shouldUpdateConfig) {
      configuration.fontScale = scale;
      displayMetrics.scaledDensity = expectedScaledDensity;
      getBaseContext().getResources().updateConfiguration(configuration, displayMetrics);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reapplied on each resume so a font scale changed while the activity was paused is overridden
    // again.
    resetFontScale();
  }

  public void loginToGigya() {
    // Needs the stored LOGIN flag to be true; the credentials come from PreferenceStore and
    // default to null.
    if (PreferenceStore.get(boolean.class, "LOGIN", false)) {
      ProfileApi.login(PreferenceStore.get(String.class, "GIGYA_USER", null),
              PreferenceStore.get(String.class, "GIGYA_PASS", null),
              new ApiBase.ApiCallback() {
                @Override public void onFailure(Object result, Throwable exception, long requestId) {

                  // Only a GigyaErrorResponse with a non-null code is handled, which also avoids
                  // unboxing null. Codes 400020 to 400029, or one of the six listed values, pass
                  // this activity to DeviceUtils.clearSessionAndRestart; 400029 does, 400030 does
                  // not.
                  if (result instanceof GigyaErrorResponse) {
                    GigyaErrorResponse errorResponse = (GigyaErrorResponse) result;
                    if (errorResponse.getErrorCode() != null) {
                      if (errorResponse.getErrorCode() >= 400020 && errorResponse.getErrorCode() < 400030) {
                        DeviceUtils.clearSessionAndRestart(CustomKActivityBase.this);
                      } else if (errorResponse.getErrorCode() == 403041 || errorResponse.getErrorCode() == 401030
                              || errorResponse.getErrorCode() == 403007 || errorResponse.getErrorCode() == 403005 || errorResponse.getErrorCode() == 403042 || errorResponse.getErrorCode() == 403120) {
                        DeviceUtils.clearSessionAndRestart(CustomKActivityBase.this);
                      }
                    }
                  }
                }

                @Override public void onSuccess(Object result, long requestId) {
                  // The user is saved under GIGYA when non-null. Then a selected profile missing
                  // from the list triggers saveProfilesAndNavigate; otherwise it is cleared when
                  // the image loader is available, the toolbox id is not the text null (in any
                  // letter case), and the loader lacks that id.
                  UserGigya userGigya = (UserGigya) result;

                  if (result != null) {
                    PreferenceStore.put("GIGYA", userGigya, true);
                  }

                  UserProfile loadSelectedProfile = ProfileManager.loadSelectedProfile();
                  if (loadSelectedProfile != null) {
                    if (!ProfileManager.isSelectedProfileInList()) {
                      ProfileManager.saveProfilesAndNavigate();
                    } else {
                      if (ContentImageLoader.isAvailable() &&
                              !loadSelectedProfile.getToolboxId().equalsIgnoreCase("null") &&
                              !ContentImageLoader.containsToolboxId(loadSelectedProfile.getToolboxId())) {
                        ProfileManager.updateSelectedProfile(null);
                      }
                    }
                  }
                }

                @Override public void onError(Object result, Throwable exception, long requestId) {
                  // Same code checks and outcome as onFailure.
                  if (result instanceof GigyaErrorResponse) {
                    GigyaErrorResponse errorResponse = (GigyaErrorResponse) result;
                    if (errorResponse.getErrorCode() != null) {
                      if (errorResponse.getErrorCode() >= 400020 && errorResponse.getErrorCode() < 400030) {
                        DeviceUtils.clearSessionAndRestart(CustomKActivityBase.this);
                      } else if (errorResponse.getErrorCode() == 403041 || errorResponse.getErrorCode() == 401030
                              || errorResponse.getErrorCode() == 403007 || errorResponse.getErrorCode() == 403005 || errorResponse.getErrorCode() == 403042 || errorResponse.getErrorCode() == 403120) {
                        DeviceUtils.clearSessionAndRestart(CustomKActivityBase.this);
                      }
                    }
                  }
                }
              });
    }
  }
}
