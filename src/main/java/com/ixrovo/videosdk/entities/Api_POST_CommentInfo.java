/*
 * Holds one comment: its text and images, praise and comment counts, nested replies and an
 * optional video. It also carries author, reply-target and source-info fields.
 */
package com.ixrovo.videosdk.entities;

import java.util.List;

public class Api_POST_CommentInfo {

	public long id;
	public long infoId;
	public boolean praised;
	public String textContent;
	public String cmtImages;
	public int cmtImageType;
	public long praiseNum;
	public long commentNum;
	public List<Api_POST_ReplyCommentInfo> replyCommentInfoList;
	public Api_POST_VideoInfo videoInfo; // 发帖时带的视频信息

	// 内部属性，以下信息调用方可能需要自己传入
	public String infoTitle;
	public String infoAvatar;
	public int infoStatus;
	public long createUserId;
	public int createUserType;
	public long gmtCreated;
	public String headlineType;
	public Api_POST_UserInfo createUserInfo;
	public long parentId;
	public long replyToUserId;
	/**
	 * Details for the user named by replyToUserId, in the same Api_POST_UserInfo form as
	 * createUserInfo.
	 */
	public Api_POST_UserInfo replyToUserInfo;
	public boolean isSynToInfo; // 是否同步评论到资讯
	public boolean fromInfoDetail; // 是否是查询资讯评论返回的结果
}
