/*
 * Gson-mapped launch measurement with a slow flag, type, load time and thread/method text. It
 * shares the keys is, t, lt and tmi with ActionBean but has none of that class's field defaults.
 */
package com.ixreza.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

public class LaunchBean {
	
	@SerializedName("is")
	public boolean mIsSlow ;
	
	@SerializedName("t")
	public int mType ;
	
	@SerializedName("lt")
	public long mLoadTime ;
	
    @SerializedName("tmi")
	public String mThreadMethodInfo ;

	@Override
	public String toString() {
		return "LaunchBean{" + "mIsSlow=" + mIsSlow + ", mType=" + mType
				+ ", mLoadTime=" + mLoadTime + ", mThreadMethodInfo="
				+ mThreadMethodInfo + '}';
	}
}
