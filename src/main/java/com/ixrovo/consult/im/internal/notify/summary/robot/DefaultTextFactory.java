/*
 * Static getters that each return a fixed bracketed label used in place of media content.
 * ConnectVideoAudioSummary uses the two call labels when a call message has no "msg" text.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot;

/**
 * Placeholder texts shown instead of media content in summaries and robot messages.
 */
public class DefaultTextFactory {

    public static String getDefaultImageText() {
        return "[图片]";
    }

    public static String getDefaultAudioText() {
        return "[语音]";
    }

    /**
     * Returns the same label as getDefaultAudioText, but through a separate method.
     */
    public static String getDefaultRobotAudioText() {
        return "[语音]";
    }

    public static String getDefaultVideoText() {
        return "[视频]";
    }

    public static String getDefaultVideoCallText() {
        return "[视频通话]";
    }

    public static String getDefaultAudioCallText() {
        return "[语音通话]";
    }
}
