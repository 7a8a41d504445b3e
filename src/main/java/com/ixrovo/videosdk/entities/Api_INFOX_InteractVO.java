package com.ixrovo.videosdk.entities;

public class Api_INFOX_InteractVO {

	public long favoriteNumber; // 收藏数量
	public long praiseNum; // 点赞数量
	public long commentNum; // 评论数量(资讯不提供)
	/**
	 * Api_INFOX_InfoDetailResult.isFavorite() reads this field under the name isFvorite; renaming
	 * it breaks that.
	 */
	public boolean isFvorite; // 是否收藏
	public boolean isPraised; // 是否赞过(资讯不提供)
}
