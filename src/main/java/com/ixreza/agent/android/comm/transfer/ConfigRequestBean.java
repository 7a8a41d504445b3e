/*
 * Request body sent when fetching configuration, serialized by Gson under the short keys in each
 * @SerializedName. The device-state and network-state maps start as empty ConcurrentHashMap
 * instances, which permit concurrent puts without a null check. The session event list and the
 * member id have no default and stay null until assigned.
 */
package com.ixreza.agent.android.comm.transfer;

import com.ixreza.agent.android.comm.data.DeviceStateInfoBean;
import com.ixreza.agent.android.comm.data.NetStateInfoBean;
import com.ixreza.agent.android.comm.data.SessionEvent;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigRequestBean {
    @SerializedName("ds")
    public Map<String, DeviceStateInfoBean> mDeviceStateInfo = new ConcurrentHashMap<String, DeviceStateInfoBean>();
    @SerializedName("nsi")
    public Map<String, NetStateInfoBean> mNetStateInfo = new ConcurrentHashMap<String, NetStateInfoBean>();
    @SerializedName("r")
    public boolean mIsRetry;
    @SerializedName("emt")
    public long mLastExitTime;
    @SerializedName("e")
    public List<SessionEvent> mSessionEvents;
    @SerializedName("asts")
    public long appStartTimeStamp;
    @SerializedName("mi")
    public String mMemberId;

    @Override
    public String toString() {
        return "ConfigRequestBean{" +
                "mDeviceStateInfo=" + mDeviceStateInfo +
                ", mNetStateInfo=" + mNetStateInfo +
                ", mIsRetry=" + mIsRetry +
                ", mLastExitTime=" + mLastExitTime +
                ", mSessionEvents=" + mSessionEvents +
                ", appStartTimeStamp=" + appStartTimeStamp +
                ", mMemberId='" + mMemberId + '\'' +
                '}';
    }
}
