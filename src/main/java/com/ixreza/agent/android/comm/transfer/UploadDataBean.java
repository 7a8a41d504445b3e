/*
 * One upload batch entry that combines monitoring snapshots: device-state and network-state maps
 * keyed by string, traffic usage, third-party and custom info, and session events, all under short
 * keys. The two maps start as empty ConcurrentHashMaps, so callers can put into them directly. The
 * other reference fields stay null until they are set.
 */
package com.ixreza.agent.android.comm.transfer;

import com.ixreza.agent.android.comm.data.CustomInfo;
import com.ixreza.agent.android.comm.data.DeviceStateInfoBean;
import com.ixreza.agent.android.comm.data.NetStateInfoBean;
import com.ixreza.agent.android.comm.data.SessionEvent;
import com.ixreza.agent.android.comm.data.ThirdInfoBean;
import com.ixreza.agent.android.comm.data.TrafficUsageBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadDataBean {
    /**
     * Stored under "cmt", apart from mMonitorTime, which uses "mt", the key ConfigResponseBean
     * also uses for its monitor time.
     */
    @SerializedName("cmt")
    public long mConfigMonitorTime;
    @SerializedName("ds")
    public Map<String, DeviceStateInfoBean> mDeviceStateInfo = new ConcurrentHashMap<String, DeviceStateInfoBean>();
    @SerializedName("nsi")
    public Map<String, NetStateInfoBean> mNetStateInfo = new ConcurrentHashMap<String, NetStateInfoBean>();
    @SerializedName("tu")
    public TrafficUsageBean mTrafficUsage;
    @SerializedName("mt")
    public long mMonitorTime;
    @SerializedName("si")
    public String mStatmainId;
    @SerializedName("ti")
    public List<ThirdInfoBean> mThirdInfo;
    @SerializedName("ci")
    public CustomInfo mCustomInfo;
    @SerializedName("e")
    public List<SessionEvent> mSessionEvents;

    @Override
    public String toString() {
        return "UploadDataBean{" +
                "mConfigMonitorTime=" + mConfigMonitorTime +
                ", mDeviceStateInfo=" + mDeviceStateInfo +
                ", mNetStateInfo=" + mNetStateInfo +
                ", mTrafficUsage=" + mTrafficUsage +
                ", mMonitorTime=" + mMonitorTime +
                ", mStatmainId='" + mStatmainId + '\'' +
                ", mThirdInfo=" + mThirdInfo +
                ", mCustomInfo=" + mCustomInfo +
                ", mSessionEvents=" + mSessionEvents +
                '}';
    }
}
