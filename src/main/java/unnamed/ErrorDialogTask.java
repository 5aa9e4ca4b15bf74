/*
 * Shows an alert dialog when run, titled "Error" or "Info". Info-only dialogs get a single Dismiss
 * button; the others get Learn More, handled by LearnMoreListener with this task, plus Dismiss.
 * run shows a dialog, so it has to be called on the UI thread.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public final class ErrorDialogTask implements Runnable {

    public final Context context;
    public final String message;
    public final boolean isError;
    public final boolean isInfoOnly;

    public ErrorDialogTask(DialogHost host,
                           Context context,
                           String message,
                           boolean isErrorDialog,
                           boolean isInfoOnly) {
        this.context = context;
        this.message = message;
        this.isError = isErrorDialog;
        this.isInfoOnly = isInfoOnly;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context)
                .setMessage(this.message);

        if (isError) {
            builder.setTitle("Error");
        } else {
            builder.setTitle("Info");
        }

        if (isInfoOnly) {
            builder.setNeutralButton("Dismiss", null);
        } else {
            builder.setPositiveButton("Learn More", new LearnMoreListener(this))
                    .setNegativeButton("Dismiss", null);
        }

        // A null listener on a Dismiss button means tapping it simply closes the dialog.
        builder.create().show();
    }

}
