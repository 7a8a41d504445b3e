/*
 * Group-chat payload tagged with a kind of 1 to 3 (control, chat or presence); message is untyped,
 * so receivers cast it according to type.
 */
package com.ixrovo.imcore.entities;

public class GroupChatMessage extends BaseMessage{
    public static final int MSG_TYPE_CONTROL = 1;
    public static final int MSG_TYPE_CHAT = 2;
    public static final int MSG_TYPE_PRESENCE = 3;

    public int type;
    public Object message;
    
    public GroupChatMessage(int type, Object message){
        this.type = type;
        this.message = message;
    }
}
