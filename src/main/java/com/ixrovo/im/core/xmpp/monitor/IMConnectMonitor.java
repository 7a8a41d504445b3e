/*
 * Tracks the health of the XMPP link: timed connect-exception and passive-disconnect messages,
 * each in a time-ordered map capped at ten entries, plus running counts of those events and of
 * consecutive ping failures. Callers feed events through the option methods and ask
 * analyseXMPPConnect and analyseNetWorkStable whether trouble was seen. They then call
 * getFailedReason with the matching IMErrorCode to get a JSON report. The counts only rise, except
 * that the ping count resets on a success, and everything returns to zero on clear() or init().
 */
package com.ixrovo.im.core.xmpp.monitor;

import com.pingan.im.core.util.DateUtil;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONArrayInstrumentation;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录xmpp连接的失败信息
 */
@Instrumented
public class IMConnectMonitor {
    private static volatile IMConnectMonitor instance;
    /**
     * 记录XMPP连接异常的时间点及信息
     */
    private final ConcurrentSkipListMap<Long, String> mIMConnectFailedMap;
    /**
     * 跟服务器断开原因
     */
    private final ConcurrentSkipListMap<Long, String> mIMCPassiveDisConnectFMap;
    /**
     * 每个记录表保留的最大条数
     */
    private final int capacity = 10;

    /**
     * 连续ping失败的次数，ping成功后清零
     */
    private volatile int pingFailedCount = 0;
    /**
     * 跟服务器被动断开连接的次数
     */
    private volatile int passiveDisConnectCount = 0;
    /**
     * Xmpp连接异常的次数
     */
    private volatile int connectExceptionCount = 0;

    /**
     * Uses double-checked lazy creation; the volatile field makes the fully built instance visible
     * to other threads.
     */
    public static IMConnectMonitor getInstance() {
        if (instance == null) {
            synchronized (IMConnectMonitor.class) {
                if (instance == null) {
                    instance = new IMConnectMonitor();
                }
            }
        }
        return instance;
    }

    public IMConnectMonitor() {
        mIMConnectFailedMap = new ConcurrentSkipListMap<>();
        mIMCPassiveDisConnectFMap = new ConcurrentSkipListMap<>();
    }

    /**
     * 组装断开原因
     */
    private synchronized String getNetWorkNotStableDetail() {
        // Builds a JSON array string of {time, message} objects from the passive-disconnect map,
        // oldest first, with the time formatted as yyyy-MM-dd HH:mm:ss. An empty map gives an
        // empty array, and an entry that fails to serialize is skipped while the rest are kept.
        JSONArray infoArrays = new JSONArray();
        Iterator<Map.Entry<Long, String>> iterator = mIMCPassiveDisConnectFMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, String> entry = iterator.next();
            try {
                JSONObject eventInfo = new JSONObject();
                eventInfo.put("time", DateUtil.long2String(entry.getKey(), "yyyy-MM-dd HH:mm:ss"));
                eventInfo.put("message", entry.getValue());
                infoArrays.put(eventInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return JSONArrayInstrumentation.toString(infoArrays);
    }

    private String getNetWorkNotStableReason() {
        JSONObject errorJson = new JSONObject();
        try {
            // The detail is put as a string, so the report holds the array as escaped text inside
            // the outer object rather than as a nested array. On JSONException, whatever fields
            // were added so far are returned.
            errorJson.put("code", IMErrorCode.NETWORK_NOT_STABLE.code);
            errorJson.put("reason", IMErrorCode.NETWORK_NOT_STABLE.reason);
            errorJson.put("detail", getNetWorkNotStableDetail());
            return JSONObjectInstrumentation.toString(errorJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return JSONObjectInstrumentation.toString(errorJson);
        }
    }

    private synchronized String getXmppConnectExceptionDetail() {
        // Uses the same layout as the disconnect detail, but reads the connect-exception map.
        JSONArray infoArrays = new JSONArray();
        Iterator<Map.Entry<Long, String>> iterator = mIMConnectFailedMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, String> entry = iterator.next();
            try {
                JSONObject eventInfo = new JSONObject();
                eventInfo.put("time", DateUtil.long2String(entry.getKey(), "yyyy-MM-dd HH:mm:ss"));
                eventInfo.put("message", entry.getValue());
                infoArrays.put(eventInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return JSONArrayInstrumentation.toString(infoArrays);
    }

    private synchronized String getXmppConnectExceptionReason() {
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("code", IMErrorCode.XMPP_CONNECT_EXCEPTION.code);
            errorJson.put("reason", IMErrorCode.XMPP_CONNECT_EXCEPTION.reason);
            errorJson.put("detail", getXmppConnectExceptionDetail());
            return JSONObjectInstrumentation.toString(errorJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return JSONObjectInstrumentation.toString(errorJson);
        }
    }

    /**
     * Drops the entry with the smallest time key, and only once the map already holds capacity
     * entries; callers invoke it before each put.
     */
    private void removeLastValue(ConcurrentSkipListMap<Long, String> map) {
        if (map.size() >= capacity) {
            map.remove(map.firstKey());
        }
    }

    /**
     * 分析跟服务器的连接是否稳定
     */
    public boolean analyseNetWorkStable() {
        // Returns true when the link looks unstable: one ping failure since the last success, or
        // any passive disconnect since the last clear, is enough.
        return pingFailedCount > 0 || passiveDisConnectCount > 0 ? true : false;
    }

    /**
     * 分析xmpp连接是否异常
     */
    public boolean analyseXMPPConnect() {
        return connectExceptionCount > 0 ? true : false;
    }

    public synchronized void clear() {
        mIMConnectFailedMap.clear();
        mIMCPassiveDisConnectFMap.clear();
        pingFailedCount = 0;
        passiveDisConnectCount = 0;
        connectExceptionCount = 0;
    }

    public String getFailedReason(int code) {
        // Only NETWORK_NOT_STABLE and XMPP_CONNECT_EXCEPTION have reports here; any other code,
        // such as 101, yields an empty JSON object.
        if (code == IMErrorCode.NETWORK_NOT_STABLE.code) {
            return getNetWorkNotStableReason();
        } else if (code == IMErrorCode.XMPP_CONNECT_EXCEPTION.code) {
            return getXmppConnectExceptionReason();
        }
        return JSONObjectInstrumentation.toString(new JSONObject());
    }

    public void init() {
        clear();
    }

    /**
     * 修改xmpp连接失败情况记录
     */
    public synchronized void optionConnectException(Long time, String message) {
        // Evicting before the put keeps at most ten entries: with ten stored, the oldest goes and
        // the new one takes its place. If the time repeats an existing key, the message is
        // replaced but the count still rises.
        removeLastValue(mIMConnectFailedMap);
        mIMConnectFailedMap.put(time, message);
        connectExceptionCount++;
    }

    public synchronized void optionPassiveDisConnectCount(Long time, String message) {
        removeLastValue(mIMCPassiveDisConnectFMap);
        mIMCPassiveDisConnectFMap.put(time, message);
        passiveDisConnectCount++;
    }

    /**
     * A success resets the streak, so three failures followed by a success leave 0, and
     * analyseNetWorkStable then depends only on passive disconnects.
     */
    public synchronized void optionPingFailedCount(boolean isPingSuccess) {
        if (isPingSuccess) {
            pingFailedCount = 0;
            return;
        }
        pingFailedCount++;
    }
}
