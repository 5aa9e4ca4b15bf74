package com.torravio.btg.presentation.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * Loading indicator shown over the screen while a request runs: a spinning progress bar on a
 * transparent background that the back key does not close.
 */
public class CustomDialogProgressIndicator extends Dialog {

  public CustomDialogProgressIndicator(Context context) {
    super(context);
    // Neither the back key nor a touch outside dismisses it; only code can close it.
    setCancelable(false);
    setContentView(new ProgressBar(context));
    // Without the transparent background, the default dialog frame would show around the spinner.
    if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }
}
