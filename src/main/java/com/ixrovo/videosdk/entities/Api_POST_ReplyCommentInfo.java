package com.ixrovo.videosdk.entities;

public class Api_POST_ReplyCommentInfo {

	public long id;
	/**
	 * commentId, parentId and replyUserId are separate ids; each stays 0 when absent.
	 */
	public long commentId; // 评论ID
	public long infoId; // 帖子（资讯）ID
	public long createUserId; // 回复用户ID
	public int createUserType; // 用户身份
	public String textContent; // 文字内容
	public String cmtImages; // 图片内容
	public long parentId; // 回复的评论ID
	public long replyUserId; // 被回复的人员用户ID
	public int cmtImageType; // 发帖类型
	public long replyNum; // 被回复数
	public long replyPraiseNum; // 点赞数
	public boolean praised; // 是否被请求用户点赞

	// ***************内部属性***************//

	public String nick; // 回复人的用户昵称
	public String avatar; // 回复人的用户头像
	public String replyUserNick; // 被回复人的用户昵称
	public String replyUserAvatar; // 被回复人的用户头像
	/**
	 * This is a raw long timestamp with no unit conversion here.
	 */
	public long gmtCreated; // 回复信息的创建时间
	public String replyContext; // 回复上下文
}
