package com.ixrovo.support.permission;

import android.content.Context;
import android.content.DialogInterface;

/**
 * "Please allow X in settings" dialog. The confirm button reports DialogInterface.BUTTON_POSITIVE
 * (-1) to the listener, the cancel button BUTTON_NEGATIVE.
 */
public class PermissionTipDialog {

    public static void show(Context context, String title, String[] permissions,
                            DialogInterface.OnClickListener listener) {
        com.ixrovo.android.base.utility.permission.PermissionHelper
                .showRequestRationaleDialog(context, permissions, listener);
    }
}
