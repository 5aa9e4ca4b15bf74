/*
 * Abstract base for activities. onCreate pins the font scale to 1.0, inflates the layout from
 * getLayoutId and binds views with ButterKnife. It then builds the progress and search dialogs and
 * the input method manager, and finally calls initViews, loginToGigya when isLoginRequired is
 * true, and onViewReady, in that order. Subclasses supply the four abstract hooks and may call
 * setToolbar to install the action bar that the toolbar helpers act on. Back presses go to the
 * first BaseKFragment held by the fragment manager. Some login error codes hand the activity to
 * DeviceUtils.clearSessionAndRestart.
 */
package com.torravio.btg.presentation.ui.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.ActivityPresenter;
import unnamed.ApiBase;
import unnamed.BaseKFragment;
import unnamed.ColorTools;
import unnamed.ContentImageLoader;
import unnamed.ContextColors;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileApi;
import unnamed.ProfileManager;

public abstract class BaseActivity extends AppCompatActivity {
  /**
   * Set through setToolbar; setToolbarColor and setBackgroundColorAlpha do nothing while it is
   * null.
   */
  public Toolbar toolBar;
  /**
   * Returned by getTabLayout and tinted by setBackgroundColorAlpha, which skips it while it is
   * null.
   */
  public TabLayout tabLayout;
  public InputMethodManager inputMethodManager;
  public CustomDialogProgressIndicator progressIndicator;
  public CustomDialogSearch searchDialog;
  public ActivityPresenter navigator;
  /**
   * Holds the ButterKnife binding made in onCreate so onDestroy can release it.
   */
  public Unbinder unbinder;

  public TabLayout getTabLayout() {
    return tabLayout;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs before setContentView so the layout is inflated with a font scale of 1.0.
    resetFontScale();

    setContentView(getLayoutId());
    // Binding has to follow setContentView, because ButterKnife looks the views up in the inflated
    // content.
    unbinder = ButterKnife.bind(this);

    progressIndicator = new CustomDialogProgressIndicator(this);
    searchDialog = new CustomDialogSearch(this);

    inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

    // initViews runs after binding, so it can use bound views; onViewReady runs last, after any
    // login call has been issued.
    initViews();
    if (isLoginRequired()) {
      loginToGigya();
    }
    onViewReady(savedInstanceState);
  }

  // Keeps text at the default size regardless of the system font scale.
  public final void resetFontScale() {
    Configuration configuration = getResources().getConfiguration();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // Fills a fresh DisplayMetrics from the default display; only this copy is changed and then
    // passed to updateConfiguration.
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    float scale = 1.0f;
    float expectedScaledDensity = scale * displayMetrics.density;

    // Exact float comparison. Example: density 2.75 with a system font scale of 1.3 gives
    // scaledDensity 3.575, while expected is 1.0 × 2.75 = 2.75, so both values are reset and the
    // resources updated; when both already match, nothing is written.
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

    // Reapplied on each resume, so a font scale changed while the activity was in the background
    // is overridden again.
    resetFontScale();
  }

  /**
   * Read once in onCreate; true makes onCreate call loginToGigya.
   */
  public abstract boolean isLoginRequired();

  public abstract int getLayoutId();

  public abstract void initViews();

  public abstract void onViewReady(Bundle savedInstanceState);

  public void setToolbarColor(int colorResId) {
    if (toolBar != null) toolBar.setBackgroundColor(ContextColors.getColor(this, colorResId));
  }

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
    // Both bars get black with the alpha applied by ColorTools.withAlpha, so they always match.
    if (toolBar != null) toolBar.setBackgroundColor(ColorTools.withAlpha(Color.BLACK, alpha));
    if (tabLayout != null) tabLayout.setBackgroundColor(ColorTools.withAlpha(Color.BLACK, alpha));
  }

  public void setDisplayHomeAsUp(boolean show) {
    // Needs an action bar, such as one installed by setToolbar, because getSupportActionBar
    // returns null without one; the white back drawable replaces the default Up icon.
    getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
  }

  @Override
  public void onBackPressed() {
    // Only the first BaseKFragment found receives the back press, and the default handling is then
    // skipped; with no such fragment, or a null list, the default back behaviour runs.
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

    // After the superclass teardown, releases the bindings and cancels any dialog still showing.
    if (unbinder != null) unbinder.unbind();
    if (searchDialog != null && searchDialog.isShowing()) searchDialog.cancel();
    if (progressIndicator != null && progressIndicator.isShowing()) progressIndicator.cancel();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case android.R.id.home:
        // The Up item is handed to the navigator and consumed; every other item keeps the default
        // handling.
        navigator.popOrFinish(this);
        return true;
      default: return super.onOptionsItemSelected(item);
    }
  }

  public void loginToGigya() {
    // Does nothing unless the stored LOGIN flag is true; the user and password are read from
    // PreferenceStore and default to null.
    if (PreferenceStore.get(boolean.class, "LOGIN", false)) {
      ProfileApi.login(PreferenceStore.get(String.class, "GIGYA_USER", null),
              PreferenceStore.get(String.class, "GIGYA_PASS", null),
              new ApiBase.ApiCallback() {
                @Override public void onFailure(Object result, Throwable exception, long requestId) {

                  // Only a GigyaErrorResponse with a non-null code is acted on; the null check
                  // also guards the Integer unboxing in the comparisons. Codes 400020 to 400029,
                  // or one of the six listed codes, pass this activity to
                  // DeviceUtils.clearSessionAndRestart. For example, 400025 and 403041 do, and
                  // 400030 does not; any other result is ignored.
                  if (result instanceof GigyaErrorResponse) {
                    GigyaErrorResponse errorResponse = (GigyaErrorResponse) result;
                    if (errorResponse.getErrorCode() != null) {
                      if (errorResponse.getErrorCode() >= 400020 && errorResponse.getErrorCode() < 400030) {
                        DeviceUtils.clearSessionAndRestart(BaseActivity.this);
                      } else if (errorResponse.getErrorCode() == 403041 || errorResponse.getErrorCode() == 401030
                              || errorResponse.getErrorCode() == 403007 || errorResponse.getErrorCode() == 403005 || errorResponse.getErrorCode() == 403042 || errorResponse.getErrorCode() == 403120) {
                        DeviceUtils.clearSessionAndRestart(BaseActivity.this);
                      }
                    }
                  }
                }

                @Override public void onSuccess(Object result, long requestId) {
                  // The user is stored under GIGYA only when the result is non-null.
                  UserGigya userGigya = (UserGigya) result;

                  if (result != null) {
                    PreferenceStore.put("GIGYA", userGigya, true);
                  }

                  // If the selected profile is not in the profile list, the profiles are saved and
                  // navigation follows. Otherwise the selection is cleared when the image loader
                  // is available, the toolbox id is not the text null (in any letter case), and
                  // the loader lacks that id.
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
                        DeviceUtils.clearSessionAndRestart(BaseActivity.this);
                      } else if (errorResponse.getErrorCode() == 403041 || errorResponse.getErrorCode() == 401030
                              || errorResponse.getErrorCode() == 403007 || errorResponse.getErrorCode() == 403005 || errorResponse.getErrorCode() == 403042 || errorResponse.getErrorCode() == 403120) {
                        DeviceUtils.clearSessionAndRestart(BaseActivity.this);
                      }
                    }
                  }
                }
              });
    }
  }
}
