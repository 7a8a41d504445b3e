/*
 * Constants for launching a video recording plugin: request codes, package and activity names,
 * plugin id, APK file name, a sub-command name and a debug-APK switch.
 */
package com.pingan.rn.constants;

public class VideoPluginConstants {

    /**
     * The two request codes differ (100 and 101), so results for each request can be told apart.
     */
    public static final int PLUGIN_VIDEO_REQUEST_CODE = 100;

    public static final int REQUEST_SELECT_IMAGES_CODE = 101;
    public static final String RECORD_PACKAGE_NAME = "com.ixrovo.videorecord";
    public static final String VIDEORECORDE_ACTION_NAME= ".shortvideo.ui.VideoRecordPLActivity";

    public static final String PLUGIN_PACKAGE_RECORD_ID ="Android_PAPD_Live_videorecord";
    public static final String RECORD_APK_FILE="/video-record.apk";

    public static final String SUB_RECORD_VIDEO = "recordVideo";

    // using debugversion of apk
    public static final boolean useDebugApk = false;

}
