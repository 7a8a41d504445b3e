/*
 * Builds one APM log record: chained addLog, error and setEvent calls fill a parameter map, then
 * send serializes the map to JSON and passes it to IMApmPostScheduler with the fixed tag and the
 * event. Create one per record through newOne.
 */
package com.ixrovo.im.core.xmpp.log.apmlog;

import com.ixrovo.im.core.xmpp.monitor.NetWorkMonitor;
import com.ixrovo.support.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 基于APM的日志日志管理
 **/

public class IMApmLogWrapper {

    private final String tag = "ConsultImSdkApm";
    private final Map<String, Object> params = new HashMap<>();
    private String event = "";


    private String getLogParams() {
        return JsonUtils.toJson(params);
    }

    public static IMApmLogWrapper newOne() {
        return new IMApmLogWrapper();
    }

    private void setNetWorkInfo() {
        params.put("networkInfo", NetWorkMonitor.getInstance().getNetWorkInfo());
    }


    /**
     * APM日志埋点
     */
    public IMApmLogWrapper addLog(String key, Object value) {
        params.put(key, value);
        return this;
    }


    /**
     * APM 错误日志埋点
     */
    public IMApmLogWrapper error(Throwable e) {
        // Stores only the message, which is null for an exception built without one; a later call
        // replaces the earlier error.
        params.put("error", e.getMessage());
        return this;
    }


    public void send() {
        // Added last, so it overwrites any networkInfo key set through addLog and reflects the
        // network at send time.
        setNetWorkInfo();
        send(getLogParams());
    }

    public IMApmLogWrapper setEvent(String event) {
        this.event = event;
        return this;
    }

    private void send(String params) {
        IMApmPostScheduler.postApmLog(tag, event, params);
    }
}
