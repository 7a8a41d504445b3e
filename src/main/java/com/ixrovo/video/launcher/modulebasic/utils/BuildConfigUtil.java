/*
 * Checks whether the app id from the shared build-config service is exactly "1"; a null or empty
 * id gives false.
 */
package com.ixrovo.video.launcher.modulebasic.utils;

import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;

public class BuildConfigUtil {


    public static boolean isPajkDoc() {
        String appId = ServiceManager.get().getBuildConfigService().getAppId();
        return !TextUtils.isEmpty(appId) && TextUtils.equals(appId, "1");
    }
}
