/*
 * Asks for the camera permission through PermissionRequester, so the listener hears either
 * onAllGranted or onDeined.
 */
package com.ixrovo.support.permission;

import android.Manifest;
import android.content.Context;

public class PermissionDelegate {

    public static PermissionDelegate newInstance() {
        return new PermissionDelegate();
    }

    public void requireCameraPermission(Context context, PermissionListener callback) {
        PermissionRequester.request(context, new String[]{Manifest.permission.CAMERA}, callback);
    }
}
