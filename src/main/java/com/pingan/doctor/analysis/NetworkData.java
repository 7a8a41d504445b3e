/*
 * Mutable record of one network request's APM fields, filled through chained setters that each
 * return this, then flattened by toJSONString into a fastjson object with short keys. String
 * fields are written only when non-empty, while numeric and boolean fields are always written,
 * using their defaults (zero, or true for isHttpGet) when never set.
 */
package com.pingan.doctor.analysis;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * network包装类
 */

final class NetworkData {
    /**
     * host
     */
    private String host = null;

    /**
     * mt
     */
    private String mt = null;

    /**
     * 系统时间
     */
    private long time = 0;

    /**
     * 系统时钟
     */
    private long clock;

    /**
     * 持续时间
     */
    private long elapse = 0;

    /**
     * 数据发送bytes
     */
    private long sent = 0;

    /**
     * 数据接收bytes接收返回的数据
     */
    private long recv = 0;

    /**
     * 网络类型
     */
    private int net = 0;

    /**
     * 移动网络类型
     */
    private int mobile;

    /**
     * IP地址
     */
    private String ip = null;

    /**
     * 网络运营商
     */
    private String carrier = null;

    /**
     * 判断是get或者post的方式
     */
    private boolean isHttpGet = true;

    /**
     * 网络请求返回的状态
     */
    private int status = 0;

    /**
     * 错误信息msg
     */
    private String errMsg = null;

    public NetworkData() {

    }

    /**
     * 设置host
     *
     * @param host
     */
    public NetworkData setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * 设置mt
     */
    public NetworkData setMt(String mt) {
        this.mt = mt;
        return this;
    }

    /**
     * 设置系统时间
     *
     * @param ct 系统时间
     */
    public NetworkData setCurrentTime(long ct) {
        // Stored in the time field but written under the key ct.
        this.time = ct;
        return this;
    }

    /**
     * 设置系统时钟
     *
     * @param clk 系统时钟
     */
    public NetworkData setClock(long clk) {
        // clock has no initializer and so is written as 0 until set.
        this.clock = clk;
        return this;
    }
    /**
     * 设置持续时间
     *
     * @param elapse 持续时间
     */
    public NetworkData setElapse(long elapse) {
        // Written under the key dur.
        this.elapse = elapse;
        return this;
    }

    /**
     * 设置发送数据的字节大小
     *
     * @param sent 发送数据的字节大小
     */
    public NetworkData setSentBytes(long sent) {
        this.sent = sent;
        return this;
    }

    /**
     * 设置接收数据的字节大小
     *
     * @param recv 接收数据的字节大小
     */
    public NetworkData setRecvBytes(long recv) {
        this.recv = recv;
        return this;
    }

    /**
     * 设置网络类型
     *
     * @param type 网络类型
     */
    public NetworkData setNetworkType(int type) {
        // Written under nt; the value of setMobileNetworkType goes under mb.
        this.net = type;
        return this;
    }

    /**
     * 移动数据网络类型
     *
     * @param type 移动数据网络类型
     */
    public NetworkData setMobileNetworkType(int type) {
        this.mobile = type;
        return this;
    }

    /**
     * 设置本地的IP地址
     *
     * @param ip 本地的IP地址
     */
    public NetworkData setIpAddr(String ip) {
        this.ip = ip;
        return this;
    }

    /**
     * 设置运营商
     *
     * @param carrier 运营商
     */
    public NetworkData setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    /**
     * 设置get或者post的方式
     *
     * @param isHttpGet true为get方式
     */
    public NetworkData setHttpGetPost(boolean isHttpGet) {
        // true means GET; a record never given this flag is still written with hg true.
        this.isHttpGet = isHttpGet;
        return this;
    }

    /**
     * 设置请求的状态码
     *
     * @param status 状态码
     */
    public NetworkData setStatus(int status) {
        // Always written under st, and 0 when never set.
        this.status = status;
        return this;
    }

    /**
     * 设置请求的错误信息
     *
     * @param errMsg 错误信息
     */
    public NetworkData setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    /**
     * 转化为json形式的数据
     *
     * @return String
     */
    public String toJSONString() {
        // ret stays null if fastjson throws JSONException, so callers must accept a null result.
        String ret = null;
        JSONObject object = new JSONObject();
        try {
            // Null and empty strings are both skipped, so the key is absent rather than empty; for
            // example host "" gives no host key.
            if (!TextUtils.isEmpty(host)) {
                // host
                object.put("host", host);
            }
            // mt follows the same rule as host.
            if (!TextUtils.isEmpty(mt)) {
                // mt
                object.put("mt", mt);
            }
            // clock
            object.put("clk", clock);
            // 当前系统时间
            object.put("ct", time);
            // 持续时间
            object.put("dur", elapse);
            // 发送数据的字节大小
            object.put("sent", sent);
            // 接受数据的字节大小
            object.put("recv", recv);
            // 网络类型
            object.put("nt", net);
            // 移动网络网络类型
            object.put("mb", mobile);
            // ip and carrier, written as ip and cr, are likewise dropped when null or empty.
            if (!TextUtils.isEmpty(ip)) {
                // 本地的ip地址
                object.put("ip", ip);
            }
            if (!TextUtils.isEmpty(carrier)) {
                // 运营商
                object.put("cr", carrier);
            }
            // 设置get或者post请求方式
            object.put("hg", isHttpGet);
            // 请求返回的状态
            object.put("st", status);
            // A null or empty errMsg leaves out the msg key entirely.
            if (!TextUtils.isEmpty(errMsg)) {
                // 请求返回的错误信息
                object.put("msg", errMsg);
            }

            // For host "h", elapse 120, status 200 and nothing else set, the output has host, clk
            // 0, ct 0, dur 120, sent 0, recv 0, nt 0, mb 0, hg true and st 200, with no mt, ip, cr
            // or msg keys.
            ret = object.toJSONString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
