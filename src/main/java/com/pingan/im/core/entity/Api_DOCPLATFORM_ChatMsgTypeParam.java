/*
 * A serializable pair of an IM chat message's main type and subtype.
 */
package com.pingan.im.core.entity;

import java.io.Serializable;

public class Api_DOCPLATFORM_ChatMsgTypeParam implements Serializable {
    public int type; // IM聊天消息的主类型
    public int subType; // IM聊天消息的子类型
}
