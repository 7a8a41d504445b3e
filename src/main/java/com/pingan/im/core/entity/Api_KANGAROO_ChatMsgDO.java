package com.pingan.im.core.entity;

import java.io.Serializable;

/**
 * deliverOfflineMessages turns this class into OfflineChatMessage by JSON field name, so renaming a
 * field here stops it carrying over.
 */
public class Api_KANGAROO_ChatMsgDO implements Serializable {
    public String id; // ID
    public long fromId; // 发送者ID
    public long toId; // 接收者ID
    public int type; // IM聊天消息的主类型
    public int subType; // IM聊天消息的子类型
    public int action; // 接收消息动作
    public String conversationId; // 会话id
    public String feature; // 扩展属性
    public String content; // 内容
    public int contentType; // 内容类型：1--文本，3--图片
    public int isRead; // 是否已读
    public long principalId; // 负责人id
    public long bizTenantId; // 主治医生id
    public long appUid;
    public long mentorId; // 扁鹊教学医生id
    public long agentId; // 代理id
    /**
     * gmtCreate is the sort key for offline delivery, oldest first.
     */
    public long gmtCreate; // 创建时间
    public long gmtUpdate; // 修改时间
    public long flag; // 标志位(扩展使用)
    public String bizConversationId;
    public long assistantId; // 随访助理id
}
