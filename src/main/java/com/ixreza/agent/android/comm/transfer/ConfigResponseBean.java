/*
 * Configuration returned by the server, filled by Gson from short JSON keys. Any field whose key
 * is absent keeps its Java default: 0, false or null. toString prints the int array through
 * Arrays.toString so its contents appear instead of the array identity.
 */
package com.ixreza.agent.android.comm.transfer;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class ConfigResponseBean {
    @SerializedName("rc")
    public int mResponseCode;
    @SerializedName("si")
    public String mStatmainId;
    @SerializedName("mt")
    public long mMonitorTime;
    @SerializedName("ra")
    public String mDataServerAddress;
    /**
     * Declared as an array, so the JSON value must be an array of numbers; a single scalar under
     * "rcy" will not map here.
     */
    @SerializedName("rcy")
    public int[] mDataBackCycleSec;
    @SerializedName("nt")
    public boolean mNeedTrace;
    /**
     * The device IPv4 arrives as a number held in a long, with IPv6 sent separately as text.
     * SDKProtoHeaderBean carries the same pair, but under the key "dip" instead.
     */
    @SerializedName("di")
    public long mDeviceIp;
    @SerializedName("dipv6")
    public String mDeviceIpv6;
    @SerializedName("pa")
    public String mPingAddress;
    @SerializedName("dk")
    public String mDeviceKey;
    @SerializedName("ess")
    public int mCrashTrailThreshold;
    @SerializedName("nc")
    public int mNextConfigCycle;
    @SerializedName("ndm")
    public boolean mOpenDataMerge;
    @SerializedName("gia")
    public String mGetIpAddress;
    @SerializedName("not")
    public boolean mOpenCrashThread;
    /**
     * In this class "ds" is an int, while the request beans use "ds" for a device-state map, so
     * each key's meaning is scoped to its class.
     */
    @SerializedName("ds")
    public int mDataSaveThresholdMb;
    @SerializedName("ckt")
    public int mCrashSaveTimeoutHour;
    /**
     * Both string lists stay null, not empty, when their key is missing.
     */
    @SerializedName("fc")
    public List<String> mModulesControl;
    @SerializedName("rol")
    public int mRateOfLaunch;
    @SerializedName("rolt")
    public int mRateOfLaunchValidTime;
    @SerializedName("hlt")
    public int mH5LoadTime;
    /**
     * The only float field in this class; every other numeric field is an int or a long.
     */
    @SerializedName("hfp")
    public float mH5FirstPaintTime;
    @SerializedName("iosl")
    public boolean mSystemLogcat;
    @SerializedName("mc")
    public List<String> mModulesConfigurations;

    @Override
    public String toString() {
        return "ConfigResponseBean{" +
                "mResponseCode=" + mResponseCode +
                ", mStatmainId='" + mStatmainId + '\'' +
                ", mMonitorTime=" + mMonitorTime +
                ", mDataServerAddress='" + mDataServerAddress + '\'' +
                ", mDataBackCycleSec=" + Arrays.toString(mDataBackCycleSec) +
                ", mNeedTrace=" + mNeedTrace +
                ", mDeviceIp=" + mDeviceIp +
                ", mDeviceIpv6='" + mDeviceIpv6 + '\'' +
                ", mPingAddress='" + mPingAddress + '\'' +
                ", mDeviceKey='" + mDeviceKey + '\'' +
                ", mCrashTrailThreshold=" + mCrashTrailThreshold +
                ", mNextConfigCycle=" + mNextConfigCycle +
                ", mOpenDataMerge=" + mOpenDataMerge +
                ", mGetIpAddress='" + mGetIpAddress + '\'' +
                ", mOpenCrashThread=" + mOpenCrashThread +
                ", mDataSaveThresholdMb=" + mDataSaveThresholdMb +
                ", mCrashSaveTimeoutHour=" + mCrashSaveTimeoutHour +
                ", mModulesControl=" + mModulesControl +
                ", mRateOfLaunch=" + mRateOfLaunch +
                ", mRateOfLaunchValidTime=" + mRateOfLaunchValidTime +
                ", mH5LoadTime=" + mH5LoadTime +
                ", mH5FirstPaintTime=" + mH5FirstPaintTime +
                ", mSystemLogcat=" + mSystemLogcat +
                ", mModulesConfigurations=" + mModulesConfigurations +
                '}';
    }
}
