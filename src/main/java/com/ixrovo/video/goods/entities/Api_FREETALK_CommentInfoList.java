/*
 * One page of comments, with page number, hasNext, start time and total, plus an error code and
 * message.
 */
package com.ixrovo.video.goods.entities;

import java.util.List;

public class Api_FREETALK_CommentInfoList {
    public int pageNo;
    public int errorCode;
    public String resultMsg;
    public boolean hasNext;
    public long startTime;
    public long totalNum;
    public List<Api_FREETALK_CommentInfoVO> commentInfoList;
}
