// TEMPORARY placeholder so the base activities compile before the search screens: the real
// CustomDialogSearch (src/main/java) comes in with SearchActivity and its adapters. Delete this
// file when that happens.
package com.torravio.btg.presentation.ui.widgets;

import android.app.Dialog;
import android.content.Context;

public class CustomDialogSearch extends Dialog {
    public CustomDialogSearch(Context context) {
        super(context);
    }
}
