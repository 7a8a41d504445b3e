/*
 * Parameters for paging through one comment's details, keyed by info and comment ids and anchored
 * at a start time.
 */
package com.ixrovo.video.goods.entities;

public class Api_FREETALK_GetCommentDetailParam {
    public long infoId;
    public long commentId;
    /**
     * 评论类型:1-普通,2-投票
     */
    public int bizType;
    /**
     * pageNo
     * pageSize
     * 请求的每页数量
     */
    public int pageNo;
    public int pageSize;
    public long startTime;
}
