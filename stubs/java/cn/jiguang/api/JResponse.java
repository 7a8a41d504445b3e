package cn.jiguang.api;

import java.nio.ByteBuffer;

import cn.jiguang.api.utils.ByteBufferUtils;

/**
 * Stand-in for the JPush SDK's response packet base (the client SDK is not available here): the
 * head it came with and its body; parseBody reads the result code (U16) and, for responses that
 * carry one, the error message after a non-zero code.
 */
public abstract class JResponse {
    public Object head;
    public ByteBuffer body;
    public int code;
    public String message;

    public JResponse(Object head, ByteBuffer body) {
        this.head = head;
        this.body = body;
        if (body != null) {
            parseBody();
        }
    }

    protected boolean isNeedParseeErrorMsg() {
        return false;
    }

    public void parseBody() {
        code = ByteBufferUtils.getShort(body, this);
        if (code > 0 && isNeedParseeErrorMsg()) {
            message = ByteBufferUtils.getTlv2(body, this);
        }
    }

    @Override
    public String toString() {
        return "code:" + code + (message == null ? "" : ", message:" + message);
    }
}
