/*
 * Gathers device, OS and telephony details once into a lazily built shared instance and serialises
 * it to JSON with Gson. The ToJsonString overloads write the current token and OAID into that
 * shared object before serialising, which is why they and getInstance all hold the class lock.
 * Fields that loadDefaultValue never assigns, such as imei, imsi, phoneNumber and the MAC
 * addresses, stay null, so Gson leaves them out of the output. Static fields are never serialised.
 */
package com.ixrovo.bricksandroid.framework.Library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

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
    public static synchronized String ToJsonString(Context context, String token, String oaid) {

        DeviceInfo deviceInfo = getInstance(context);

        deviceInfo.deviceToken = token;

        deviceInfo.oaid = oaid;

        Gson gson = new Gson();
        return gson.toJson(deviceInfo);
    }

    /** A system property (android.os.SystemProperties), "" when unset or unreadable. */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // SystemProperties.get is a hidden API reached by reflection. Any reflection failure
            // returns "".
            Object v = c.getMethod("get", String.class).invoke(null, key);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean IsStepSensorSupported(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    /**
     * The vendor system's own version where the maker has one (MIUI, EMUI, ColorOS, Funtouch,
     * Flyme), else the build's display id. model is the device model, used for the vendor guess.
     */
    public static String getOsVersion(String model) {
        // The checks run in this order and the first non-empty property wins. For example, an
        // ro.miui.ui.version.name of "V12" returns "MIUI V12". EMUI has an empty prefix, so its
        // raw value is returned.
        String[][] keys = {
                {"ro.miui.ui.version.name", "MIUI "},
                {"ro.build.version.emui", ""},
                {"ro.build.version.opporom", "ColorOS "},
                {"ro.vivo.os.version", "Funtouch "},
        };
        for (String[] k : keys) {
            String v = getSystemProperty(k[0]);
            if (!TextUtils.isEmpty(v)) {
                return k[1] + v;
            }
        }
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        // Flyme has no property checked here and is recognised only by the word "flyme" in
        // Build.DISPLAY.
        if (display.toLowerCase().contains("flyme")) {
            return display;
        }
        // model is returned only when Build.DISPLAY is empty.
        return TextUtils.isEmpty(display) ? (model == null ? "" : model) : display;
    }

    /**
     * Fills the fields from Build, the telephony and settings services. Values the system refuses
     * (no permission, newer Android) stay empty.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void loadDefaultValue(Context context) {
        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        board = Build.BOARD;
        bootloader = Build.BOOTLOADER;
        hardware = Build.HARDWARE;
        cpuAbi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        deviceParms = Build.DEVICE;
        product = Build.PRODUCT;
        // The serial is always reported as an empty string.
        serial = "";
        host = Build.HOST;
        fingerprint = Build.FINGERPRINT;
        tags = Build.TAGS;
        userInfo = Build.USER;
        versionId = Build.ID;
        builderType = Build.TYPE;
        displayInfo = Build.DISPLAY;
        osVersion = Build.VERSION.RELEASE;
        incremental = Build.VERSION.INCREMENTAL;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                simOperatorName = tm.getSimOperatorName();
                simOperator = tm.getSimOperator();
                simContryIso = tm.getSimCountryIso();
                phoneType = String.valueOf(tm.getPhoneType());
                networkType = String.valueOf(tm.getNetworkType());
            }
        } catch (Exception ignored) {
        }
        try {
            userAgent = System.getProperty("http.agent");
        } catch (Exception ignored) {
        }
        // The step-sensor flag is stored as the string "true" or "false" and serialised as
        // otherInfo.extraHDInfo.
        otherInfo = new COtherInfo(getOsVersion(model), String.valueOf(IsStepSensorSupported(context)));
    }

    /**
     * Loads the default values only on the first call. Later calls reuse that snapshot whatever
     * context they pass.
     */
    private static synchronized DeviceInfo getInstance(@NonNull Context context) {

        if (deviceInfo == null) {

            deviceInfo = new DeviceInfo();
            deviceInfo.loadDefaultValue(context);
        }

        return deviceInfo;
    }

    @SuppressLint("MissingPermission")
    public static synchronized String ToJsonString(Context context, String token) {

        DeviceInfo deviceInfo = getInstance(context);

        deviceInfo.deviceToken = token;

        // This overload clears any OAID left on the shared instance by the three-argument
        // overload.
        deviceInfo.oaid = "";

        Gson gson = new Gson();
        return gson.toJson(deviceInfo);
    }

    /**
     * Nested holder that gives the JSON its otherInfo.extraHDInfo shape.
     */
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
