/*
 * Lists the devices registered for the selected profile's account and lets the user rename or
 * delete them. loadDevices clears the local list and asks the presenter for the devices.
 * showDevices copies a non-empty result into that list and rebuilds the RecyclerView with a new
 * UserDevicesAdapter over it. Item actions from the adapter open a device menu. The presenter
 * reports renames and deletions through onDeviceUpdated and onDeviceDeleted, and each of these
 * reloads the list and shows a snackbar.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Brightcove.UserDevice;
import com.torravio.btg.data.model.Gigya.UserProfile;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdminDevicesPresenter;
import unnamed.PlayerBaseFragment;
import unnamed.ProfileManager;
import unnamed.UserDevicesAdapter;

public class AdminDevicesFragment
    extends PlayerBaseFragment<AdminDevicesPresenter.View, AdminDevicesPresenter>
    implements AdminDevicesPresenter.View {

    @BindView(R.id.recyclerview_user_devices)
    public RecyclerView mRecyclerUserDevices;

    @BindView(R.id.empty_devices)
    public TextView mEmptyText;

    /**
     * The adapter is handed this same list instance, so clearing or refilling the list changes
     * what the adapter holds.
     */
    public List<UserDevice> devices = new ArrayList<>();
    public UserDevicesAdapter adapter;

    public static AdminDevicesFragment newInstance() {
        Bundle args = new Bundle();
        AdminDevicesFragment fragment = new AdminDevicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loading starts as soon as the views are set up. Rows appear only after the presenter calls
     * showDevices.
     */
    @Override
    public void setupViews() {
        loadDevices();
    }

    @Override
    public void onItemAction(View v, ProgressBar progressBar, Object item) {

        // The anchor view, its row progress bar and the item are stored before showDeviceMenu
        // runs, so the menu can use them.
        popupAnchor = v;
        this.progressBar = progressBar;
        userDevice = item;

        // A view without a tag shows the loading indicator; a tagged view is hidden and its row
        // progress bar is shown while the device menu is open.
        if (popupAnchor.getTag() == null) {
            showLoading();
        }
        else {
            popupAnchor.setVisibility(View.GONE);
            if (this.progressBar != null)
                this.progressBar.setVisibility(View.VISIBLE);
        }

        showDeviceMenu();
    }

    @Override
    public void onDeviceUpdated() {
        loadDevices();
        showSnackbar(R.string.updated_device);
    }

    @Override
    public void onDeviceDeleted() {
        loadDevices();
        showSnackbar(R.string.deleted_device);
    }

    @Override
    public void showDevices(List<UserDevice> devices) {
        // For a null or empty result the list keeps its contents, which loadDevices has already
        // cleared, so the recycler is rebuilt empty under the empty-state text.
        if (devices != null && devices.size() > 0) {
            mEmptyText.setVisibility(View.GONE);

            this.devices.clear();
            this.devices.addAll(devices);
        }
        else {
            mEmptyText.setVisibility(View.VISIBLE);
        }

        // The recycler gets a new layout manager and a new adapter on every result rather than
        // being notified of changes.
        setupRecycler();
    }

    @Override
    public AdminDevicesPresenter createPresenter() {
        return new AdminDevicesPresenter();
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void saveDeviceName(String id, String deviceName) {

        UserProfile userProfile = ProfileManager.loadSelectedProfile();
        // The profile id must contain at least one hyphen, or accountName[1] throws. For example,
        // "ab-cd-ef" gives uuid "ab-cd", and loadDevices and deleteUserDevice build it the same
        // way.
        String[] accountName = userProfile.getId().split("-");
        String uuid = accountName[0] + "-" + accountName[1];
        presenter.updateDeviceName("YOUR_BRIGHTCOVE_ACCOUNT_ID", uuid, id, deviceName);
    }

    @Override
    public void deleteUserDevice(String id) {
        // The local list is cleared before the delete request and is refilled by the reload in
        // onDeviceDeleted.
        devices.clear();

        UserProfile userProfile = ProfileManager.loadSelectedProfile();
        String[] accountName = userProfile.getId().split("-");
        String uuid = accountName[0] + "-" + accountName[1];
        presenter.deleteDevice("YOUR_BRIGHTCOVE_ACCOUNT_ID", uuid, id);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading)
            showLoading();
        else
            hideLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_admin_devices;
    }

    public void loadDevices() {
       // Clearing before the request means a later empty result leaves no stale rows.
       devices.clear();

        UserProfile userProfile = ProfileManager.loadSelectedProfile();
        String[] accountName = userProfile.getId().split("-");
        String uuid = accountName[0] + "-" + accountName[1];
        presenter.loadUserDevices("YOUR_BRIGHTCOVE_ACCOUNT_ID", uuid);
    }


    public void setupRecycler() {

        mRecyclerUserDevices.setHasFixedSize(true);
        mRecyclerUserDevices.setNestedScrollingEnabled(false);

        LinearLayoutManager mLayoutManager =
            new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mRecyclerUserDevices.setLayoutManager(mLayoutManager);

        adapter = new UserDevicesAdapter(this, devices);
        mRecyclerUserDevices.setAdapter(adapter);
    }
}
