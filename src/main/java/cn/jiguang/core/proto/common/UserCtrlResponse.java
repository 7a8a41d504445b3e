/*
 * Wraps a response head and body buffer, turns on error-message parsing for it, and otherwise
 * leaves body parsing to the base class.
 */
package cn.jiguang.core.proto.common;

import cn.jiguang.api.JResponse;
import cn.jiguang.core.proto.common.parse.JHead;

import java.nio.ByteBuffer;

public class UserCtrlResponse extends JResponse {

    public UserCtrlResponse(JHead head, ByteBuffer bodyBufer) {
        super(head, bodyBufer);
    }

    @Override
    protected boolean isNeedParseeErrorMsg() {
        return true;
    }

    @Override
    public void parseBody() {
        super.parseBody();
    }
}
