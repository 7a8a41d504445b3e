/*
 * Callback that receives any BaseMessage, such as a GroupChatMessage or RoomChatEvent.
 */
package com.ixrovo.imcore.listener;

import com.ixrovo.imcore.entities.BaseMessage;

public interface ImMsgListener {
    void onReceive(BaseMessage entity);
}
