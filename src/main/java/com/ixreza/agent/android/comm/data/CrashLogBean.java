/*
 * Gson-mapped crash report covering time, error text and cause, trail, thread identity, logcat
 * text, app and SDK versions, and several other strings. Each value sits under the short JSON key
 * in its annotation. It nests an ANRLogBean and a list of OtherThreadBean, so serializing this
 * bean also serializes those.
 */
package com.ixreza.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrashLogBean {
	
	@SerializedName("st")
	public long mCrashTime ;
	
	@SerializedName("ed")
	public String mErrorDump ;
	
	@SerializedName("en")
	public String mErrorName ;
	
	@SerializedName("cb")
	public String mCausedBy ;
	
	@SerializedName("as")
	public String mCrashTrail ;
	
	@SerializedName("cg")
	public String mCrashId ;

	/**
	 * The key ai here has nothing to do with the ai key in AppInfo, since Gson scopes JSON names
	 * per class.
	 */
	@SerializedName("ai")
	public ANRLogBean mAnrLog ;
	
	@SerializedName("ain")
	public String mInstalledAppsPkgName ;
	
	/**
	 * Null when the ot key is absent, and toString then prints null rather than an empty list.
	 */
	@SerializedName("ot")
	public List<OtherThreadBean> mOtherThreadsInfo ;
	
	@SerializedName("ti")
	public long mThreadId ;
	
	@SerializedName("tn")
	public String mThreadName ;
	
	@SerializedName("r")
	public String mRegisterState ;

	@SerializedName("sl")
	public String mLogcatInfo ;

	@SerializedName("av")
	public String mAppVersion ;
	
	@SerializedName("sv")
	public String mSdkVersion;
	
	@SerializedName("lav")
	public String mLastAppVersion ; 	
	
	@SerializedName("lm")
	public String mLogfileMD5 ;
	
	@SerializedName("si")
	public String mStatminid ;

	/**
	 * Concatenates every field. The nested ANR bean and the thread list contribute their own
	 * toString output.
	 */
	@Override
	public String toString() {
		return "CrashLogBean{" + "mCrashTime=" + mCrashTime + ", mErrorDump='"
				+ mErrorDump + '\'' + ", mErrorName='" + mErrorName + '\''
				+ ", mCausedBy='" + mCausedBy + '\'' + ", mCrashTrail='"
				+ mCrashTrail + '\'' + ", mCrashId='" + mCrashId + '\''
				+ ", mAnrLog=" + mAnrLog + ", mInstalledAppsPkgName='"
				+ mInstalledAppsPkgName + '\'' + ", mOtherThreadsInfo="
				+ mOtherThreadsInfo + ", mThreadId=" + mThreadId
				+ ", mThreadName='" + mThreadName + '\'' + ", mRegisterState='"
				+ mRegisterState + '\'' + ", mLogcatInfo='" + mLogcatInfo
				+ '\'' + ", mAppVersion='" + mAppVersion + '\''
				+ ", mSdkVersion='" + mSdkVersion + '\''
				+ ", mLastAppVersion='" + mLastAppVersion + '\''
				+ ", mLogfileMD5='" + mLogfileMD5 + '\'' + ", mStatminid='"
				+ mStatminid + '\'' + '}';
	}
}
