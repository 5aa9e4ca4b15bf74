/*
 * Shows the selected profile's avatar, name and account type, with two tabs below that swap child
 * fragments into the container. On each resume it first asks the presenter for toolbox profile
 * registration when the selected profile's toolbox id is the text "null", then redraws the profile
 * header. The presenter reports back through the View callbacks. onProfileSaved stores the profile
 * locally, writes it into the profile list at the selected index and sends the whole list to
 * ProfileApi, and every outcome of that request ends the loading state. The edit and change clicks
 * open the profile creation and profile selection screens.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolboxItem;
import com.torravio.btg.presentation.ui.activity.CreatePerfilActivity;
import com.torravio.btg.presentation.ui.activity.SelectPerfilActivity;
import com.google.android.material.tabs.TabLayout;

import java.net.ConnectException;
import java.util.List;

import unnamed.AccountPresenter;
import unnamed.ApiBase;
import unnamed.BaseScreenFragment;
import unnamed.ContentImageLoader;
import unnamed.DeviceUtils;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileApi;
import unnamed.ProfileManager;

public class AccountFragment extends PlayerBaseFragment<AccountPresenter.View, AccountPresenter>
    implements AccountPresenter.View {

    @BindView(R.id.img_user)
    public ImageView mImageViewUser;
    @BindView(R.id.img_edit)
    public ImageView mImageViewEdit;
    @BindView(R.id.img_change)
    public ImageView mImageViewChange;

    @BindView(R.id.tv_name)
    public TextView mTextViewName;
    @BindView(R.id.tv_type)
    public TextView mTextViewType;

    @BindView(R.id.tablayout)
    public TabLayout mTabLayout;

    @BindView(R.id.container)
    public FrameLayout mContainer;


    public UserProfile currentProfile;

    public static AccountFragment newInstance() {
        Bundle args = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onError(Throwable e) {
        // hideLoading is called here the way setLoading(false) calls it, so an error ends the
        // loading state. Connection errors skip the snackbar.
        hideLoading();
        if (!(e instanceof ConnectException)) {
            showErrorSnackbar(e.getMessage());
        }
    }

    @Override
    public void onProfileSaved(UserProfile profile) {
        // The profile is persisted as JSON under a fixed preference key before the remote update,
        // so local storage already holds it even if the request fails.
        PreferenceStore.put("GIGYA_PROFILE", DeviceUtils.toJson(profile), true);

        List<UserProfile> profiles = ProfileManager.getProfiles2();
        // findSelectedProfileIndex must return an index inside the list, or set throws
        // IndexOutOfBoundsException.
        profiles.set(ProfileManager.findSelectedProfileIndex(), profile);

        // All three outcomes end loading the same way, and none of them does anything else.
        ProfileApi.updateProfiles(ProfileManager.buildUpdateRequest(profiles), new ApiBase.ApiCallback() {
            @Override
            public void onError(Object sender, Throwable e, long requestId) {
                setLoading(false);
            }

            @Override
            public void onSuccess(Object sender, long requestId) {
                setLoading(false);
            }

            @Override
            public void onFailure(Object sender, Throwable e, long requestId) {
                setLoading(false);
            }
        });
    }

    /**
     * Runs only when a selected profile exists, its toolbox id equals "null" ignoring case, and at
     * least one toolbox profile is available. Otherwise nothing happens and loading is never
     * started. A root profile updates the first entry, toolboxProfiles.get(0), with its name and
     * the device count "4". Any other profile asks the presenter to create a new toolbox profile
     * with the same data.
     */
    public final void registerProfileToolbox() {
        UserProfile userProfile = ProfileManager.loadSelectedProfile();

        if(userProfile != null && userProfile.getToolboxId().equalsIgnoreCase("null")) {
            // get toolbox profiles
            List<ProfileToolbox> toolboxProfiles = ContentImageLoader.getToolboxProfiles();
            if (toolboxProfiles.size() > 0) {
                setLoading(true);

                int devices = 4;
                if(userProfile.isRoot()) {
                    ProfileToolbox toolboxRoot = toolboxProfiles.get(0);
                    presenter.updateToolboxProfile(toolboxRoot.getId(),
                        new ProfileToolboxItem(userProfile.getName(), String.valueOf(devices)));
                }
                else {
                    presenter.createToolboxProfile(
                        new ProfileToolboxItem(userProfile.getName(), String.valueOf(devices)));
                }
            }
        }
    }

    /**
     * A selected profile must exist when this runs. Avatar numbers are 1-based: with three images,
     * avatar 2 picks images[1], and an avatar above 3 falls back to img_user_1.
     */
    public final void showProfile() {
        currentProfile = ProfileManager.loadSelectedProfile();

        int[] images = ProfileManager.getAvatarResources();
        int drawable = R.drawable.img_user_1;
        if (images.length >= currentProfile.getAvatar())
            drawable = images[currentProfile.getAvatar() - 1];

        mImageViewUser.setImageResource(drawable);
        mTextViewName.setText(currentProfile.getName());
        mTextViewType.setText(
            currentProfile.isRoot() ? R.string.account_type_root : R.string.account_type);
    }

    @Override
    public void setupViews() {

        // Existing tabs are removed first, so running setup again does not duplicate them.
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.account_title_tab_1));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.account_title_tab_2));

        // The listener is attached after the tabs are added, so the first tab's content is shown
        // explicitly at the end of setup rather than through this listener.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();

                BaseScreenFragment fragment = null;
                // Positions other than 0 and 1 leave fragment null, and the container is left
                // unchanged.
                switch (position) {
                    case 0:

                        fragment = ConfigurationAccountFragment.newInstance();
                        break;

                    case 1:

                        fragment = NotificationAccountFragment.newInstance();
                        break;
                }

                if(fragment != null)
                    showTabFragment(fragment);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        showTabFragment(ConfigurationAccountFragment.newInstance());
    }

    /**
     * replace swaps out whichever tab fragment is in the container and tags the new one with its
     * class name. commit schedules the change rather than applying it immediately.
     */
    public void showTabFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
            .replace(R.id.container, fragment, fragment.getClass().getName())
            .commit();
    }

    @OnClick(R.id.img_edit)
    public void onClickEdit() {

        Intent intent = new Intent(getActivity(), CreatePerfilActivity.class);
        intent.putExtra("BUNDLE_TYPE_CREATE", 1);
        startActivity(intent);
    }

    @OnClick(R.id.img_change)
    public void onClickChange() {

        Intent intent = new Intent(getActivity(), SelectPerfilActivity.class);
        intent.putExtra("BUNDLE_SHOW_ADD", true);
        startActivity(intent);
    }

    /**
     * registerProfileToolbox runs before showProfile. Both reload the selected profile, so changes
     * made on the edit or select screens appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerProfileToolbox();
        showProfile();
    }

    /**
     * Maps the presenter's loading flag onto the base class's indicator.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading)
            showLoading();
        else
            hideLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }
}
