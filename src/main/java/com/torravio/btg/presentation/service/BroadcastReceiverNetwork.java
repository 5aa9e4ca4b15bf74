package com.torravio.btg.presentation.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BrightcovePlayerPresenter;
import unnamed.DeviceUtils;

/**
 * Tells the player screen that registered it when the connection comes or goes.
 */
public class BroadcastReceiverNetwork extends BroadcastReceiver {
  /**
   * Matches the PlayerView interface, not a concrete class.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // The connection state is queried from DeviceUtils; nothing is read from the intent.
    if (context instanceof BrightcovePlayerPresenter.PlayerView) {
      ((BrightcovePlayerPresenter.PlayerView) context).onConnectionChanged(DeviceUtils.isNetworkConnected(context));
    }
  }
}
