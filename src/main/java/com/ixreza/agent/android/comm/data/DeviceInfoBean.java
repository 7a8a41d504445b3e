/*
 * Gson-mapped description of the device: brand, model, OS and custom OS versions, language, CPU
 * hardware, model and instruction set, display size, and a root flag. Total memory and ROM are
 * held as floats. Each field sits under the short JSON key in its annotation.
 */
package com.ixreza.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoBean {
	
	@SerializedName("bn")
	public String mBrandName ;
	
	@SerializedName("ov")
	public String mOsVersion ;
	
	@SerializedName("l")
	public String mLanguage ;
	
	@SerializedName("tm")
	public float mTotalMemory ;
	
	@SerializedName("ch")
	public String mCpuHardware ;
	
	@SerializedName("cm")
	public String mCpuModel ;
	
	@SerializedName("di")
	public String mIxreZaId ;
	
	@SerializedName("m")
	public String mModel ;
	
	@SerializedName("ds")
	public String mDisplaySize ;
	
	@SerializedName("ci")
	public String mCpuInstructionSet ;
	
	/**
	 * A primitive boolean, so a missing ir key leaves it false rather than null.
	 */
	@SerializedName("ir")
	public boolean mIsRoot ;
	
	@SerializedName("ocv")
	public String mOsCustomVersion ;
	
	@SerializedName("rom")
	public float mTotalRom ;

	/**
	 * Prints mTotalMemory before mLanguage, which differs from the declaration order.
	 */
	@Override
	public String toString() {
		return "DeviceInfoBean{" + "mBrandName='" + mBrandName + '\''
				+ ", mOsVersion='" + mOsVersion + '\'' + ", mTotalMemory="
				+ mTotalMemory + ", mLanguage='" + mLanguage + '\''
				+ ", mCpuHardware='" + mCpuHardware + '\'' + ", mCpuModel='"
				+ mCpuModel + '\'' + ", mIxreZaId='" + mIxreZaId + '\''
				+ ", mModel='" + mModel + '\'' + ", mDisplaySize='"
				+ mDisplaySize + '\'' + ", mCpuInstructionSet='"
				+ mCpuInstructionSet + '\'' + ", mIsRoot=" + mIsRoot
				+ ", mOsCustomVersion='" + mOsCustomVersion + '\''
				+ ", mTotalRom='" + mTotalRom + '\'' + '}';
	}
}
