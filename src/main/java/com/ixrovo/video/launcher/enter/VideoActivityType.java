/*
 * Lists each launchable screen as a constant that pairs its activity class name with the plugin
 * that holds it. VideoActivityEntry reads both fields: the name becomes the class to start, and
 * the plugin info supplies the package, plugin id or apk file for the chosen launch path.
 */
package com.ixrovo.video.launcher.enter;

import androidx.annotation.NonNull;

public enum VideoActivityType {
    /**
     * These seven use VIDEO_PLUGIN_INFO and fully qualified names, so no prefix is added.
     */
    ConsultLive(VideoPluginConstants.CONSULTLIVE_ACTION_NAME,
            VideoPluginConstants.VIDEO_PLUGIN_INFO),
    RicherShow(VideoPluginConstants.RICHERSHOW_ACTION_NAME,
            VideoPluginConstants.VIDEO_PLUGIN_INFO),
    PhoneLive(VideoPluginConstants.PHONELIVE_ACTION_NAME,
            VideoPluginConstants.VIDEO_PLUGIN_INFO),
    ScrollShow(VideoPluginConstants.SCROLLSHOW_ACTION_NAME,
            VideoPluginConstants.VIDEO_PLUGIN_INFO),
    MediaPlay(VideoPluginConstants.MEDIAPLAY_ACTION_NAME,
            VideoPluginConstants.VIDEO_PLUGIN_INFO),
    RankingList(VideoPluginConstants.RANKINGLIST_ACTION_NAME,
            VideoPluginConstants.VIDEO_PLUGIN_INFO),
    ContentVideo(VideoPluginConstants.CONTENTVIDEO_ACTION_NAME,
            VideoPluginConstants.VIDEO_PLUGIN_INFO),

    /**
     * These seven, and the three SHORT_PLUGIN_INFO ones below, use names starting with ".", which
     * getIntentWrapper joins to the plugin package.
     */
    VideoPreview(VideoPluginConstants.VIDEOPREVIEW_ACTION_NAME,
            VideoPluginConstants.RECORD_PLUGIN_INFO),
    VideoRecord(VideoPluginConstants.VIDEORECORDE_ACTION_NAME,
            VideoPluginConstants.RECORD_PLUGIN_INFO),
    VideoPicker(VideoPluginConstants.VIDEOPICKER_ACTION_NAME,
            VideoPluginConstants.RECORD_PLUGIN_INFO),
    PhotoPreview(VideoPluginConstants.PHOTO_PREVIEW_ACTION_NAME,
            VideoPluginConstants.RECORD_PLUGIN_INFO),
    PhotoPicker(VideoPluginConstants.PHOTO_PICKER_ACTION_NAME,
            VideoPluginConstants.RECORD_PLUGIN_INFO),
    TakePhoto(VideoPluginConstants.TAKE_PHOTO_ACTION_NAME,
            VideoPluginConstants.RECORD_PLUGIN_INFO),
    TakePhotoPreview(VideoPluginConstants.TAKE_PHOTO_PREVIEW_ACTION_NAME,
            VideoPluginConstants.RECORD_PLUGIN_INFO),

    /**
     * For example ScrollHeadShow resolves to
     * "com.ixrovo.videoshort.vod.scrollheadvideo.ScrollHeadShowActivity".
     */
    VideoMain(VideoPluginConstants.VIDEOMAIN_ACTION_NAME,
            VideoPluginConstants.SHORT_PLUGIN_INFO),
    VideoDetail(VideoPluginConstants.VIDEODETAIL_ACTION_NAME,
            VideoPluginConstants.SHORT_PLUGIN_INFO),
    ScrollHeadShow(VideoPluginConstants.SCROLL_HEAD_SHOW_ACTION_NAME,
            VideoPluginConstants.SHORT_PLUGIN_INFO);

    @NonNull
    public final String actionName;
    /**
     * Shared by reference: every constant in one group points at the same ApkPluginInfo instance.
     */
    @NonNull
    public final VideoPluginConstants.ApkPluginInfo apkPluginInfo;

    VideoActivityType(@NonNull String actionName, @NonNull VideoPluginConstants.ApkPluginInfo apkPluginInfo) {
        this.actionName = actionName;
        this.apkPluginInfo = apkPluginInfo;
    }
}
