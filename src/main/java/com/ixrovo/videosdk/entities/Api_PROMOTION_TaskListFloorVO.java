/*
 * One floor of tasks: a title, finished and total counts, and the task list.
 */
package com.ixrovo.videosdk.entities;

import java.util.List;

public class Api_PROMOTION_TaskListFloorVO {

	public String title;
	public int taskFinishNum;
	public int taskTotalNum;
	public List<Api_PROMOTION_RewardTaskVO> taskList; // 任务列表

}
