package com.ixrovo.eventanalysis;

/**
 * Settings of the event analysis SDK, read by its uploaders, page hooks and loggers. The host
 * app sets them at start; until then automatic events, privacy-gated device fields and release
 * logging stay off.
 */
public class EventAnalysisManager {

    /** Where automatic (click/page) events are posted. */
    public static String autoUploadUrl;

    /** Where exposure events are posted. */
    public static String exposureUploadUrl;

    /** Most events sent in one upload. */
    public static int uploadItemSize = 50;

    /** Device identifiers are read only after the user agreed to the privacy protocol. */
    public static boolean isAgreePrivacyProtocol;

    public static boolean isAutoEventEnable;

    public static boolean isPageDefaultEnable;

    public static boolean isDefaultCheckFromWindow;

    public static boolean isRecordMode;

    public static boolean isDebugMode;

    public static boolean showReleaseLog;

    public static String oaId;
}
