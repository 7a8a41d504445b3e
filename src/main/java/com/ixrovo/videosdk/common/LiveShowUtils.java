/*
 * Holds shared live-show definitions: two aspect ratios as floats, a listener interface for
 * tracking events, a status enum, and a show-type enum with two helpers that turn strings into
 * enum values.
 */
package com.ixrovo.videosdk.common;

import java.util.Map;

public class LiveShowUtils {

    /**
     * The cast applies to 9 before the division, so the division is done in float; without it 9/16
     * would be integer division and give 0.
     */
    public static float portraitRatio = (float) 9/16; //0.5625
    public static float landscapeRatio = (float) 16/9; //1.77778

    public static interface EventListener {

        void track(Map<String, Object> params, String event);

        void makeEvent(String eventId, String eventLabel);

        void makeEvent(String eventId, String eventLabel, Map<String, Object> params);

        void makeEvent(String eventId, String eventLabel, Map<String, Object> params, String extra);
    }

    public static enum StatusType {
        loading,//加载中
        retry,//重试
        pause,//暂停
        preview,
        ban,
        buffering,
        stop,
        end,
        other,
        disconnect
    }

    public enum ShowType {
        LIVE,
        REPLAY,//回放
        UNICAST;//单播

        public static ShowType toLiveOrReplay(String s) {
            // Only the text BROADCAST, in any letter case, gives LIVE; anything else, including
            // null, gives REPLAY, so UNICAST is never returned here.
            return "BROADCAST".equalsIgnoreCase(s) ? LIVE : REPLAY;
        }

        // Returns null for an unknown name instead of throwing.
        public static ShowType valueOfEx(String s) {
            ShowType t = null;
            try {
                t = valueOf(s);
            } catch (Exception e) {

            }
            return t;
        }
    }


}
