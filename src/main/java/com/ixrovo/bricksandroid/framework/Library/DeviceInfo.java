package com.ixrovo.bricksandroid.framework.Library;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class DeviceInfo {

    private static final String TAG = "MobileApi";

    public String ssn;

    // 设备特性
    public String brand;
    public String manufacturer;
    public String model;
    public String board;
    public String bootloader;
    public String hardware;
    public String cpuAbi;
    public String deviceParms;
    public String product;
    public String serial;
    public String host;
    public String fingerprint;

    public String tags;
    public String userInfo;
    public String versionId;
    public String builderType;

    public String displayInfo;

    // 操作系统版本信息
    public String osVersion;

    public String deviceToken;

    // SIM卡国家运营商信息
    public String simOperatorName;
    public String simOperator;

    public String simContryIso;
    public String phoneNumber;

    public String incremental;

    public String imei;    // IMEI

    // 网络类型
    public String networkType;

    // 设备唯一识别号
    public String androidId;

    // 手机系统类型
    public String phoneType;

    // 手机 IMSI 号
    public String imsi;

    public String userAgent;

    // 蓝牙 Mac 地址
    public String btMac;

    // WiFi Mac 地址
    public String wifiMac;

    // Other Info（备用数据，比如步数传感器是否有效，OS 版本等）
    public COtherInfo otherInfo;

    // 移动安全联盟OAID
    public String oaid;

    private static DeviceInfo deviceInfo;

    private DeviceInfo() {

    }

    @SuppressLint("MissingPermission")
    public static String ToJsonString(Context context, String token, String oaid) {

        DeviceInfo deviceInfo = getInstance(context);

        deviceInfo.deviceToken = token;

        deviceInfo.oaid = oaid;

        Gson gson = new Gson();
        return gson.toJson(deviceInfo);
    }

    public static native String getSystemProperty(String key);

    public static native boolean IsStepSensorSupported(Context context);

    public static native String getOsVersion(String model);

    private native void loadDefaultValue(Context context);

    private static synchronized DeviceInfo getInstance(@NonNull Context context) {

        if (deviceInfo == null) {

            deviceInfo = new DeviceInfo();
            deviceInfo.loadDefaultValue(context);
        }

        return deviceInfo;
    }

    @SuppressLint("MissingPermission")
    public static String ToJsonString(Context context, String token) {

        DeviceInfo deviceInfo = getInstance(context);

        deviceInfo.deviceToken = token;

        deviceInfo.oaid = "";

        Gson gson = new Gson();
        return gson.toJson(deviceInfo);
    }

    public static class COtherInfo {

        public CExtraHDInfo extraHDInfo;

        public COtherInfo(String osVersion, String supportedStepCounter) {

            extraHDInfo = new CExtraHDInfo(osVersion, supportedStepCounter);
        }

        public static class CExtraHDInfo {

            public String extraOsVersion;

            public String isStepSensorSupported;

            public CExtraHDInfo(String extraOsVersion, String isStepSensorSupported) {

                this.extraOsVersion = extraOsVersion;
                this.isStepSensorSupported = isStepSensorSupported;
            }
        }
    }

}
