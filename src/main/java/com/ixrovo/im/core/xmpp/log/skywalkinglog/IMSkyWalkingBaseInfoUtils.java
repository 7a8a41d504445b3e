/*
 * Static helpers that gather context for SkyWalking records: a timestamp string with milliseconds,
 * a JSON summary of the device, and tags for the current XMPP connection state and network type.
 */
package com.ixrovo.im.core.xmpp.log.skywalkinglog;

import android.os.Build;

import com.google.gson.JsonObject;
import com.ixrovo.im.core.xmpp.util.XmppNetWorkInfoUtils;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;

/**
 * 提供一些基础工具类
 */
public class IMSkyWalkingBaseInfoUtils {

    public static String getCurrentTime() {
        // LocalDateTime is only available from API level 26, so older devices take the
        // SimpleDateFormat path below.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            LocalDateTime ldt = LocalDateTime.now();
            return ldt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd HH:mm:ss.SSS");
        return formatter.format(new Date());
    }


    public static String getDeviceInfo() {
        JsonObject deviceInfo = new JsonObject();
        deviceInfo.addProperty("fw", android.os.Build.VERSION.SDK_INT);
        deviceInfo.addProperty("hw", android.os.Build.MANUFACTURER);
        deviceInfo.addProperty("md", android.os.Build.MODEL);
        return String.valueOf(deviceInfo);
    }


    /**
     * Writes into the caller's map and replaces any existing xmppConnectState or netWorkType
     * entries, so the map must be mutable and non-null.
     */
    public static void setNetworkInfo(Map<String, String> tag) {
        tag.put("xmppConnectState", String.valueOf(XmppNetWorkInfoUtils.getXmppConnectState()));
        tag.put("netWorkType", XmppNetWorkInfoUtils.getCurrentNetWorkType());
    }


}
