/*
 * Records IM tracing segments and spans through a registered IIMSkyWalking implementation, with
 * caller ids mapped to trace ids by IMSkyWalkingTraceIdManager. Segments are created by
 * addSegmentTag: type 0 is kept per message id, type 1 is the single connection trace, and type 2
 * is not stored, as with ping failures. Spans are then added or updated by addSpanTag, which also
 * raises the trace's recorded highest span id. Every call on mSkyWalking is skipped while none is
 * registered, so registerSkyWalking must come first; until then the methods return -1 or null or
 * do nothing. The end methods close segments, drop the id mappings and cancel any pending auto-end
 * runnable posted on the main looper, and getTrace builds a propagation string from a stored trace
 * and its highest span id.
 */
package com.ixrovo.im.core.xmpp.log.skywalkinglog;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrovo.im.core.xmpp.conn.BridgeWrapper;
import com.ixrovo.im.core.xmpp.log.IMLogConstants;
import com.ixrovo.im.core.xmpp.util.JsonMapper;
import com.ixrovo.usercenter.utils.StringUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class IMSkyWalkingManager {

    /**
     * Written into every segment's "type" tag and used as the prefix of every segment operation
     * name.
     */
    private static final String Type = "ConsultImSdk";
    private static IIMSkyWalking mSkyWalking;
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds each id's pending auto-end runnable so a later end call or reschedule can cancel it by
     * id.
     */
    private static Map<String, Runnable> autoEndSegmentRunnableMap = new HashMap<>();

    /**
     * Runs endSegment(id, false) on the main looper after 2 seconds. Any earlier pending task for
     * the same id is cancelled first, so repeated calls restart the timer instead of stacking;
     * endSegment, endCustomSegment and endCustomSegmentByMessageId cancel it.
     */
    public static void addAutoEndSegmentTask(String id) {
        Runnable runnable = () -> endSegment(id, false);
        removeAutoEndSegmentTask(id);
        autoEndSegmentRunnableMap.put(id, runnable);
        handler.postDelayed(runnable, 2 * 1000);
    }

    /**
     * Adds the time and network tags before it copies the caller's JSON entries into the same map.
     */
    private static void addCommonInfo(Map<String, String> tags, JsonObject tagsJsonObject) {
        tags.put("time", IMSkyWalkingBaseInfoUtils.getCurrentTime());
        IMSkyWalkingBaseInfoUtils.setNetworkInfo(tags);
        JsonMapper.jsonObject2Map(tagsJsonObject, tags);
    }

    /**
     * Maps uuid to the caller-supplied trace id so later lookups by uuid reach this trace. Returns
     * the span id, or -1 when id is empty or no tracer is registered.
     */
    public static int addCustomSpanTag(String id, String uuid, int spanId, String operationName, Boolean error, JsonObject tagsJsonObject) {
        if (!StringUtil.isEmpty(id)) {
            // 先在TraceIdMap中添加自定义的trace
            IMSkyWalkingTraceIdManager.updateTraceId(uuid, id);
            Map<String, String> tags = new HashMap<>();
            addCommonInfo(tags, tagsJsonObject);
            String spanLog = "addSpanTag id = " + id + ", operateName = " + operationName;
            return addSpanTag(id, spanId, operationName, 12005, error, tags);
        }
        return -1;
    }

    /**
     * Uses the stored connection trace and creates a type 1 segment when none exists. For errors
     * and for the authenticated and success steps, the same operation is also added as a new span
     * on every message trace in the map.
     */
    public static int addImConnectSpanTag(String operationName, int spanId, Boolean error, JsonObject tagsJsonObject) {
        Map<String, String> tags = new HashMap<>();
        String id = IMSkyWalkingTraceIdManager.getIMConnectTraceId();
        if (StringUtil.isEmpty(id)) {
            id = addSegmentTag(null, 1, operationName, null);
        }
        if (error || IMLogConstants.ImConnectAuthenticated.equals(operationName) || IMLogConstants.ImConnectSuccess.equals(operationName)) {
            addImConnectSpanToMessage(operationName, tagsJsonObject);
        }

        addCommonInfo(tags, tagsJsonObject);
        return addSpanTag(id, spanId, operationName, 12302, error, tags);
    }

    /**
     * Passes span id 0 so each message trace gets a new exit span, and always sets error to false.
     */
    private static void addImConnectSpanToMessage(String operationName, JsonObject tagsJsonObject) {
        Map<String, String> traceIdMap = IMSkyWalkingTraceIdManager.getTraceIdMap();
        for (String key : traceIdMap.keySet()) {
            addMessageSpanTag(key, 0, operationName, Boolean.FALSE, tagsJsonObject);
        }
    }

    /**
     * id is a message id. On first use a type 0 segment is created, which stores id to trace id. A
     * SendMessage operation also renames the segment's first span from its msgType and msgSubType
     * tags.
     */
    public static int addMessageSpanTag(String id, int spanId, String operationName, Boolean error, JsonObject tagsJsonObject) {
        if (!StringUtil.isEmpty(id)) {
            Map<String, String> tags = new HashMap<>();
            String traceId = IMSkyWalkingTraceIdManager.getTraceIdFromMap(id);
            if (StringUtil.isEmpty(traceId)) {
                traceId = addSegmentTag(id, 0, operationName, null);
            }
            addCommonInfo(tags, tagsJsonObject);
            String spanLog = "addSpanTag id = " + traceId + ", operateName = " + operationName;
            if (IMLogConstants.SendMessage.equals(operationName)) {
                updateSegmentOperateName(traceId, tags);
            }
            return addSpanTag(traceId, spanId, operationName, 12005, error, tags);
        }
        return -1;
    }

    /**
     * Builds a standalone segment that is never stored, adds one exit span to it and ends it at
     * once with error set to true.
     */
    public static void addPingFailedSpanTag(String operationName, JsonObject tagsJsonObject) {
        Map<String, String> tags = new HashMap<>();
        String traceId = addSegmentTag(null, 2, operationName, null);
        addCommonInfo(tags, tagsJsonObject);
        if (mSkyWalking != null && !StringUtil.isEmpty(traceId)) {
            mSkyWalking.buildExitSpan(operationName, traceId, getPeer(), 0, 12302, tags);
            mSkyWalking.endSegment(traceId, true, null);
        }
    }

    /**
     * Caller tags are merged after devInfo and type, so matching keys from the caller win. type
     * picks where the new trace id is stored: 1 in the connection slot, 0 under id in the map, and
     * 2 or any other value nowhere. Returns null when no tracer is registered.
     */
    public static String addSegmentTag(String id, int type, String operationName, Map<String, String> tags) {
        Map<String, String> map = new HashMap<>();
        map.put("devInfo", IMSkyWalkingBaseInfoUtils.getDeviceInfo());
        map.put("type", Type);
        if (tags != null && tags.size() > 0) {
            map.putAll(tags);
        }

        if (mSkyWalking != null) {
            //operationName以/开头
            String traceId = mSkyWalking.buildSegment(buildNewOperateName(operationName), null, 0, 12005, map);
            if (traceId != null) {
                switch (type) {
                    case 2:
                        break;

                    case 1:
                        IMSkyWalkingTraceIdManager.setIMConnectTraceId(traceId);
                        break;

                    case 0:
                        IMSkyWalkingTraceIdManager.updateTraceId(id, traceId);
                        break;
                }
            }
            return traceId;
        }
        return null;
    }

    /**
     * A spanId of 0 or less creates a new exit span, whose id replaces the parameter and gets
     * error set separately. A positive spanId updates that existing span. Either way the stored
     * span id only rises: a stored 3 with a new span 2 stays 3.
     */
    private static int addSpanTag(String id, int spanId, String operationName, int componentId,
                                  Boolean error, Map<String, String> tags) {
        if (mSkyWalking != null) {
            if (spanId <= 0) {
                spanId = mSkyWalking.buildExitSpan(operationName, id, getPeer(), 0, componentId, tags);
                mSkyWalking.setError(id, spanId, error);
            } else {
                mSkyWalking.setExitSpan(id, spanId, error, tags);
            }

            IMSkyWalkingTraceIdManager.updateSpanId(id, spanId);
            return spanId;
        }
        return -1;
    }

    /**
     * Returns id unchanged when tags are empty, the JSON is null or empty, or conversion throws.
     * Otherwise returns "id-" plus Base64 of the JSON with the line breaks that Base64.DEFAULT
     * adds removed, so the result fits on one line.
     */
    private static String addTraceTags(String id, Map<String, String> tags) {
        try {
            if (tags != null && tags.size() != 0) {
                JsonElement jsonElement = JsonMapper.map2JsonObject(tags);
                if (jsonElement != null) {
                    String json = jsonElement.toString();
                    if (!StringUtil.isEmpty(json)) {
                        return id + "-" + Base64.encodeToString(json.getBytes(), Base64.DEFAULT).replace("\n", "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    /**
     * "Connect" becomes "/ConsultImSdk@Connect".
     */
    private static String buildNewOperateName(String operateName) {
        return "/" + Type + "@" + operateName;
    }

    /**
     * Needs both msgType and msgSubType to be non-empty. Sub types 2, 3 and 5 map to the file
     * name: msgType "1" with msgSubType "3" gives "/ConsultImSdk@SendMessage/FileMessage", and
     * anything else gives plain SendMessage.
     */
    private static String buildSegmentOperateName(Map<String, String> tags) {
        String msgType = tags.get("msgType");
        String msgSubType = tags.get("msgSubType");
        if (StringUtil.isEmpty(msgType) || StringUtil.isEmpty(msgSubType)) {
            return buildNewOperateName("SendMessage");
        }

        switch (msgSubType) {
            case "2":
            case "3":
            case "5":
                return buildNewOperateName("SendMessage/FileMessage");

            default:
                return buildNewOperateName("SendMessage");
        }
    }

    public static void endCustomSegment(String traceId, boolean error) {
        // A reverse lookup finds the caller id so that its auto-end task can be cancelled. The
        // mapping is removed only when a tracer is registered.
        String id = IMSkyWalkingTraceIdManager.getIdFromMapViaTraceId(traceId);
        removeAutoEndSegmentTask(id);
        if (mSkyWalking != null) {
            mSkyWalking.endSegment(traceId, error, null);
            IMSkyWalkingTraceIdManager.removeTraceIdFromMapViaTraceId(traceId);
        }
    }

    /**
     * 通过messageId结束埋点
     */
    public static void endCustomSegmentByMessageId(String id, boolean error){
        removeAutoEndSegmentTask(id);
        if (mSkyWalking != null) {
            mSkyWalking.endSegment(id, error, null);
            IMSkyWalkingTraceIdManager.removeTraceIdFromMap(id);
        }
    }

    /**
     * Clears the connection trace and the process span id, so the next addImConnectSpanTag starts
     * a new connection segment.
     */
    public static void endImConnectSegment(String traceId, boolean error) {
        if (mSkyWalking != null) {
            mSkyWalking.endSegment(traceId, error, null);
            IMSkyWalkingTraceIdManager.clearIMConnectTraceId();
        }
    }

    /**
     * id is the caller key. The tracer receives its mapped trace id, and then both map entries are
     * removed. The auto-end task also calls this method.
     */
    public static void endSegment(String id, boolean error) {
        removeAutoEndSegmentTask(id);
        if (mSkyWalking != null) {
            String traceId = IMSkyWalkingTraceIdManager.getTraceIdFromMap(id);
            mSkyWalking.endSegment(traceId, error, null);
            IMSkyWalkingTraceIdManager.removeTraceIdFromMap(id);
        }
    }

    /**
     * Gives host:port of the XMPP server URL, or null if anything throws. A URL with no port
     * yields "host:-1", because URI.getPort returns -1.
     */
    private static String getPeer() {
        try {
            URI uri = URI.create(BridgeWrapper.getXmppServerUrl());
            return uri.getHost() + ":" + uri.getPort();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * EntrySpan是在一个服务端的入口端点
     * 例如Tomcat里的一个servlet。被EntrySpan的代码拦截到
     * <p>
     * ExitSpan是客户端代码(HTTP)，数据库客户端，以及MQ生产者
     * 对应OAP中的一个调用远程的组件
     * ExitSpan的第四个参数就是这个远程组件的“网络位置（network address）”
     * 例如HTTP的ip和路径
     * MQ的endpoint, topic name等
     */
    public static String getTrace(String id, Map<String, String> map) {
        // Looks up the trace by caller id and pairs it with the highest span id recorded for that
        // trace. A missing span entry reads as 0.
        String traceId = IMSkyWalkingTraceIdManager.getTraceIdFromMap(id);
        if (mSkyWalking != null && !StringUtil.isEmpty(traceId)) {
            int spanId = IMSkyWalkingTraceIdManager.getSpanIdFromMap(traceId);
            String sw6 = mSkyWalking.buildTrace(traceId, spanId);
            return addTraceTags(sw6, map);
        }
        return null;
    }

    public static void registerSkyWalking(IIMSkyWalking skyWalking) {
        mSkyWalking = skyWalking;
    }

    /**
     * Empty ids are ignored, and an id with no pending task is a no-op.
     */
    public static void removeAutoEndSegmentTask(String id) {
        if (!StringUtil.isEmpty(id)) {
            Runnable runnable = autoEndSegmentRunnableMap.remove(id);
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * After this call every method that needs a tracer does nothing, until registerSkyWalking is
     * called again.
     */
    public static void unRegisterSkyWalking() {
        mSkyWalking = null;
    }

    /**
     * Always renames span 0, the segment's first span, and does nothing when no tracer is
     * registered.
     */
    private static void updateSegmentOperateName(String traceId, Map<String, String> tags) {
        if (mSkyWalking != null) {
            String operateName = buildSegmentOperateName(tags);
            if (!StringUtil.isEmpty(operateName)) {
                mSkyWalking.setSpanOperateName(traceId, 0, operateName);
            }
        }
    }
}
