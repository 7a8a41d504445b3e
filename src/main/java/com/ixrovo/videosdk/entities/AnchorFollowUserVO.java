package com.ixrovo.videosdk.entities;

/**
 * 关注用户返回值实体
 */
public class AnchorFollowUserVO {
    /**
     * Fields missing from the response keep Java defaults: false, 0 or null.
     */
    public boolean isSuccess;
    //用户关注状态 0-未关注 1-已关注 2-互相关注
    public String currentUserFollowStatus;
    //偶遇圈子id
    public long targetId;
    //话题名称(偶遇圈子名称)
    public String topicName;
    //错误信息
    public String errorMsg;
    //关注数
    public long followNumber;
    //讨论数
    public long discussNumber;
    //关注的被关注人类型
    public String followedType;
}
