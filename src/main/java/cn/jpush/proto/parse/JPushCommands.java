/*
 * Maps an inbound command number to the response class that decodes its body.
 */
package cn.jpush.proto.parse;

import cn.jiguang.api.JResponse;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.MessagePush;
import cn.jpush.proto.TagaliasResponse;
import cn.jpush.proto.UpdateRidResponse;

import java.nio.ByteBuffer;

public class JPushCommands {
    public static JResponse parseResponseInbound(int command, Object header, ByteBuffer body) {
        JResponse response;
        // For example, command 10 yields a TagaliasResponse. Any unlisted number, such as 5, logs
        // a warning and returns null, so callers must check for null before using the result.
        switch (command) {
            case 3:
                response = new MessagePush(header, body);
                break;

            case 10:
                response = new TagaliasResponse(header, body);
                break;
            case 27:
                response = new UpdateRidResponse(header, body);
                break;

            default:
                response = null;
                Logger.w("ContentValues", "Unknown command for parsing inbound.");
        }
        return response;
    }
}
