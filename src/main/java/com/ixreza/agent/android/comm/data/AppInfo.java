/*
 * Gson-mapped application identity: token, version, name and channel. Each is a string under the
 * short JSON key given by its annotation.
 */
package com.ixreza.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
	
	@SerializedName("ai")
	public String mApplicationToken ;
	
	@SerializedName("av")
	public String mAppVersion ;
	
	@SerializedName("an")
	public String mAppName ;
	
	@SerializedName("ci")
	public String mChannelId ;

	@Override
	public String toString() {
		return "AppInfo{" + "mApplicationToken='" + mApplicationToken + '\''
				+ ", mAppVersion='" + mAppVersion + '\'' + ", mAppName='"
				+ mAppName + '\'' + ", mChannelId='" + mChannelId + '\'' + '}';
	}
}
