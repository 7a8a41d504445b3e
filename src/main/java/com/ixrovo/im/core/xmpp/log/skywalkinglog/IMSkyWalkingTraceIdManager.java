/*
 * Holds the tracing state shared through static fields: caller id to trace id, trace id to the
 * highest span id seen, the current connection trace id and a process span id. updateTraceId
 * registers an id and seeds its span entry at 0, and updateSpanId only ever raises the stored
 * value. Removal works by caller id or by trace id. The two maps are ConcurrentHashMap instances,
 * mIMConnectTraceId is volatile, and imProcessSpanId is a plain static int.
 */
package com.ixrovo.im.core.xmpp.log.skywalkinglog;

import com.ixrovo.usercenter.utils.StringUtil;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class IMSkyWalkingTraceIdManager {

    private static final Map<String, String> mTraceIdMap = new ConcurrentHashMap<>();
    private static final Map<String, Integer> mSpanIdMap = new ConcurrentHashMap<>();
    private static volatile String mIMConnectTraceId;
    private static int imProcessSpanId = -1;

    public static void clearIMConnectTraceId() {
        imProcessSpanId = -1;
        mIMConnectTraceId = null;
    }

    public static String getIMConnectTraceId() {
        return mIMConnectTraceId;
    }

    /**
     * Scans the entries in order and returns the key of the first one whose value equals traceId,
     * or null when none matches.
     */
    public static String getIdFromMapViaTraceId(String traceId){
        for (Map.Entry<String, String> entry : mTraceIdMap.entrySet()) {
            if (entry.getValue().equals(traceId)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static int getImProcessSpanId() {
        return imProcessSpanId;
    }

    /**
     * When the trace is absent, get returns null and unboxing it throws; that exception is caught
     * and 0 is returned.
     */
    public static int getSpanIdFromMap(String traceId) {
        try {
            return mSpanIdMap.get(traceId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return 0;
        }
    }

    public static String getTraceIdFromMap(String id) {
        if (!StringUtil.isEmpty(id)) {
            return mTraceIdMap.get(id);
        }
        return null;
    }

    public static Map<String, String> getTraceIdMap() {
        return mTraceIdMap;
    }

    public static String getUUID() {
        // Gives 32 upper-case hex characters, which is a random UUID with its dashes removed.
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.getDefault());
    }

    public static void removeSpanIdFromMapByTraceId(String traceId) {
        mSpanIdMap.remove(traceId);
    }

    public static void removeSpanIdFromMapByUuid(String uuid) {
        String traceId = getTraceIdFromMap(uuid);
        if (!StringUtil.isEmpty(traceId)) {
            removeSpanIdFromMapByTraceId(traceId);
        }
    }

    public static void removeTraceIdFromMap(String id) {
        mTraceIdMap.remove(id);
        removeSpanIdFromMapByUuid(id);
    }

    public static void removeTraceIdFromMapViaTraceId(String traceId) {
        // Removes only the first entry that matches, together with that trace's span entry.
        for(Map.Entry<String, String> entry : mTraceIdMap.entrySet()) {
            if (entry.getValue().equals(traceId)) {
                mTraceIdMap.remove(entry.getKey());
                removeSpanIdFromMapByTraceId(traceId);
                break;
            }
        }
    }

    public static void setIMConnectTraceId(String traceId) {
        mIMConnectTraceId = traceId;
    }

    public static void setImProcessSpanId(int spanId) {
        imProcessSpanId = spanId;
    }

    /**
     * Keeps the larger of the stored and new values, with an absent entry counted as 0: a stored 4
     * updated with 2 stays 4.
     */
    public static void updateSpanId(String traceId, int spanId) {
        if (!StringUtil.isEmpty(traceId)) {
            int spanId1 = mSpanIdMap.get(traceId) == null ? 0 : mSpanIdMap.get(traceId);
            int maxSpanId = Math.max(spanId1, spanId);
            mSpanIdMap.put(traceId, maxSpanId);
        }
    }

    /**
     * Seeds the trace's span entry with 0 if it is absent and keeps any higher value already
     * stored. Empty ids are ignored.
     */
    public static void updateTraceId(String id, String traceId) {
        if (!StringUtil.isEmpty(id)) {
            mTraceIdMap.put(id, traceId);
            updateSpanId(traceId, 0);
        }
    }
}
