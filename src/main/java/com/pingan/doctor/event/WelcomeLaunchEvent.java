/*
 * Reports the result of a launch-time data load: id is one of the codes 100, 101, 200 or 201 for
 * config or doctor info and their DB_INFO counterparts, obj holds the loaded data and
 * dataLoadResult holds the outcome code.
 */
package com.pingan.doctor.event;

public class WelcomeLaunchEvent {
	
	public static final int EVENT_CODE_CONFIG_INFO = 100;
	
	public static final int EVENT_CODE_DOC_INFO = 101;
	/**
	 * 
	* Config
	 */
	public static final int EVENT_CODE_CONFIG_DB_INFO = 200;
	
	/**
	 * 
	* docinfo
	 */
	public static final int EVENT_CODE_DOC_DB_INFO = 201;
	
	

	public int id;
	public int dataLoadResult;
	public Object obj;
	
	public WelcomeLaunchEvent(int id, Object obj, int result){
		this.id = id;
		this.obj = obj;
		this.dataLoadResult = result;
	}

	@Override
	public String toString() {
		return "WelcomLaunchEvent [id=" + id + ", obj=" + obj
				+ ", dataLoadResult=" + dataLoadResult + "]";
	}

}
