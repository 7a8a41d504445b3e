/*
 * Gson-mapped settings for one module: a name, an integer threshold and a percentage.
 */
package com.ixreza.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

public class ModuleConfiguration {
	
	/**
	 * Starts at 100, and Gson keeps that value when the key c is absent.
	 */
	@SerializedName("c")
	public int mConPercent = 100 ;
	
	@SerializedName("n")
	public String mModuleName ;
	
	@SerializedName("tv")
	public int mThreshold ;

	@Override
	public String toString() {
		return "ModuleConfiguration{" + "mConPercent=" + mConPercent
				+ ", mModuleName='" + mModuleName + '\''
				+ ", mThreshold=" + mThreshold + '}';
	}
}
