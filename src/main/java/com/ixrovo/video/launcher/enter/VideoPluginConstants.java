/*
 * Defines the three plugins that host video screens and the class names of the screens inside
 * them. Each ApkPluginInfo bundles three values: the plugin id used by PluginLauncher, the apk
 * path used by PluginNavigator on the debug path, and the package name. getIntentWrapper prepends
 * that package name to relative names and sets it on the wrapper. useDebugApk is the mutable
 * switch that picks between the two plugin paths when plugin mode is on.
 */
package com.ixrovo.video.launcher.enter;

import androidx.annotation.NonNull;

public class VideoPluginConstants {
    /**
     * Plugin ids, passed as pluginId to PluginLauncher.startPluginActivity.
     */
    private static final String PLUGIN_PACKAGE_VIDEO_ID = "Android_PAPD_Live_videolive";
    private static final String PLUGIN_PACKAGE_RECORD_ID = "Android_PAPD_Live_videorecord";
    private static final String PLUGIN_PACKAGE_SHORT_ID = "Android_PAPD_Live_videoshort";

    public static final ApkPluginInfo VIDEO_PLUGIN_INFO = new ApkPluginInfo(PLUGIN_PACKAGE_VIDEO_ID, "/video.apk", "com.ixrovo.video");
    public static final ApkPluginInfo RECORD_PLUGIN_INFO = new ApkPluginInfo(PLUGIN_PACKAGE_RECORD_ID, "/video-record.apk", "com.ixrovo.videorecord");
    public static final ApkPluginInfo SHORT_PLUGIN_INFO = new ApkPluginInfo(PLUGIN_PACKAGE_SHORT_ID, "/video-short.apk", "com.ixrovo.videoshort");

    /**
     * Read by gotoActivity only when VideoLauncherConfig plugin mode is on; false sends launches
     * to PluginLauncher.
     */
    public static boolean useDebugApk = false;

    /*********videosdk*********/
    public static final String CONSULTLIVE_ACTION_NAME = "com.ixrovo.videosdk.liveshow.doctor.LSConsultLiveActivity";
    /**
     * Names under "com.ixrovo.videosdk" do not start with ".", so no package is put in front of
     * them.
     */
    public static final String RICHERSHOW_ACTION_NAME = "com.ixrovo.videosdk.liveshow.richer.RicherShowActivity";
    public static final String PHONELIVE_ACTION_NAME = "com.ixrovo.videosdk.liveshow.live.PhoneLiveActivity";
    public static final String SCROLLSHOW_ACTION_NAME = "com.ixrovo.videosdk.vod.scrollvideo.ScrollShowActivity";
    public static final String MEDIAPLAY_ACTION_NAME = "com.ixrovo.videosdk.vod.video.LSMediaPlayActivity";
    public static final String RANKINGLIST_ACTION_NAME = "com.ixrovo.videosdk.liveshow.live.LSRankingListActivity";
    public static final String CONTENTVIDEO_ACTION_NAME = "com.ixrovo.videosdk.vod.contentvideo.ContentVideoActivity";

    /*********videorecord*********/
    public static final String VIDEOPREVIEW_ACTION_NAME = ".videorecorder.VideoPreviewActivity";
    /**
     * Relative names for the record plugin: ".takephoto.TakePhotoActivity" becomes
     * "com.ixrovo.videorecord.takephoto.TakePhotoActivity".
     */
    public static final String VIDEORECORDE_ACTION_NAME = ".videorecorder.VideoRecordActivity";
    public static final String VIDEOPICKER_ACTION_NAME = ".imageselector.photopicker.VideoPickerActivity";
    public static final String PHOTO_PREVIEW_ACTION_NAME = ".photopicker.PhotoPreviewActivity";
    public static final String PHOTO_PICKER_ACTION_NAME = ".photopicker.PhotoPickerActivity";
    public static final String TAKE_PHOTO_ACTION_NAME = ".takephoto.TakePhotoActivity";
    public static final String TAKE_PHOTO_PREVIEW_ACTION_NAME = ".takephoto.TakePhotoPreviewActivity";

    /**
     * Relative names for the short-video plugin, prefixed with "com.ixrovo.videoshort".
     */
    public static final String VIDEOMAIN_ACTION_NAME = ".vod.shortvideo.VideoMainActivity";
    public static final String VIDEODETAIL_ACTION_NAME = ".vod.shortvideo.VideoDetailActivity";
    public static final String SCROLL_HEAD_SHOW_ACTION_NAME = ".vod.scrollheadvideo.ScrollHeadShowActivity";

    /**
     * These package and apk constants are separate literals from those in the ApkPluginInfo
     * instances above, so changing one does not change the other.
     */
    public static final String VIDEO_PACKAGE_NAME = "com.ixrovo.video";
    public static final String VIDEO_APK_FILE = "/video.apk";

    public static final String RECORD_PACKAGE_NAME = "com.ixrovo.videorecord";
    public static final String RECORD_APK_FILE = "/video-record.apk";

    public static final String SHORT_PACKAGE_NAME = "com.ixrovo.videoshort";
    public static final String SHORT_APK_FILE = "/video-short.apk";

    /**
     * The constructor is private, so instances can be made only inside VideoPluginConstants, and
     * the three above are the ones the code creates. All fields are final and set once.
     */
    static class ApkPluginInfo{
        @NonNull
        public final String pluginId;
        /**
         * Passed to PluginNavigator.startPluginApk only when useDebugApk is true.
         */
        @NonNull
        public final String apkFile;
        @NonNull
        public final String packageName;

        private ApkPluginInfo(@NonNull String pluginId, @NonNull String apkFile, @NonNull String packageName) {
            this.pluginId = pluginId;
            this.apkFile = apkFile;
            this.packageName = packageName;
        }
    }
}
