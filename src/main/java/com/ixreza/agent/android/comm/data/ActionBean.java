/*
 * Gson-mapped record of one user action: view and action names, a type, info text, slow and custom
 * flags, load time and thread/method text. Each field is stored under the short JSON key in its
 * annotation.
 */
package com.ixreza.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

public class ActionBean {
	
	@SerializedName("is")
	public boolean mIsSlow = false ;
	
	@SerializedName("vn")
	public String mViewName ;
	
	/**
	 * Starts at 1 rather than 0. Gson keeps this value when the key t is absent, because the
	 * implicit no-argument constructor runs the field initializers.
	 */
	@SerializedName("t")
	public int mType = 1 ;
	
	@SerializedName("n")
	public String mActionName ;
	
	@SerializedName("i")
	public String mInfo ;
	
	@SerializedName("ic")
	public boolean isCustom = false ;
	
	@SerializedName("lt")
	public long mLoadTime ;
	
	@SerializedName("tmi")
	public String mThreadMethodInfo ;

	@Override
	public String toString() {
		return "ActionBean{" + "mIsSlow=" + mIsSlow + ", mViewName='"
				+ mViewName + '\'' + ", mType=" + mType + ", mActionName='"
				+ mActionName + '\'' + ", mInfo='" + mInfo + '\''
				+ ", isCustom=" + isCustom + ", mLoadTime=" + mLoadTime
				+ ", mThreadMethodInfo=" + mThreadMethodInfo + '}';
	}
	
}
