/*
 * Gson-mapped snapshot of device state: CPU and memory use by the app and by the system, usable
 * storage, and battery. It also records orientation and its lock, plus the Bluetooth and GPS
 * switches. Each field sits under its annotated short JSON key.
 */
package com.ixreza.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * device state
 */
public class DeviceStateInfoBean {
	
	@SerializedName("ac")
	public float mAppUsedCpu ;
	
	@SerializedName("sa")
	public float mSystemUsableMemory ;
	
	@SerializedName("ame")
	public float mAppUsedMemory ;
	
	@SerializedName("sc")
	public float mSystemUsedCpu ;
	
	@SerializedName("io")
	public boolean mOrientationLockOpen ;
	
	@SerializedName("ot")
	public int mOrientation ;
	
	@SerializedName("sas")
	public float mUsableStorage ;
	
	@SerializedName("ib")
	public boolean mBluetoothOpen ;
	
	@SerializedName("sab")
	public int mBattery ;
	
	@SerializedName("igo")
	public boolean mGpsIsOpen ;

	/**
	 * The printed label is DeviceStateInfoValue rather than the class name, so log searches for
	 * this bean must use that label.
	 */
	@Override
	public String toString() {
		return "DeviceStateInfoValue{" + "mAppUsedCpu=" + mAppUsedCpu
				+ ", mSystemUsableMemory=" + mSystemUsableMemory
				+ ", mAppUsedMemory=" + mAppUsedMemory + ", mSystemUsedCpu="
				+ mSystemUsedCpu + ", mOrientationLockOpen="
				+ mOrientationLockOpen + ", mOrientation=" + mOrientation
				+ ", mUsableStorage=" + mUsableStorage + ", mBluetoothOpen="
				+ mBluetoothOpen + ", mBattery=" + mBattery + ", mGpsIsOpen="
				+ mGpsIsOpen + '}';
	}

	
}
