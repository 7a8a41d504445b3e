/*
 * Turns each network request's timing, size and status into a JSON record and sends it to the APM
 * log under the net category. A single shared instance is made lazily; it holds a
 * NetworkInfoHelper built from the first context passed in, which adds network type, carrier and
 * local IP to every record.
 */
package com.pingan.doctor.analysis;

import android.content.Context;

import com.ixrovo.android.base.monitor.ApmLog;
import com.ixrovo.android.base.utility.NetworkInfoHelper;
import com.ixrovo.bricksandroid.basicsupport.monitor.IApmMonitor;
import com.ixrovo.eventanalysis.debug.Logger;

/**
 * Implementation of IApmMonitor which sends network APM data.
 *
 * @see IApmMonitor
 */
public class MobileApiApmMonitor implements IApmMonitor {
    private static MobileApiApmMonitor mMyApmMonitor = null;

    /**
     * 获取network信息类
     */
    private NetworkInfoHelper mNetworkInfoHelper;

    /**
     * 构造
     *
     * @param context 用于创建NetworkInfoHelper对象的调用
     */
    MobileApiApmMonitor(Context context) {
        mNetworkInfoHelper = new NetworkInfoHelper(context);
    }

    /**
     * 提供单例
     *
     * @param context 用于创建NetworkInfoHelper对象
     *
     * @return MobileApiApmMonitor
     */
    public static synchronized MobileApiApmMonitor makeInstance(Context context) {
        // Synchronized so that concurrent first calls make one instance; the context argument of
        // later calls is ignored.
        if (mMyApmMonitor == null) {
            mMyApmMonitor = new MobileApiApmMonitor(context);
        }
        return mMyApmMonitor;
    }

    /**
     * {@link IApmMonitor} Interface method.
     */
    @Override
    public void sendApmData(String host, String mt, boolean isHttpGet, long ct, long clk, long elapse, long sent,
            long recv, int status, String errorMsg) {
        Logger.i("host:" + host + ", mt:" + mt + ", " + ct + ", elapse: " + elapse + ", " + status);
        // ct is stored as the current time and clk as the clock; a null or empty errorMsg leads
        // toJSONString to leave out the msg key.
        NetworkData networkData = new NetworkData().setHost(host).setMt(mt).setClock(clk).setCurrentTime(ct).setElapse
                (elapse).setSentBytes(sent).setRecvBytes(recv).setStatus(status).setErrMsg(errorMsg);
        networkData.setNetworkType
                (mNetworkInfoHelper.getNetworkType()).setMobileNetworkType(mNetworkInfoHelper.getMobileNetworkType())
                .setCarrier(mNetworkInfoHelper.getCarrier()).setIpAddr(NetworkInfoHelper.getLocalIpAddress())
                .setHttpGetPost(isHttpGet);
        // toJSONString returns null on a JSON error, and that null is passed to ApmLog.send.
        ApmLog.send("net", networkData.toJSONString());
    }

    public NetworkInfoHelper getNetworkInfoHelper() {
        return mNetworkInfoHelper;
    }
}
