package com.ixrovo.videosdk.entities;

public class Api_INFOX_PublisherVO {

	/**
	 * getAccountId in the detail result returns this id, or 0 without a publisher.
	 */
	public long publisherId; // 公众号ID
	public String authorName; // 平台用户，作者
	public String authorAvatar; // 平台用户，作者头像
 	public long fans; // 公众号的粉丝数量
	public String userDesc; // 公众号介绍
	public boolean isFollow; // 是否关注
	public String accountUrl; // 公众号链接
}
