/*
 * One page of replies: total, page number, start time and hasNext, plus an error code, message and
 * the reply list.
 */
package com.ixrovo.video.goods.entities;

import java.util.List;

public class Api_FREETALK_ReplyCommentInfoList {
    public long totalNum;
    public int pageNo;
    /**
     * 起始时间
     */
    public long startTime;
    public boolean hasNext;
    public int errorCode;
    public String resultMsg;
    public List<Api_POST_ReplyCommentInfo> replyCommentInfoList;
}
