/*
 * Lets the user pick a profile from a paged carousel and then restarts the main screen with that
 * profile. newInstance records the asset to open in a static field shared by every instance.
 * setupViews reads the showAdd flag and computes the negative page margin, and onResume rebuilds
 * the pager from ProfileManager's profiles, adding a null slot for creating a new one. Page
 * changes update the name label. onProfileSelected saves the chosen profile with a 30-day expiry,
 * then launches the main activity in a new task that carries the asset and the incoming intent
 * data.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.activity.CreatePerfilActivity;
import com.torravio.btg.presentation.ui.base.BaseActivity;

import java.util.Calendar;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.ProfilePagerAdapter;
import unnamed.SelectPerfilPresenter;

public class SelectPerfilFragment
    extends PlayerBaseFragment<SelectPerfilPresenter.SelectPerfilView, SelectPerfilPresenter>
    implements SelectPerfilPresenter.SelectPerfilView {

  @BindView(R.id.toolbar) public Toolbar mToolbar;
  @BindView(R.id.img_bg) public ImageView mImageViewBg;
  @BindView(R.id.viewpager) public ViewPager mViewPager;
  @BindView(R.id.tv_name) public TextView mTextViewName;

  public ProfilePagerAdapter profileAdapter;

  /**
   * Read from the arguments in setupViews. When true, a null add-profile slot is appended and the
   * toolbar gets a close button.
   */
  public boolean showAdd;
  /**
   * Pager contents, which may end in a null entry that stands for the create-profile page.
   */
  public List<UserProfile> profiles;
  /**
   * Index into the list returned by ProfileManager.getProfiles2; saveSelectedProfile reads the
   * profile at this index.
   */
  public int selectedIndex;

  /**
   * Static, so the most recent newInstance call decides what any instance passes on as
   * EXTRA_ELEMENT.
   */
  public static Asset selectedAsset;

  public static SelectPerfilFragment newInstance(boolean showAdd, Object object) {
    Bundle args = new Bundle();
    args.putBoolean("BUNDLE_SHOW_ADD", showAdd);
    // Objects that are not an Asset clear selectedAsset.
    if (object instanceof Asset) {
      selectedAsset = (Asset)object;
    } else {
      selectedAsset = null;
    }

    SelectPerfilFragment fragment = new SelectPerfilFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_select_perfil;
  }

  @Override public SelectPerfilPresenter createPresenter() {
    return new SelectPerfilPresenter();
  }

  @Override public void setupViews() {
    showAdd = getArguments().getBoolean("BUNDLE_SHOW_ADD", false);

    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

    // The negative margin makes neighbouring pages overlap the current one. On a tablet,
    // heightPixels 1200 gives 1200/4 = 300 by integer division, times 4.2 = 1260. On a phone,
    // widthPixels 1080 gives 270 * 2 = 540.
    int margin = (DeviceUtils.isTablet())
        ? (int) ((metrics.heightPixels / 4) * 4.2)
        : (metrics.widthPixels / 4) * 2;

    mViewPager.setPageMargin(-margin);

    if (DeviceUtils.isLandscape()) {
      if (mToolbar != null) {
        mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
      }
    }

    // getActivity is cast to BaseActivity, so when showAdd is set the host activity must be one.
    if (showAdd) {
      ((BaseActivity) getActivity()).setToolbar(mToolbar);
      ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.toolbar_nothing);
      mToolbar.setNavigationIcon(R.drawable.ic_close_white);
      mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          goBack();
        }
      });
    }
  }

  //_ EVENTOS

  public void goBack() {
    presenter.navigateBack(getActivity());
  }

  //_ ------------------------------------------------------------------
  //_ METODOS DE LA INTERFACE SelectPerfilView
  //_ ------------------------------------------------------------------

  @Override public void openCreateProfile() {
    Intent intent = new Intent(getActivity(), CreatePerfilActivity.class);
    // The create-profile screen gets type 2 and the same data URI this activity was started with.
    intent.putExtra("BUNDLE_TYPE_CREATE", 2);

    if (getActivity() != null) {
      intent.setData(getActivity().getIntent().getData());
    }
    startActivity(intent);
  }

  @Override public void onProfileSelected(int index) {
    selectedIndex = index;
    openMainScreen();
  }

  //_ ------------------------------------------------------------------
  //_ METODOS AUXILIARES
  //_ ------------------------------------------------------------------

  @Override public void onResume() {
    super.onResume();
    // The pager is rebuilt on every resume, so it always reflects the profile list at that moment.
    setupProfilePager();
  }

  public final void saveSelectedProfile() {
    showLoading();

    // The profile list is fetched again here instead of reusing the pager's list, and
    // selectedIndex indexes into this fresh list.
    List<UserProfile> profiles = ProfileManager.getProfiles2();

    Calendar calendar = Calendar.getInstance();
    // The expiry is stored as epoch milliseconds, 30 days from now.
    calendar.add(Calendar.DATE, 30);
    PreferenceStore.put("GIGYA_PROFILE_TIME_EXPIRE", calendar.getTimeInMillis(), true);
    UserProfile userProfile = profiles.get(selectedIndex);
    PreferenceStore.put("GIGYA_PROFILE", DeviceUtils.toJson(userProfile), true);
  }

  public void openMainScreen() {
    saveSelectedProfile();

    Intent intent = new Intent();
    intent.setClassName(getActivity(), "com.torravio.btg.presentation.ui.activity.MainActivity");
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setAction(Intent.ACTION_MAIN);
    intent.putExtra("EXTRA_ELEMENT", selectedAsset);
    // NEW_TASK together with CLEAR_TASK removes the activities of the existing task, so the main
    // activity becomes the root of a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    if (getActivity() != null) {
      intent.setData(getActivity().getIntent().getData());
    }
    startActivity(intent);
  }

  public final void setupProfilePager() {
    profiles = ProfileManager.getProfiles2();
    if (showAdd) {
      // The null entry becomes the add-profile page.
      profiles.add(null);
    }

    int num = profiles.size();
    // At most one entry is dropped, always the last. Five profiles plus the add slot make six
    // entries and lose the add slot; four profiles keep it at five entries.
    if (num > 5) {
      profiles.remove(num-1);
    }

    profileAdapter = new ProfilePagerAdapter(getChildFragmentManager(), profiles, this);
    mViewPager.setAdapter(profileAdapter);
    mViewPager.addOnPageChangeListener(profileAdapter);
    // Keeps every page alive offscreen.
    mViewPager.setOffscreenPageLimit(profiles.size());

    // The label is set for the first page here because the pager does not report the initial page
    // as a selection.
    onPageSelected(0);
  }

  @Override public void onPageSelected(int page) {
    UserProfile profile = profiles.get(page);
    // A null entry shows the new-profile text in blue; a real profile shows its name in gray.
    if (profile != null) {
      mTextViewName.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_get_in));
      mTextViewName.setText(profile.getName());
    } else {
      mTextViewName.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
      mTextViewName.setText(R.string.select_perfil_new);
    }
  }
}
