/*
 * Tags an event with an integer type code, one of the TYPE_ constants, optionally with an attached
 * object that receivers read back through getObject.
 */
package com.pingan.doctor.event;

import com.pingan.papd.entity.DataFromPush;

public class IntegerEvent {

	/**
	 * 刷新日程状态.
	 */
	public static final int TYPE_REFRESH_SCHEDULE_STATE = 0;
	/**
	 * 使能保存按钮.
	 */
	public static final int TYPE_ENABLE_SAVE_BUTTON = 1;
	/**
	 * 
	* Push 消息,医生审核.
	 */
	public static final int TYPE_PUSH_MESSAGE_DOCTOR_AUDIT = 2;
	/**
	 * 
	* Push消息，日程总表更新
	 */
	public static final int TYPE_PUSH_MESSAGE_SCHEDULE = 3;
	
	/**
	 * 
	* 收到Push，关闭异常提示.
	 */
	public static final int TYPE_CLOSE_INFO_WARNING = 5;
	/**
	 * 
	* TAB切换.
	 */
	public static final int TYPE_TAB_SELECT = 7;

	/**
	 * Matched by receivers against the TYPE_ constants, whose values are 0, 1, 2, 3, 5 and 7.
	 */
	private int mEventType;
	/**
	 * Set only by the type-and-object constructor; the other constructors leave it null.
	 */
	private Object mObject;


	public IntegerEvent(Integer eventType) {
		this.mEventType = eventType;
	}

	public IntegerEvent(Integer eventType, DataFromPush dataFromPush) {
		this.mEventType = eventType;
	}

	public IntegerEvent(Integer eventType, Object object) {
		this.mEventType = eventType;
		this.mObject = object;
	}

	public int getEventType() {
		return mEventType;
	}

	public Object getObject() {
		return mObject;
	}

}
