/*
 * Serializable query settings for chat messages: tenant, paging by lastMsgId and limit, direction
 * and sort, type and subtype filters, content type, and a creation-time window.
 */
package com.pingan.im.core.entity;

import java.io.Serializable;

public class Api_KANGAROO_QueryDTO implements Serializable {
    public long bizTenantId;
    public int direction;   // 查询方向：前向（需要传lastMsgId）、后向
    public String lastMsgId;
    public int limit;   // 返回消息个数
    public int sort;   // 排序：降序、升序
    public int type;   // IM聊天消息的主类型
    public int subType;   // IM聊天消息的子类型
    public int[] filterTypes;   // 过滤主类型
    public int[] filterSubTypes;   // 过滤子类型
    public int contentType;   // 内容类型：1--文本，3--图片
    public long startTime;     // 开始时间，对应消息创建时间
    public long endTime;    // 结束时间
}
