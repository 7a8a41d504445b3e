/*
 * Reply for command 27; it has no fields of its own, so the base class does all parsing and its
 * error message is turned on.
 */
package cn.jpush.proto;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

public class UpdateRidResponse extends JResponse {

    public UpdateRidResponse(Object head, ByteBuffer body) {
        super(head, body);
    }

    @Override
    protected boolean isNeedParseeErrorMsg() {
        return true;
    }

    @Override
    public void parseBody() {
        super.parseBody();
    }

    @Override
    public String toString() {
        return "[UpdateRidResponse] - " +
                super.toString();
    }
}
