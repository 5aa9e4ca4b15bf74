package com.torravio.btg.presentation.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torravio.btg.presentation.ui.activity.BrightcovePlayerActivity;

/**
 * Tells the player screen that registered it when the clock or the time zone is changed by hand.
 */
public class BroadcastReceiverDateChange extends BroadcastReceiver {
  /**
   * Only acts when registered on a BrightcovePlayerActivity context. Other contexts are ignored.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // Passes true only for time or time-zone changes; any other action passes false.
    if (context instanceof BrightcovePlayerActivity) {
      ((BrightcovePlayerActivity) context).onDateChanged(Intent.ACTION_TIME_CHANGED.equals(intent.getAction())
          || Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction()));
    }
  }
}
