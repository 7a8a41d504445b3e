/*
 * Result of a like, favorite or view action, with a validity flag and the user's action count.
 */
package com.ixrovo.videosdk.entities;

/**
 * 资讯互动点赞/收藏/浏览
 */
public class Api_HLINTERACT_DoInteractResult {

	public boolean isSuccess;
	public boolean firstFavorite; // 是否是今天第一次点赞/收藏/浏览
	public boolean effective; // 是否有效
	public long actionNum; // 登录用户操作的次数
}
