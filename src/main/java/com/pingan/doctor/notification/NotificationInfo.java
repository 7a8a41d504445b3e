/*
 * Plain mutable holder for the data behind one notification. NotificationInfoFactory fills only
 * notificationId, msgId, title, message and dataJson, and leaves the other fields at their
 * defaults.
 */
package com.pingan.doctor.notification;

import android.content.Intent;

public final class NotificationInfo {
	/**
	 * Passed to NotificationManager.notify, so two infos with equal values replace one another on
	 * screen.
	 */
	public int notificationId=0;
	public Intent clickIntent;
	public String message;//描述信息
	public String title;
	public String topFilterClass;
	public long time;
	public String userIconUrl;
	public long fromId;
	public long msgId;
	public int part;
	public int fromSenderNum;
	public String userName = "";       // 用于界面上显示用户的用户名
	public String displayUserName = ""; //用于在notificaiton中显示
	public String ticker;
	public String dataJson;

	@Override
	public String toString() {
		// Lists every field except dataJson, so the constructor log in BaseNotification never
		// shows the payload.
		return "NotificationInfo [notificationId=" + notificationId + ", clickIntent=" + clickIntent + ", message=" + message + ", title=" + title + ", topFilterClass=" + topFilterClass + ", time=" + time + ", userIconUrl=" + userIconUrl + ", fromId=" + fromId + ", msgId=" + msgId + ", part=" + part + ", fromSenderNum=" + fromSenderNum + ", userName=" + userName + ", displayUserName=" + displayUserName + ", ticker=" + ticker + "]";
	}
}
