/*
 * Wraps the list of CommentVO items returned for a comment query.
 */
package com.ixrovo.videosdk.entities;

import java.util.List;

/**
 * 返回评论列表结果实体
 */

public class Api_WEBCAST_CommentVO_ArrayResp {

    public List<CommentVO> commentVOList;

}
