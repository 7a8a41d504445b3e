/*
 * Common header describing the app, the device and the SDK, serialized with short keys. The device
 * IPv4 is a long under "dip", kept apart from "di", which in this class holds the device info
 * object.
 */
package com.ixreza.agent.android.comm.transfer;

import com.ixreza.agent.android.comm.data.AppInfo;
import com.ixreza.agent.android.comm.data.DeviceInfoBean;
import com.google.gson.annotations.SerializedName;

public class SDKProtoHeaderBean {

    @SerializedName("ai")
    public AppInfo mAppInfo;
    @SerializedName("di")
    public DeviceInfoBean mDeviceInfo;
    @SerializedName("dip")
    public long mDeviceIp;
    @SerializedName("dipv6")
    public String mDeviceIpv6;
    @SerializedName("sv")
    public String mSdkVersion;

    /**
     * Prints mDeviceInfo last rather than in declaration order.
     */
    @Override
    public String toString() {
        return "SDKProtoHeaderBean{" +
                "mAppInfo=" + mAppInfo +
                ", mDeviceIp=" + mDeviceIp +
                ", mDeviceIpv6='" + mDeviceIpv6 + '\'' +
                ", mSdkVersion='" + mSdkVersion + '\'' +
                ", mDeviceInfo=" + mDeviceInfo +
                '}';
    }
}
