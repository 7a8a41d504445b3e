/*
 * Builds fixed storage paths once, when the class loads, under a work directory on external
 * storage; each ends with a slash so names append directly, e.g. root R gives
 * R/pajk/doctor/pic/thumb/.
 */
package com.ixrovo.usercenter.sdk.android;

import android.os.Environment;

public class DirConstants {
    public static final String DIR_WORK = Environment.getExternalStorageDirectory()
            + "/pajk/doctor/";
    public static final String DIR_PFX = DIR_WORK + "pfx/";
    public static final String DIR_PICTURE = DIR_WORK + "pic/";
    public static final String DIR_UPDATE_APP = DIR_WORK + "app/";
    public static final String DIR_PIC_THUMB = DIR_PICTURE + "thumb/";
    public static final String DIR_LOGS = DIR_WORK + "logs/";

    public static final String DIR_UPLOAD_CAMERA = DIR_WORK + "UploadCamera/";
    public static final String DIR_UPLOAD_IMAGE = DIR_WORK + "UploadImage/";

    public static final String DIR_CRASH_LOG = DIR_WORK + "crashLog/";
}
