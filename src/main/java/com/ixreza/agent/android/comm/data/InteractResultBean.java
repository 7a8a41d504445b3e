/*
 * Gson-mapped bundle of lists for one interaction: thread info, method info, memory/CPU samples
 * and lag results. It also carries crash-trail text under as, the same key CrashLogBean uses for
 * its trail.
 */
package com.ixreza.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InteractResultBean {
	
	@SerializedName("ti")
	public List<ThreadInfoBean> mThreadInfo ;
	
	@SerializedName("mi")
	public List<MethodInfoBean> mMethodInfo ;
	
	@SerializedName("mc")
	public List<MemoryCpuInfoBean> mMemoryCpuInfo ;
	
	@SerializedName("lr")
	public List<LagResultBean> mLagResult ;
	
	@SerializedName("as")
	public String mCrashTrail ;

	@Override
	public String toString() {
		return "InteractResultBean{" + "mThreadInfo=" + mThreadInfo
				+ ", mMethodInfo=" + mMethodInfo + ", mMemoryCpuInfo="
				+ mMemoryCpuInfo + ", mLagResult=" + mLagResult
				+ ", mCrashTrail='" + mCrashTrail + '\'' + '}';
	}

}
