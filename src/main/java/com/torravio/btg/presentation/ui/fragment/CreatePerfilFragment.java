/*
 * Builds a profile from an avatar picked in a pager and a typed name, then creates, edits or
 * deletes a user profile according to the mode held in bundleType. In mode 0 the flow ends by
 * launching the main activity, in mode 1 it saves and closes (or restarts profile selection after
 * a delete), and in mode 2 it closes. The Skip/Delete and Ready clicks run the validator, then
 * either call the profile API directly or go through presenter toolbox calls whose callbacks
 * (showToolbox, showDetails, onToolboxDeleted) continue into saveProfile, syncProfiles or
 * deleteProfile. profilesBody is built before each network call and read afterwards by
 * syncProfiles and saveSession, and the toolboxes list is reloaded on each click and then changed
 * and persisted by those callbacks.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.Data;
import com.torravio.btg.data.model.Gigya.GigyaErrorResponse;
import com.torravio.btg.data.model.Gigya.UpdateProfilesRequesBody;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolboxItem;
import com.torravio.btg.presentation.ui.activity.SelectPerfilActivity;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiBase;
import unnamed.ContentImageLoader;
import unnamed.DeviceUtils;
import unnamed.NameInputFilter;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileApi;
import unnamed.ProfileManager;
import unnamed.ProfilePagerAdapter;
import unnamed.ToolboxPresenter;

public class CreatePerfilFragment extends
    PlayerBaseFragment<ToolboxPresenter.ToolboxView, ToolboxPresenter>
    implements ToolboxPresenter.ToolboxView, Validator.ValidationListener {

  /**
   * Argument key under which newInstance stores the mode and setupViews reads it back.
   */
  private static final String BUNDLE_TYPE_CREATE = "BUNDLE_TYPE_CREATE";
  /**
   * Static, so it is shared by every instance. newInstance assigns it only when the element is an
   * Asset, and otherwise the earlier value stays. launchMainActivity passes it to the main
   * activity as EXTRA_ELEMENT.
   */
  public static Asset selectedAsset;

  @BindView(R.id.toolbar) public Toolbar mToolbar;

  @BindView(R.id.viewpager) public ViewPager mViewPager;
  @BindView(R.id.linear_bottom) public LinearLayout mLinearBottom;
  @BindView(R.id.tv_name) public TextView mTextViewName;
  /**
   * NotEmpty (sequence 1) runs before Length (sequence 2), so a blank name reports the empty
   * message rather than the length one. The upper bound of 20 is enforced while typing by the
   * LengthFilter in setupViews, not by this rule.
   */
  @Length(sequence = 2, min = 2, messageResId = R.string.error_min_20)
  @NotEmpty(sequence = 1, messageResId = R.string.error_create_perfil_isEmpty, trim = true)
  @BindView(R.id.et_name) public EditText mEditTextName;
  @BindView(R.id.tv_skip_delete) public TextView mTextViewSkipDelete;
  @BindView(R.id.tv_ready) public TextView mTextViewReady;

  /**
   * Static mode flag that setupViews copies from the arguments: 0, 1 and 2 each pick their own
   * labels and flows, and any other value leaves the labels and actions unchanged.
   */
  public static int bundleType;
  public ProfilePagerAdapter pagerAdapter;
  public Validator validator;
  /**
   * Request body built just before a network call. syncProfiles sends it, and saveSession copies
   * its profile strings into the stored user data, so it must be set before either runs.
   */
  public UpdateProfilesRequesBody profilesBody;
  /**
   * Refilled from ContentImageLoader on each Skip/Delete or Ready click. The presenter callbacks
   * then add, replace or remove entries and persist the list under TOOLBOX_PROFILES.
   */
  public List<ProfileToolbox> toolboxes;
  /**
   * Set only after a successful delete, so the saveSession call that follows does not store the
   * removed profile's index as the selected profile in mode 1.
   */
  public boolean skipSave = false;

  /**
   * Packs the mode into the arguments. The element is not put in the bundle; it is only kept in
   * the static selectedAsset when it is an Asset.
   */
  public static CreatePerfilFragment newInstance(int type, Object element) {
    Bundle bundle = new Bundle();
    bundle.putInt(BUNDLE_TYPE_CREATE, type);
    if (element instanceof Asset) {
      selectedAsset = (Asset) element;
    }
    CreatePerfilFragment f = new CreatePerfilFragment();
    f.setArguments(bundle);
    return f;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_create_perfil;
  }

  @Override
  public void setupViews() {
    // NameInputFilter plus a 20-character cap on the name field.
    mEditTextName.setFilters(
        new InputFilter[] { new NameInputFilter(), new InputFilter.LengthFilter(20) });
    // Bundle.getInt returns 0 when the key is missing, which would select mode 0.
    bundleType = getArguments().getInt(BUNDLE_TYPE_CREATE);
    mTextViewName.setPaintFlags(mTextViewName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    validator = new Validator(this);
    validator.setValidationListener(this);

    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

    // Worked example: a phone 1080 px wide gives 1080 / 4 = 270, and 270 * 2 = 540. A tablet 1600
    // px tall gives 400 * 4.2 = 1680. The integer division happens before the multiply, so 1081 px
    // also gives 540.
    int pageMargin;
    if (DeviceUtils.isTablet()) {
      pageMargin = (int) ((dm.heightPixels / 4) * 4.2);
    } else {
      pageMargin = (int) ((dm.widthPixels / 4) * 2);
    }
    // Negative margin lets the neighbouring avatar pages show beside the current one
    mViewPager.setPageMargin(-pageMargin);

    // The adapter has to be set before loadProfileToFields calls setCurrentItem, because ViewPager
    // ignores setCurrentItem while it has no adapter.
    setupViewPager();

    if (bundleType == 0) {
      mTextViewSkipDelete.setText(R.string.select_perfil_skip);
      mTextViewReady.setText(R.string.select_perfil_ready);
    } else if (bundleType == 1) {
      mTextViewSkipDelete.setText(R.string.select_perfil_delete);
      mTextViewReady.setText(R.string.select_perfil_save);
      // Only in edit mode are the name and avatar pre-filled from the selected profile.
      loadProfileToFields();

      ((BaseActivity) getActivity()).setToolbar(mToolbar);
      ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.toolbar_nothing);
      mToolbar.setNavigationIcon(R.drawable.ic_close_white);
      mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          close();
        }
      });
    } else if (bundleType == 2) {
      mTextViewSkipDelete.setText(R.string.select_perfil_cancel);
      mTextViewReady.setText(R.string.select_perfil_save);
    }
  }

  public final void close() {
    getBasePresenter().popOrFinish(getActivity());
  }

  /**
   * Swaps the read-only label for the editor, focuses it and opens the keyboard.
   * onEditorActionName reverses this swap.
   */
  @OnClick(R.id.tv_name) public void onClickName() {
    mTextViewName.setVisibility(View.INVISIBLE);
    mEditTextName.setVisibility(View.VISIBLE);
    mEditTextName.requestFocusFromTouch();
    // The cursor goes to the trimmed length. For "Ana" that is 3, which puts it at the end of the
    // text.
    mEditTextName.setSelection(mEditTextName.getText().toString().trim().length());
    toggleKeyboard(mEditTextName, true);
  }

  /**
   * The meaning of the left button depends on the mode: in mode 0 it creates a default profile, in
   * mode 1 it deletes the selected profile, and in mode 2 it cancels. When no toolbox list is
   * available, the branch below skips every presenter call and goes straight to the profile API.
   */
  @OnClick(R.id.tv_skip_delete) public void onClickSkip() {
    toolboxes = ContentImageLoader.getToolboxProfiles();
    if (toolboxes != null && toolboxes.size() > 0) {
      if (bundleType == 0) {
        showTwoButtonDialog(getString(R.string.select_perfil_default),
            R.string.dialogs_create, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                // A default profile is tied to the first toolbox. The request body is kept for
                // syncProfiles, which runs in showDetails once the presenter answers.
                profilesBody = ProfileManager.createDefaultProfileRequest(toolboxes.get(0).getId());
                presenter.updateToolboxProfile(toolboxes.get(0).getId(),
                    new ProfileToolboxItem(getActivity().getString(R.string.select_perfil_name),
                        "4"));
              }
            }, R.string.dialogs_cancel, null);
      } else if (bundleType == 1) {
        // A root profile is never offered for deletion; the user gets an error dialog instead.
        final UserProfile profile = ProfileManager.loadSelectedProfile();
        if (!profile.isRoot()) {
          showTwoButtonDialog(getString(R.string.select_perfil_remove),
              R.string.dialogs_delete, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                  // "null" here is the text stored as a toolbox id when a profile has no toolbox,
                  // so it is compared as a string. Only when a real id is stored does the toolbox
                  // get removed first; deletion then continues in onToolboxDeleted().
                  if (!profile.getToolboxId().equalsIgnoreCase("null")) {
                    presenter.deleteToolboxProfile(profile.getToolboxId());
                  } else {
                    showLoading();
                    deleteProfile();
                  }
                }
              }, R.string.dialogs_cancel, null);
        } else {
          showMessageDialog(getString(R.string.error_create_perfil_delete_root));
        }
      } else if (bundleType == 2) {
        close();
      }
    } else {
      // With no toolboxes, the profile is created or deleted with no toolbox step.
      if (bundleType == 0) {
        showTwoButtonDialog(getString(R.string.select_perfil_default),
            R.string.dialogs_create, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                // The default profile is stored with the text "null" as its toolbox id.
                // syncProfiles then finishes by launching the main activity.
                profilesBody = ProfileManager.createDefaultProfileRequest("null");
                showLoading();
                syncProfiles();
              }
            }, R.string.dialogs_cancel, null);
      } else if (bundleType == 1) {
        if (!ProfileManager.loadSelectedProfile().isRoot()) {
          showTwoButtonDialog(getString(R.string.select_perfil_remove),
              R.string.dialogs_delete, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                  showLoading();
                  deleteProfile();
                }
              }, R.string.dialogs_cancel, null);
        } else {
          showMessageDialog(getString(R.string.error_create_perfil_delete_root));
        }
      } else if (bundleType == 2) {
        close();
      }
    }
  }

  /**
   * A one-character name is rejected here without running the validator, and the field is
   * rewritten with its trimmed form, so " a " becomes "a". Longer and empty names go through the
   * validator.
   */
  @OnClick(R.id.tv_ready) public void onClickReady() {
    if (mEditTextName.getText().toString().trim().length() == 1) {
      final String name = mEditTextName.getText().toString().trim();
      mEditTextName.setText(name);
      showErrorDialog(R.string.error_min_20);
    } else {
      // Saripaar 2.0.3 checks shown views only (it has no validateInvisibleViews), so the editor
      // that the Done action hid is shown while the validator runs.
      int visibility = mEditTextName.getVisibility();
      mEditTextName.setVisibility(View.VISIBLE);
      validator.validate();
      mEditTextName.setVisibility(visibility);
    }
  }

  /**
   * Returns true only for the Done action, so every other editor action keeps the default
   * handling.
   */
  @OnEditorAction(R.id.et_name) public boolean onEditorActionName(int actionId) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      String name = mEditTextName.getText().toString().trim();
      // A blank entry puts the placeholder back on the label and clears the field. The validator's
      // NotEmpty rule will then fail on Ready.
      if (name.isEmpty()) {
        mTextViewName.setText(R.string.select_perfil_name);
        mEditTextName.getText().clear();
      } else {
        mTextViewName.setText(name);
      }
      mTextViewName.setVisibility(View.VISIBLE);
      mEditTextName.setVisibility(View.INVISIBLE);
      toggleKeyboard(mEditTextName, false);
      return true;
    }
    return false;
  }

  /**
   * Only the first failed rule of each error is shown, and only for EditText views, so a single
   * bad name can raise one dialog per error.
   */
  @Override public void onValidationFailed(List<ValidationError> errors) {
    for (ValidationError error : errors) {
      View view = error.getView();
      String message = error.getFailedRules().get(0).getMessage(getActivity());
      if (view instanceof EditText) {
        showMessageDialog(message);
      }
    }
  }

  /**
   * Avatars are numbered from 1, so pager page 0 is stored as avatar 1. In mode 0 the new profile
   * is linked to the first toolbox, and showDetails later sends profilesBody through syncProfiles.
   */
  @Override public void onValidationSucceeded() {
    toolboxes = ContentImageLoader.getToolboxProfiles();
    if (toolboxes != null && toolboxes.size() > 0) {
      if (bundleType == 0) {
        List<UserProfile> profiles = new ArrayList<>();
        UserProfile profile = ProfileManager.createDefaultProfile();
        profile.setName(mEditTextName.getText().toString().trim());
        profile.setAvatar(mViewPager.getCurrentItem() + 1);
        profile.setToolboxId(toolboxes.get(0).getId());
        profiles.add(profile);
        profilesBody = ProfileManager.buildUpdateRequest(profiles);
        presenter.updateToolboxProfile(toolboxes.get(0).getId(),
            new ProfileToolboxItem(mEditTextName.getText().toString().trim(), "4"));
      } else if (bundleType == 1) {
        // Edit mode replaces the selected profile at its index in the full list, and the whole
        // list is sent.
        List<UserProfile> profiles = ProfileManager.getProfiles2();
        UserProfile profile = ProfileManager.loadSelectedProfile();
        profile.setName(mEditTextName.getText().toString().trim());
        profile.setAvatar(mViewPager.getCurrentItem() + 1);
        profiles.set(ProfileManager.findSelectedProfileIndex(), profile);
        profilesBody = ProfileManager.buildUpdateRequest(profiles);
        // A profile that has a real toolbox id renames that toolbox first. showDetails then runs
        // syncProfiles. A profile with "null" syncs at once.
        if (!profile.getToolboxId().equalsIgnoreCase("null")) {
          presenter.updateToolboxProfile(profile.getToolboxId(),
              new ProfileToolboxItem(mEditTextName.getText().toString().trim(), "4"));
        } else {
          showLoading();
          syncProfiles();
        }
      } else if (bundleType == 2) {
        // Mode 2 creates a new toolbox first. showToolbox then calls saveProfile with the
        // result.
        presenter.createToolboxProfile(new ProfileToolboxItem(mEditTextName.getText().toString().trim(), "4"));
      }
    } else {
      if (bundleType == 0) {
        List<UserProfile> profiles = new ArrayList<>();
        UserProfile profile = ProfileManager.createDefaultProfile();
        profile.setName(mEditTextName.getText().toString().trim());
        profile.setAvatar(mViewPager.getCurrentItem() + 1);
        profile.setToolboxId("null");
        profiles.add(profile);
        profilesBody = ProfileManager.buildUpdateRequest(profiles);
        showLoading();
        syncProfiles();
      } else if (bundleType == 1) {
        List<UserProfile> profiles = ProfileManager.getProfiles2();
        UserProfile profile = ProfileManager.loadSelectedProfile();
        profile.setName(mEditTextName.getText().toString().trim());
        profile.setAvatar(mViewPager.getCurrentItem() + 1);
        profiles.set(ProfileManager.findSelectedProfileIndex(), profile);
        profilesBody = ProfileManager.buildUpdateRequest(profiles);
        showLoading();
        syncProfiles();
      } else if (bundleType == 2) {
        // Mode 2 with no toolboxes saves straight away with a "null" toolbox id.
        showLoading();
        saveProfile(null);
      }
    }
  }

  /**
   * Sends profilesBody. On success, mode 0 launches the main activity and mode 1 saves the session
   * and closes. Mode 2 does neither. Both error callbacks cast the object to the error response
   * type and show the message built from it.
   */
  public final void syncProfiles() {
    ProfileApi.updateProfiles(profilesBody, new ApiBase.ApiCallback() {
      @Override public void onSuccess(Object object, long requestId) {
        if (bundleType == 0) {
          launchMainActivity();
        } else if (bundleType == 1) {
          saveSession();
          close();
        }
      }

      @Override public void onError(Object object, Throwable ex, long requestId) {
        GigyaErrorResponse errorResponse = (GigyaErrorResponse) object;
        showFailure(ProfileManager.toErrorThrowable(errorResponse));
      }

      @Override public void onFailure(Object object, Throwable ex, long requestId) {
        GigyaErrorResponse errorResponse = (GigyaErrorResponse) object;
        showFailure(ProfileManager.toErrorThrowable(errorResponse));
      }
    });
  }

  /**
   * Removes the selected profile from the list. The remaining list goes into profilesBody, which
   * saveSession reads later, and into a second request. That request carries the session cookie as
   * login token and each profile as a JSON string with avatar, id, isRoot, name and toolboxId. A
   * profile whose JSON put throws is left out of the request.
   */
  public final void deleteProfile() {
    List<UserProfile> profiles = ProfileManager.getProfiles2();
    profiles.remove(ProfileManager.findSelectedProfileIndex());
    profilesBody = ProfileManager.buildUpdateRequest(profiles);

    UpdateProfilesRequesBody profilesRequesBody = new UpdateProfilesRequesBody();
    profilesRequesBody.setLoginToken(ProfileManager.getUserGigya().getSessionInfo().getCookieValue());
    profilesRequesBody.setProfiles(new ArrayList<String>());
    for (UserProfile profile : profiles) {
      JSONObject object = new JSONObject();
      try {
        object.put("avatar", profile.getAvatar());
        object.put("id", profile.getId());
        object.put("isRoot", profile.isRoot());
        object.put("name", profile.getName());
        object.put("toolboxId", profile.getToolboxId());
        profilesRequesBody.getProfiles().add(object.toString());
      } catch (JSONException e) {

      }
    }

    ProfileApi.updateProfiles(profilesRequesBody, new ApiBase.ApiCallback() {
      @Override public void onSuccess(Object object, long requestId) {
        hideLoading();
        // The flag has to be set before startSelectPerfilActivity calls saveSession. The stored
        // selected profile and its expiry are cleared, so none stays selected.
        skipSave = true;
        PreferenceStore.remove("GIGYA_PROFILE");
        PreferenceStore.remove("GIGYA_PROFILE_TIME_EXPIRE");
        startSelectPerfilActivity();
      }

      @Override public void onError(Object object, Throwable ex, long requestId) {
        hideLoading();
        GigyaErrorResponse errorResponse = (GigyaErrorResponse) object;
        showFailure(ProfileManager.toErrorThrowable(errorResponse));
      }

      @Override public void onFailure(Object object, Throwable ex, long requestId) {
        hideLoading();
        GigyaErrorResponse errorResponse = (GigyaErrorResponse) object;
        showFailure(ProfileManager.toErrorThrowable(errorResponse));
      }
    });
  }

  /**
   * Persists the session, then restarts profile selection in a cleared task, passing on the data
   * URI from the current activity's intent.
   */
  public final void startSelectPerfilActivity() {
    saveSession();
    Intent intent = new Intent(getActivity(), SelectPerfilActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    if (getActivity() != null) {
      intent.setData(getActivity().getIntent().getData());
    }
    startActivity(intent);
  }

  public final void loadProfileToFields() {
    UserProfile profile = ProfileManager.loadSelectedProfile();
    // Stored avatars are numbered from 1, so avatar 3 opens pager page 2.
    mViewPager.setCurrentItem(profile.getAvatar() - 1);
    mTextViewName.setText(profile.getName());
    mEditTextName.setText(profile.getName());
  }

  /**
   * Appends a new profile built from the field and the pager to the full list. The toolbox id
   * comes from the given toolbox, or is "null" when none is given. The list is sent in the same
   * JSON-string format as deleteProfile, and success saves and closes.
   */
  public final void saveProfile(ProfileToolbox profileToolbox) {
    List<UserProfile> profiles = ProfileManager.getProfiles2();
    UserProfile profile = ProfileManager.createDefaultProfile();
    profile.setName(mEditTextName.getText().toString().trim());
    profile.setAvatar(mViewPager.getCurrentItem() + 1);
    if (profileToolbox != null) {
      profile.setToolboxId(profileToolbox.getId());
    } else {
      profile.setToolboxId("null");
    }
    profiles.add(profile);
    profilesBody = ProfileManager.buildUpdateRequest(profiles);

    UpdateProfilesRequesBody profilesRequesBody = new UpdateProfilesRequesBody();
    profilesRequesBody.setLoginToken(ProfileManager.getUserGigya().getSessionInfo().getCookieValue());
    profilesRequesBody.setProfiles(new ArrayList<String>());
    for (UserProfile userProfile : profiles) {
      JSONObject object = new JSONObject();
      try {
        object.put("avatar", userProfile.getAvatar());
        object.put("id", userProfile.getId());
        object.put("isRoot", userProfile.isRoot());
        object.put("name", userProfile.getName());
        object.put("toolboxId", userProfile.getToolboxId());
        profilesRequesBody.getProfiles().add(object.toString());
      } catch (JSONException e) {

      }
    }

    ProfileApi.updateProfiles(profilesRequesBody, new ApiBase.ApiCallback() {
      @Override public void onSuccess(Object object, long requestId) {
        hideLoading();
        saveSession();
        close();
      }

      @Override public void onError(Object object, Throwable ex, long requestId) {
        hideLoading();
        GigyaErrorResponse errorResponse = (GigyaErrorResponse) object;
        showFailure(ProfileManager.toErrorThrowable(errorResponse));
      }

      @Override public void onFailure(Object object, Throwable ex, long requestId) {
        hideLoading();
        GigyaErrorResponse errorResponse = (GigyaErrorResponse) object;
        showFailure(ProfileManager.toErrorThrowable(errorResponse));
      }
    });
  }

  /**
   * Writes profilesBody's profile strings into the user data and persists it under GIGYA. Mode 0
   * also stores an expiry 30 days from now and the entry at index getProfiles2().size() - 1 as the
   * selected profile. Mode 1 stores the entry at the selected index unless skipSave is set. Any
   * exception in this block is caught and ignored, and the caller carries on.
   */
  public final void saveSession() {
    hideLoading();
    UserGigya userGigya = ProfileManager.getUserGigya();
    Data data = userGigya.getData();
    try {
      data.setProfiles((ArrayList<String>) profilesBody.getProfiles());
      userGigya.setData(data);

      PreferenceStore.put("GIGYA", userGigya, true);

      if (bundleType == 0) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 30);
        PreferenceStore.put("GIGYA_PROFILE_TIME_EXPIRE", calendar.getTimeInMillis(), true);
        PreferenceStore.put("GIGYA_PROFILE",
            userGigya.getData().getProfiles().get(ProfileManager.getProfiles2().size() - 1), true);
      } else if (bundleType == 1 && !skipSave) {
        PreferenceStore.put("GIGYA_PROFILE",
            userGigya.getData().getProfiles().get(ProfileManager.findSelectedProfileIndex()), true);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Opens the main activity by class name as a fresh launcher task, carrying selectedAsset and the
   * incoming data URI, after saving the session.
   */
  public final void launchMainActivity() {
    saveSession();
    Intent intent = new Intent();
    intent.setClassName(getActivity(), "com.torravio.btg.presentation.ui.activity.MainActivity");
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setAction(Intent.ACTION_MAIN);
    intent.putExtra("EXTRA_ELEMENT", selectedAsset);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    if (getActivity() != null) {
      intent.setData(getActivity().getIntent().getData());
    }
    startActivity(intent);
  }

  /**
   * The adapter also listens for page changes. The offscreen limit equals the number of avatars,
   * so every avatar page stays created.
   */
  public final void setupViewPager() {
    pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(), ProfileManager.getAvatarResources());
    mViewPager.setAdapter(pagerAdapter);
    mViewPager.addOnPageChangeListener(pagerAdapter);
    mViewPager.setOffscreenPageLimit(ProfileManager.getAvatarResources().length);
  }

  @Override public void setLoading(boolean loading) {
    if (loading) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  /**
   * ConnectException is handled silently apart from hiding the loader. Any other error shows its
   * message, or the generic text when the throwable or its message is null.
   */
  @Override public void showFailure(Throwable e) {
    hideLoading();
    if (!(e instanceof ConnectException)) {
      showMessageDialog(
          (e != null && e.getMessage() != null) ? e.getMessage() : getString(R.string.error_unexpected_error));
    }
  }

  /**
   * Presenter result of createToolboxProfile in mode 2. A new toolbox is appended, persisted, and
   * its id is used for the profile. A null result still saves the profile with a "null" toolbox
   * id.
   */
  @Override public void showToolbox(ProfileToolbox profileToolbox) {
    if (profileToolbox != null) {
      toolboxes.add(profileToolbox);
      PreferenceStore.put("TOOLBOX_PROFILES", toolboxes, true);
      saveProfile(profileToolbox);
    } else {
      saveProfile(null);
    }
  }

  /**
   * Presenter result of updateToolboxProfile. The toolbox at the selected profile's index is
   * replaced, which requires the toolbox list to follow the same order as the profile list.
   * syncProfiles runs even when the result is null.
   */
  @Override public void showDetails(ProfileToolbox profileToolbox) {
    if (profileToolbox != null) {
      toolboxes.set(ProfileManager.findSelectedProfileIndex(), profileToolbox);
      PreferenceStore.put("TOOLBOX_PROFILES", toolboxes, true);
    }
    syncProfiles();
  }

  @Override public void onToolboxDeleted() {
    // Removes the toolbox at the selected profile's index, persists the list, then continues with
    // deleteProfile.
    ProfileToolbox toolbox = toolboxes.get(ProfileManager.findSelectedProfileIndex());
    toolboxes.remove(toolbox);
    PreferenceStore.put("TOOLBOX_PROFILES", toolboxes, true);
    deleteProfile();
  }

  /**
   * Returns a new ToolboxPresenter on every call; its results come back through the ToolboxView
   * methods above.
   */
  @Override public ToolboxPresenter createPresenter() {
    return new ToolboxPresenter();
  }
}
