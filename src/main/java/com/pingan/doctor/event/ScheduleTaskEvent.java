/*
 * Carries an update code in id, either 1003 for a single schedule or 1004 for the whole schedule
 * table, with a free-form payload in obj.
 */
package com.pingan.doctor.event;

public class ScheduleTaskEvent {
	
	/**
	 * 日程表.
	 */
	public static final int EVENT_CODE_SCHEDULE_SINGLE_UPDATE = 1003;
	
	/**
	 * 日程总表.
	 */
	public static final int EVENT_CODE_SCHEDULE_ALL_UPDATE = 1004;

	public int id;
	public Object obj;
	
	public ScheduleTaskEvent(int id, Object obj){
		this.id = id;
		this.obj = obj;
	}

}
