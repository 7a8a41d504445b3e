package cn.jpush.proto;

import java.nio.ByteBuffer;

import cn.jiguang.api.JResponse;

/** Stand-in for the JPush SDK's pushed-message packet (the client SDK is not available here). */
public class MessagePush extends JResponse {
    public MessagePush(Object head, ByteBuffer body) {
        super(head, body);
    }
}
