/*
 * Parameters for paging through the comments of one info item. startTime anchors the sequence of
 * pages.
 */
package com.ixrovo.video.goods.entities;

public class Api_FREETALK_GetCommentListParam {

    public long infoId;
    /**
     * 评论类型:1-普通评论,2-用户投票(公告的评论)
     */
    public int bizType;
    /**
     * pageNo
     * pageSize
     * 请求的每页数量
     */
    public int pageNo;
    public int pageSize;

    /**
     * 查询评论的开始时间  第一页传当前时间戳
     */
    public long startTime;
}
