/*
 * One IM chat entry: type and action codes, sender and receiver ids, conversation ids, tenant and
 * role ids, content and a read flag. Its id is a String, and gmtCreate and gmtUpdate are longs,
 * unlike the String gmtCreate in the last-message record.
 */
package com.pingan.doctor.entities;

/**
 * 会话记录
 */
public class Api_DOCPLATFORM_IMChatDataDTO {

    public int subType;
    public int type;
    public int action;
    public long toId;
    public int contentType;
    public String content;
    public long appUid;
    public String feature;
    public long principalId;
    public int isRead;
    public long agentId;
    public long fromId;
    public String bizConversationId;
    public long bizTenantId;
    public String conversationId;
    public long mentorId;
    public long assistantId;
    public long gmtUpdate;
    public long gmtCreate;
    public String id;
    public long flag;
}
