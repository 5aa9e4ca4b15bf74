/*
 * Dialog click handler that fails the given download with a user-canceled message, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DownloadCancelListener implements DialogInterface.OnClickListener {
    public final DownloadRequest downloader;

    public DownloadCancelListener(DownloadRequest downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        downloader.fail("User canceled the download.");
    }
}
