package com.ixrovo.support.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class PermissionHelper {

    public static class Builder extends PermissionRequester.Builder {
    }

    public static void requestPermissions(Activity activity, String[] permissions,
                                          PermissionRequester.OnResultListener listener) {
        PermissionRequester.requestPermissions(activity, permissions, listener);
    }

    /**
     * Tells the user which permissions to switch on in settings; the confirm button reports
     * DialogInterface.BUTTON_POSITIVE to the listener.
     */
    public static void showSettingDialog(Context context, String title, String[] permissions,
                                         DialogInterface.OnClickListener listener) {
        PermissionTipDialog.show(context, title, permissions, listener);
    }
}
