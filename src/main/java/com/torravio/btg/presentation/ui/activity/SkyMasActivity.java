package com.torravio.btg.presentation.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.torravio.btg.R;

/**
 * Start-up checks; the invalid-version prompt is shown by the landing screen and the player.
 */
public class SkyMasActivity {

    /**
     * Tells the user this version is no longer accepted. With finishOnAccept the accept button
     * closes the calling screen.
     */
    public static void showInvalidVersionDialog(final Activity activity, final boolean finishOnAccept) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(R.string.splash_invalidate_version);
        builder.setPositiveButton(R.string.dialogs_accept, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (finishOnAccept) {
                    activity.finish();
                }
            }
        });
        builder.show();
    }
}
