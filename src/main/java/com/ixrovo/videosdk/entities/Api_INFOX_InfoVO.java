package com.ixrovo.videosdk.entities;

public class Api_INFOX_InfoVO {

	public long id; // 资讯ID
	public String title; // 标题
	public String summary; // 摘要
	public String pic; // 图片
	public String type; // 类别
	public String source; // 来源
	public String contentTfs; // 内容简析(tfs上内容摘要)，长度
	public long gmtCreated; // 资讯发布时间
	public int headlineStatus; // 资讯状态
	/**
	 * Read through Api_INFOX_InfoDetailResult.getBizType, which returns 1 when info is null.
	 */
	public int bizType; // 区分普通资讯和保险资讯
	public boolean hasInsuranceProduct; //文章是否有挂保险
	public boolean closeComments; //资讯是否关闭评论
	public long insuranceInfoId; // 保险资讯id
}
