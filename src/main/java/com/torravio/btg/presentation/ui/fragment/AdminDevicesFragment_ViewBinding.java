/*
 * Binds AdminDevicesFragment's device list and empty-state text by id, throwing if either is
 * missing or has the wrong type. No click handlers are wired, so unbind only nulls the two fields,
 * and it throws IllegalStateException if called twice.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class AdminDevicesFragment_ViewBinding implements Unbinder {
  public AdminDevicesFragment target;

  public AdminDevicesFragment_ViewBinding(AdminDevicesFragment target, View source) {
    this.target = target;

    target.mRecyclerUserDevices = Utils.findRequiredViewAsType(source, R.id.recyclerview_user_devices, "field 'mRecyclerUserDevices'", RecyclerView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_devices, "field 'mEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminDevicesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerUserDevices = null;
    target.mEmptyText = null;
  }
}
