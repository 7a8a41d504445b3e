package com.ixrovo.videosdk.entities;

public class Api_PROMOTION_RewardTaskVO {

	public String code;//激励Code
	public String actionName; // 任务名称
	public String actionURL; // 做任务跳转URL
	public String actionUrlFinished; //管家任务已完成状态下urn
	/**
	 * endTime and currentTime are strings; compare them only after parsing.
	 */
	public String endTime; // 任务结束时间
	public String feature; // 任务发放条件
	public String distributeMethod; // 发放规则
	public String awardAmount; // 奖励额度
	public String awardUrl; //奖励图标
	public String currentTime; // 当前时间
	public int status; // 已完成 1 未完成 0
	public String title; // 标题
	public String subTitle;//副标题
	public String extraTitle;//活动规则文字等
	public String iconUrl; //任务图标
 	public String taskDetailsIconUrl; //任务详情（图标右上角）
	public boolean isShowTaskIconFinished; //是否显示任务完成时显示
	public boolean isClickTaskFinish; //是否让任务完成后可点击
	public String taskDetailsIcon;//任务详情图标
	/**
	 * The display counts are plain ints stored separately; nothing here derives them from status.
	 */
	public int displayTotalTasks; // 总共x个任务
	public int displayTaskFinished; // 已完成x个
	public int displayGoldGranted; // 已发放x积分
	public int displayTotalGold; // 奖励总积分y
	public boolean isOneselfAward; //奖励发放人，true自己领取，false服务端领取
}
