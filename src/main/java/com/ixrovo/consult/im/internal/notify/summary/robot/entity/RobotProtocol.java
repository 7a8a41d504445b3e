/*
 * Represents one robot protocol envelope tied to an ImMessage: user and consultation ids, a header
 * map, a protocol type and a typed content. parse reads the envelope fields in order and resolves
 * protocolType before the content, because content parsing asks ProtocolParserFactory for a
 * Content using that type and otherwise falls back to a plain Content of that type. toJson writes
 * the same fields back out, and copyOf builds a new envelope from the current field values.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;
import android.util.Pair;

import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.im.core.xmpp.util.JsonMapper;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机器人协议：存储用户编号、咨询编号、请求头、协议类型及内容
 */
@Instrumented public class RobotProtocol implements ProtocolParser<RobotProtocol> {
    /** 关联的消息 */
    public ImMessage imMessage;
    /** Content中的消息结构是否为以前老版本的消息类型 */
    public boolean isOldMessageType;
    /** 用户ID */
    public long userId;
    /** 咨询编号 */
    public long consultantId;
    /** 请求头 */
    public HeaderMap header = new HeaderMap();
    /** 协议类型枚举 */
    public ProtocolType protocolType;
    /** 内容 */
    private Content content;

    /**
     * 类构造
     */
    public RobotProtocol(ImMessage imMessage) {
        // Delegates with isOldMessageType false; the ids, type and content keep their defaults
        // until parse fills them.
        this(imMessage, false);
    }

    /**
     * 类构造
     */
    public RobotProtocol(ImMessage imMessage, boolean isOldMessageType) {
        this.imMessage = imMessage;
        this.isOldMessageType = isOldMessageType;
    }

    /**
     * 创建协议实体
     */
    public static RobotProtocol create(ImMessage imMessage) {
        return new RobotProtocol(imMessage);
    }

    /**
     * 创建协议实体
     */
    public static RobotProtocol create(ImMessage imMessage, boolean isOldMessageType) {
        return new RobotProtocol(imMessage, isOldMessageType);
    }

    /**
     * 创建无关联消息的协议实体
     */
    private static RobotProtocol create() {
        // Used by copyOf, which sets imMessage itself right afterwards.
        return new RobotProtocol(null);
    }

    /**
     * 解析相应Json到类
     */
    @Override
    public RobotProtocol parse(String protocolJson) {
        // Null or empty input returns null instead of this, so callers must check the result
        // before using it.
        if (TextUtils.isEmpty(protocolJson)) {
            return null;
        }
        try {
            JSONObject protocolJsonObj = new JSONObject(protocolJson);

            // optLong gives 0 for a missing or non-numeric id.
            userId = protocolJsonObj.optLong("userId");
            consultantId = protocolJsonObj.optLong("consultantId");

            String header = protocolJsonObj.optString("header");
            // An absent header arrives as an empty string, and its handling is left to
            // HeaderMap.parse.
            this.header.parse(header);

            // Must run before parserContentBody, which reads protocolType; a missing field reads
            // as 0 and maps to ROBOT_NODE, while an unlisted value such as 12 maps to null.
            protocolType = ProtocolType.of(protocolJsonObj.optInt("protocolType"));

            String contentTemp = protocolJsonObj.optString("content");
            parserContentBody(contentTemp);
        } catch (JSONException e) {
            // Invalid JSON makes the method return null instead of this.
            return null;
        }

        return this;
    }

    /**
     * 解析Content里的消息字段，工厂无法解析时按协议类型创建默认Content
     */
    private void parserContentBody(String temp) {
        // The protocol type is passed to the factory as an extra argument, keyed by its class,
        // alongside the raw content string.
        content = ProtocolParserFactory.<Content>parse(Content.class, temp, Pair.<Class, Object>create(ProtocolType.class, protocolType));

        if (null == content) {
            // This fallback runs when the factory yields null; an empty content string leaves the
            // default Content unparsed.
            content = new Content(protocolType);

            if (!TextUtils.isEmpty(temp)) {
                content.parse(temp);
            }
        }
    }

    /**
     * 拷贝属性值到新对象
     */
    public RobotProtocol copyOf() {
        // The header is copied through its own copyOf. The content and the message are shared with
        // this instance. isOldMessageType is carried over as well.
        RobotProtocol protocol = RobotProtocol.create();

        protocol.imMessage = imMessage;
        protocol.isOldMessageType = isOldMessageType;
        protocol.userId = userId;
        protocol.consultantId = consultantId;
        protocol.protocolType = protocolType;
        protocol.header = header.copyOf();
        protocol.content = content;

        return protocol;
    }

    /**
     * @functional:获取聊天内容实体类
     */
    public Content getContent() {
        return content;
    }

    /**
     * @functional:获取头
     */
    public HeaderMap getHeaderMap() {
        return this.header;
    }

    /**
     * @functional:获得消息的关联实体
     */
    public ImMessage getImMessage() {
        return this.imMessage;
    }

    /**
     * @functional:获得协议的类型
     */
    public ProtocolType getProtocolType() {
        return this.protocolType;
    }

    /**
     * Each put has its own catch, so one failing field does not drop the others; protocolType and
     * content are left out when null, and the header goes through JsonMapper.pojo2json.
     */
    public String toJson() {
        JSONObject object = new JSONObject();

        try {
            object.put("userId", userId);
        } catch (JSONException e) {
        }

        try {
            object.put("consultantId", consultantId);
        } catch (JSONException e) {
        }

        try {
            if (protocolType != null) object.put("protocolType", protocolType.getId());
        } catch (JSONException e) {
        }

        try {
            object.put("header", JsonMapper.pojo2json(header));
        } catch (JSONException e) {
        }

        if (content != null) {
            try {
                // content.toJson() is stored as a string value, so the content appears as escaped
                // JSON text inside the envelope, not as a nested object.
                object.put("content", content.toJson());
            } catch (JSONException e) {

            }
        }

        return JSONObjectInstrumentation.toString(object);
    }

    @Override
    public String toString() {
        return "RobotProtocol{" +
                "imMessage=" + imMessage +
                "userId=" + userId +
                ", consultantId=" + consultantId +
                ", header=" + header +
                ", protocolType=" + protocolType +
                ", content=" + content +
                '}';
    }
}
