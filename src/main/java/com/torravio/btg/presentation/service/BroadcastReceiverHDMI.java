package com.torravio.btg.presentation.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torravio.btg.presentation.ui.activity.BrightcovePlayerActivity;

/**
 * Tells the player screen that registered it when an HDMI or TV output is plugged in ("state").
 */
public class BroadcastReceiverHDMI extends BroadcastReceiver {
  /**
   * Only a BrightcovePlayerActivity context is notified.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // A broadcast without the "state" extra reads as unplugged (false).
    if (context instanceof BrightcovePlayerActivity) {
      ((BrightcovePlayerActivity) context).setExternalShare(intent.getBooleanExtra("state", false));
    }
  }
}
