/*
 * Declares SkyWalking tracing as a tree of trace, segment and span. buildTrace returns an id that
 * buildSegment takes, and the segment id string is the key for every span call and end call. Spans
 * are addressed by an int id together with a parent id.
 */
package com.ixrovo.im.core.xmpp.log.skywalkinglog;

import java.util.List;
import java.util.Map;

/**
 * @description: Skywalking的总接口类
 **/
public interface IIMSkyWalking {

    /**
     * 创建SW的traceId
     */
    String buildTrace(String serviceName, int sampleFlag);


    /**
     * 创建IM连接日志的segment
     */
    String buildSegment(String traceId, String segmentName, int spanId, int parentSpanId, Map<String, String> tags);


    /**
     * 创建网络链路的Span
     */
    int buildExitSpan(String segmentId, String spanOperateName, String spanNetworkAddr, int spanId, int spanParentId, Map<String, String> tags);


    /**
     * 为span添加标签属性
     */
    void setExitSpan(String segmentId, int spanId, boolean error, Map<String, String> tag);


    /**
     * 利用context上下文结束span
     */
    void endExitSpan(String segmentId, int spanId, boolean errorFlag, Map<String, String> tags);


    /**
     * 设置span的结束时间戳
     */
    void setEndTime(String segmentId, int spanId, long endTime);


    /**
     * 结束segment
     */
    void endSegment(String segmentId, boolean errorFlag, Map<String, String> tags);


    /**
     * 为操作设置标签属性
     */
    void setError(String segmentId, int spanId, boolean hasError);


    /**
     * 为span设置标签属性
     */
    void setEndTags(String segmentId, int spanId, Map<String, String> tags);


    /**
     * 设置当前span的操作名称
     */
    void setSpanOperateName(String segmentId, int spanId, String operateName);


    /**
     * Takes a segment id and returns a raw Object list, so callers must cast its elements.
     */
    List<Object> parseTrace(String segmentId);


}
