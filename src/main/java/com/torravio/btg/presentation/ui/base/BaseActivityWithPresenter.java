/*
 * Abstract presenter-based activity base on top of KActivityBasePresenter. onCreate pins the font
 * scale, inflates the layout from getLayoutId, binds views with ButterKnife, creates the progress
 * and search dialogs and the input method manager, then runs initViews, the optional
 * stored-credential login and onViewReady, in that order. Subclasses may install a toolbar with
 * setToolbar and a tab bar with setTabLayout for the colour and Up helpers to act on.
 * toggleKeyboard uses the input method manager, so it only works once onCreate has run. Back
 * presses are routed to the first BaseKFragment, and some login error codes hand the activity to
 * DeviceUtils.clearSessionAndRestart.
 */
package com.torravio.btg.presentation.ui.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.GigyaErrorResponse;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.presentation.ui.widgets.CustomDialogProgressIndicator;
import com.torravio.btg.presentation.ui.widgets.CustomDialogSearch;
import com.torravio.kbase.presentation.ui.KActivityBasePresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.ActivityPresenter;
import unnamed.ApiBase;
import unnamed.BaseKFragment;
import unnamed.ColorTools;
import unnamed.ContentImageLoader;
import unnamed.DeviceUtils;
import unnamed.MvpPresenter;
import unnamed.MvpView;
import unnamed.PreferenceStore;
import unnamed.ProfileApi;
import unnamed.ProfileManager;

public abstract class BaseActivityWithPresenter<V extends MvpView, P extends MvpPresenter<V>> extends KActivityBasePresenter<V, P> {
  /**
   * Set through setToolbar; setBackgroundColorAlpha skips it while it is null.
   */
  public Toolbar toolBar;
  /**
   * Assigned through setTabLayout; setBackgroundColorAlpha leaves it alone while it is null.
   */
  public TabLayout tabLayout;
  public InputMethodManager inputMethodManager;
  public CustomDialogProgressIndicator progressIndicator;
  public CustomDialogSearch searchDialog;
  public ActivityPresenter navigator;
  /**
   * Binding made in onCreate and released in onDestroy.
   */
  public Unbinder unbinder;

  public TabLayout getTabLayout() {
    return tabLayout;
  }

  public void setTabLayout(TabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs before setContentView so inflated text uses a font scale of 1.0.
    resetFontScale();

    setContentView(getLayoutId());
    // Must come after setContentView, because ButterKnife finds the views in the inflated content.
    unbinder = ButterKnife.bind(this);

    progressIndicator = new CustomDialogProgressIndicator(this);
    searchDialog = new CustomDialogSearch(this);

    inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

    // Bound views are ready for initViews; onViewReady is called last, after the login call has
    // been issued when one is needed.
    initViews();
    if (isLoginRequired()) {
      loginToGigya();
    }
    onViewReady(savedInstanceState);
  }

  // Keeps text at the default size regardless of the system font scale.
  private void resetFontScale() {
    Configuration configuration = getResources().getConfiguration();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // Only this freshly filled copy of the display metrics is edited and passed to
    // updateConfiguration.
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    float scale = 1.0f;
    float expectedScaledDensity = scale * displayMetrics.density;

    // Example: density 3.0 with system font scale 1.15 gives scaledDensity 3.45, not the expected
    // 3.0, so fontScale becomes 1.0 and scaledDensity 3.0; matching values leave the resources
    // untouched.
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

    // Repeated on each resume so a font scale changed while paused is overridden again.
    resetFontScale();
  }

  /**
   * True makes onCreate call loginToGigya once.
   */
  public abstract boolean isLoginRequired();

  @Override
  public abstract int getLayoutId();

  @Override
  public abstract void initViews();

  public abstract void onViewReady(Bundle savedInstanceState);

  public ActivityPresenter getNavigator() {
    return navigator;
  }

  public void setToolbar(Toolbar toolbar) {
    this.toolBar = toolbar;
    setSupportActionBar(toolBar);
  }

  public void setTitleText(String title) {
    setTitle(title);
  }

  /**
   * Requires onCreate to have run, since inputMethodManager is set there. Showing toggles input
   * forcibly through the view's application window token; hiding uses the view's own window token.
   */
  public void toggleKeyboard(View view, boolean shouldPresent) {
    if (shouldPresent) {
      inputMethodManager.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    } else {
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public void showProgressIndicator() {
    if (progressIndicator != null && !progressIndicator.isShowing()) progressIndicator.show();
  }

  public void hideProgressIndicator() {
    if (progressIndicator != null && progressIndicator.isShowing()) progressIndicator.dismiss();
  }

  public void showSearchDialog() {
    if (searchDialog != null && !searchDialog.isShowing()) searchDialog.show();
  }

  public void setBackgroundColorAlpha(int alpha) {
    // Toolbar and tab bar both get black with the same alpha from ColorTools.withAlpha.
    if (toolBar != null) toolBar.setBackgroundColor(ColorTools.withAlpha(Color.BLACK, alpha));
    if (tabLayout != null) tabLayout.setBackgroundColor(ColorTools.withAlpha(Color.BLACK, alpha));
  }

  public void setDisplayHomeAsUp(boolean show) {
    // Needs an action bar, for example one set by setToolbar, because getSupportActionBar returns
    // null otherwise; the Up icon becomes the white back drawable.
    getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
  }

  @Override
  public void onBackPressed() {
    // Only the first BaseKFragment in the list receives the back press, and the default behaviour
    // is then skipped; a null list, or one with no BaseKFragment, falls back to the default.
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

    if (fragmentList != null) {

      boolean survived = false;
      for (Fragment frag : fragmentList) {
        if (frag instanceof BaseKFragment) {
          BaseKFragment baseKFragment = (BaseKFragment) frag;
          baseKFragment.onBackPressed();
          survived = true;
          break;
        }
      }

      if (!survived) {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Releases the view bindings after the superclass teardown.
    if (unbinder != null) unbinder.unbind();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case android.R.id.home:
        // The Up item is consumed by the navigator; other items use the default handling.
        navigator.popOrFinish(this);
        return true;
      default: return super.onOptionsItemSelected(item);
    }
  }

  public void loginToGigya() {
    // Skipped unless the stored LOGIN flag is true; the stored user and password default to null.
    if (PreferenceStore.get(boolean.class, "LOGIN", false)) {
      ProfileApi.login(PreferenceStore.get(String.class, "GIGYA_USER", null),
              PreferenceStore.get(String.class, "GIGYA_PASS", null),
              new ApiBase.ApiCallback() {
                @Override public void onFailure(Object result, Throwable exception, long requestId) {

                  // Acts only on a GigyaErrorResponse with a non-null code, which also keeps the
                  // Integer comparisons from unboxing null. A code from 400020 up to 400029, or
                  // one of the six listed values, calls DeviceUtils.clearSessionAndRestart with
                  // this activity; 400020 does, 400030 does not.
                  if (result instanceof GigyaErrorResponse) {
                    GigyaErrorResponse errorResponse = (GigyaErrorResponse) result;
                    if (errorResponse.getErrorCode() != null) {
                      if (errorResponse.getErrorCode() >= 400020 && errorResponse.getErrorCode() < 400030) {
                        DeviceUtils.clearSessionAndRestart(BaseActivityWithPresenter.this);
                      } else if (errorResponse.getErrorCode() == 403041 || errorResponse.getErrorCode() == 401030
                              || errorResponse.getErrorCode() == 403007 || errorResponse.getErrorCode() == 403005 || errorResponse.getErrorCode() == 403042 || errorResponse.getErrorCode() == 403120) {
                        DeviceUtils.clearSessionAndRestart(BaseActivityWithPresenter.this);
                      }
                    }
                  }
                }

                @Override public void onSuccess(Object result, long requestId) {
                  // A non-null result is stored under GIGYA before the selected profile is
                  // checked.
                  UserGigya userGigya = (UserGigya) result;

                  if (result != null) {
                    PreferenceStore.put("GIGYA", userGigya, true);
                  }

                  // A selected profile absent from the list triggers saveProfilesAndNavigate.
                  // Otherwise the selection is cleared when the image loader is available, the
                  // toolbox id is not the text null (in any letter case), and the loader does not
                  // contain it.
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
                  // Applies the same code checks and outcome as onFailure.
                  if (result instanceof GigyaErrorResponse) {
                    GigyaErrorResponse errorResponse = (GigyaErrorResponse) result;
                    if (errorResponse.getErrorCode() != null) {
                      if (errorResponse.getErrorCode() >= 400020 && errorResponse.getErrorCode() < 400030) {
                        DeviceUtils.clearSessionAndRestart(BaseActivityWithPresenter.this);
                      } else if (errorResponse.getErrorCode() == 403041 || errorResponse.getErrorCode() == 401030
                              || errorResponse.getErrorCode() == 403007 || errorResponse.getErrorCode() == 403005 || errorResponse.getErrorCode() == 403042 || errorResponse.getErrorCode() == 403120) {
                        DeviceUtils.clearSessionAndRestart(BaseActivityWithPresenter.this);
                      }
                    }
                  }
                }
              });
    }
  }
}
