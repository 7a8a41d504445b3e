package com.ixrovo.selectpic.config;

/**
 * Options of one image-picker session, set by whoever opens the picker and cleared by reset()
 * when the selection ends.
 */
public class AppConfig {

    private static final int DEFAULT_MAX_COUNT = 9;

    public static boolean pickPhoto = true;
    public static boolean pickVideo = false;
    public static int maxCount = DEFAULT_MAX_COUNT;
    public static boolean withCamera = false;
    public static boolean showOriginal = false;
    public static boolean useOriginal = false;
    public static String label = "";
    public static String doneText = "";
    public static String source = "";

    public static boolean isPhotoAndVideo() {
        return pickPhoto && pickVideo;
    }

    public static boolean isVideoOnly() {
        return pickVideo && !pickPhoto;
    }

    public static void reset() {
        pickPhoto = true;
        pickVideo = false;
        maxCount = DEFAULT_MAX_COUNT;
        withCamera = false;
        showOriginal = false;
        useOriginal = false;
        label = "";
        doneText = "";
        source = "";
    }
}
