/*
 * Wraps a list of ChatMsgDO items and converts each one, in order, to an OfflineChatMessage.
 */
package com.ixrovo.consult.im.internal.remote.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMsgDOArrayResp implements Serializable {
    public List<ChatMsgDO> value;

    public List<OfflineChatMessage> convert() {
        List<OfflineChatMessage> out = new ArrayList<>();
        // A null list yields an empty result, never null.
        if (value != null) {
            for (ChatMsgDO chatMsgDO : value) {
                out.add(chatMsgDO.convert());
            }
        }
        return out;
    }
}
