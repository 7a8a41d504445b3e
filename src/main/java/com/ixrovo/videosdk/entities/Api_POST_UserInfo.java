package com.ixrovo.videosdk.entities;

public class Api_POST_UserInfo {

	public long userId;
	public String nick;
	public String avatar;
	public long followerNum;
	public long fansNum;

	public boolean isSelf; // 是否是自己
	/**
	 * followerNumStr is set independently of followerNum; nothing here keeps the two in sync.
	 */
	public String followerNumStr; //返回字符串(现关注人数)
	public String currentUserFollowStatus; //用户关注状态 0-未关注 1-已关注 2-互相关注
	public long lastPublishTime;
    public int userLevel; //红V等级
    public int infoCount; //用户该信息类型下信息数
}
