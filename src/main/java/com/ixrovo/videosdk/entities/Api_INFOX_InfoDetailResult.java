/*
 * Bundles the info, publisher, video and interaction parts of a detail response. Its getters read
 * into those parts and fall back to defaults such as 0 or false when a part is null.
 */
package com.ixrovo.videosdk.entities;

public class Api_INFOX_InfoDetailResult {

	public Api_INFOX_InfoVO info; // 资讯信息
	public Api_INFOX_PublisherVO publisherDTO; // 发布人信息DTO
	public Api_INFOX_VideoVO videoInfo; // 视频信息
	public Api_INFOX_InteractVO interact; // 用户信息

	/**
	 * 获取资讯的公众号ID
	 */
	public long getAccountId() {
		if (publisherDTO != null) {
			return publisherDTO.publisherId;
		}
		return 0;
	}

	/**
	 * 获取资讯详情url
	 */
	public String getAccountUrl(){
		if(publisherDTO != null){
			return publisherDTO.accountUrl;
		}
		return "";
	}

	public int getBizType(){
		if(info != null){
			return info.bizType;
		}
		// When info is absent this returns 1, not 0, so a missing info reads as biz type 1.
		return 1;
	}

	// 是否收藏
	public boolean isFavorite() {
		return interact != null && interact.isFvorite;
	}

	// 是否关注
	public boolean isFollow() {
		return publisherDTO != null && publisherDTO.isFollow;
	}
}
