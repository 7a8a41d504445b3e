/*
 * Builds a LoadingDialog styled by loading_dialog with the given message, sets its cancelability,
 * and returns it unshown for the caller to display.
 */
package com.ixrovo.widgetutil;

import android.content.Context;

public class DialogUtil {
    public static LoadingDialog showLoadingDialog(Context aContext, String text, boolean isCancelOutside) {
        LoadingDialog loadingDialog = new LoadingDialog(aContext, R.style.loading_dialog, text);
        loadingDialog.setCancelable(isCancelOutside);
        return loadingDialog;
    }
}
