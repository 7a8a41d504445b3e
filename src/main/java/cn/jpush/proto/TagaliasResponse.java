/*
 * Decodes the reply to a tag/alias request (command 10 in JPushCommands). The base class parses
 * the common header and error message, then a 16-bit sequence is read unless the code reports an
 * error.
 */
package cn.jpush.proto;

import cn.jiguang.api.JResponse;
import cn.jiguang.api.utils.ByteBufferUtils;
import cn.jpush.android.util.Logger;

import java.nio.ByteBuffer;

public class TagaliasResponse extends JResponse {
    int sequence;

    public TagaliasResponse(Object head, ByteBuffer body) {
        super(head, body);
    }

    @Override
    protected boolean isNeedParseeErrorMsg() {
        return true;
    }

    @Override
    public void parseBody() {
        super.parseBody();
        // A positive code means the request failed, so nothing more is read and sequence stays 0.
        if (code > 0) {
            Logger.e("ContentValues", "Response error - code:" + code);
        } else {
            sequence = ByteBufferUtils.getShort(body, this);
        }
    }

    @Override
    public String toString() {
        return "[TagaliasResponse] - " +
                "sequence:" + sequence +
                " - " +
                super.toString();
    }
}
