/*
 * Builds the header JSON object that EventUploader.post attaches to each upload, covering app,
 * device, locale, network and screen details under EventField keys. Each value is put inside its
 * own try block, so a lookup that throws drops only that key and the rest of the header is still
 * returned. App name, app version, IMEI, Android ID, MAC address and resolution are kept in static
 * fields after the first call that sets them, while time, user id, locale, network and orientation
 * are read on every call. Device identifiers, locale and network details are gated on
 * EventAnalysisManager.isAgreePrivacyProtocol.
 */
package com.ixrovo.eventanalysis.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.support.util.DeviceUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.PackageUtil;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class EventHeader {
    private static final String TAG = "EventHeader";
    private static final String OS_NAME = "Android";

    /**
     * Per-process caches shared by all callers, read and written without locking.
     */
    private static String app_name;
    private static String app_version;
    private static String imsi;
    private static String imei;
    private static String mac_address;
    private static String resolution;
    private static String androidId;

    private EventHeader() {}

    public static JSONObject getMessageHeader(Context context) {
        JSONObject header = new JSONObject();

        // Service Version
        try {
            // Fixed header version string, independent of the app version below.
            header.put(EventField.str_SDOVer, "2.2.0");
        } catch (JSONException ignore) {
        }

        // Current timestamp
        try {
            header.put(EventField.str_time, System.currentTimeMillis());
        } catch (Exception ignore) {
        }

        // User_id
        String userId = String.valueOf(ConfigReader.getUserId());
        try {
            // A configured id of -1 is treated as no user and reported as Unknown, while any other
            // non-empty value, such as 12345, is sent as "12345".
            if (!TextUtils.isEmpty(userId) && !userId.equals("-1")) {
                header.put(EventField.str_user_id, userId);
            } else {
                header.put(EventField.str_user_id, Constants.UNKNOWN);
            }
        } catch (Exception ignore) {
        }

        // appid
        try {
            header.put(EventField.str_appid, ConfigReader.getAppId());
        } catch (Exception ignore) {
        }

        // app_name: 应用名称
        try {
            // Read from the package once; later calls reuse the cached name.
            if (TextUtils.isEmpty(app_name)) {
                app_name = PackageUtil.getAppName(context);
            }

            if (TextUtils.isEmpty(app_name)) {
                // Unknown is not empty, so once stored it stays for the rest of the process and
                // the name is not read again.
                app_name = Constants.UNKNOWN;
            }
            header.put(EventField.str_app_name, app_name);
        } catch (Exception ignore) {
        }

        // channel
        try {
            header.put(EventField.str_channel, ConfigReader.getChannel());
        } catch (Exception ignore) {
        }

        // app_version
        try {
            if (TextUtils.isEmpty(app_version)) {
                app_version = PackageUtil.getAppVersion(context);
            }

            if (TextUtils.isEmpty(app_version)) {
                app_version = Constants.UNKNOWN;
            }
            header.put(EventField.str_app_version, app_version);
        } catch (Exception ignore) {
        }

        // os
        try {
            header.put(EventField.str_os, OS_NAME);
        } catch (Exception ignore) {
        }

        // sdk version
        try {
            header.put(EventField.str_sdk_version, DeviceUtil.getSdkVersion());
        } catch (Exception ignore) {
        }

        // os version
        try {
            header.put(EventField.str_os_version, DeviceUtil.getOsVersion());
        } catch (Exception ignore) {
        }

        // device model
        try {
            header.put(EventField.str_device_model, DeviceUtil.getDeviceModel());
        } catch (Exception ignore) {
        }

        // device_id
        try {
            // From API 29 the IMEI is never requested and Unknown is sent. Below that, Unknown is
            // stored when the privacy flag is off or the read fails, and since it is not empty no
            // later call retries.
            if (Build.VERSION.SDK_INT >= 29) {
                imei = Constants.UNKNOWN;
            } else if (TextUtils.isEmpty(imei)) {
                if (EventAnalysisManager.isAgreePrivacyProtocol) {
                    imei = DeviceUtil.getImei(context);
                }

                if (TextUtils.isEmpty(imei)) {
                    imei = Constants.UNKNOWN;
                }
            }
            header.put(EventField.str_device_id, imei);
        } catch (Exception ignore) {
        }

        // GUID
        try {
            // androidId stays null until a read made with the privacy flag set returns a value;
            // while it is empty both ID keys are omitted rather than filled with Unknown.
            if (EventAnalysisManager.isAgreePrivacyProtocol && TextUtils.isEmpty(androidId)) {
                androidId = DeviceUtil.getAndroidId(context);
            }
            if (!TextUtils.isEmpty(androidId)) {
                header.put(EventField.str_guid, androidId);
                // The same value is sent under both the GUID key and the Android ID key.
                header.put(EventField.str_android_id, androidId);
            }

        } catch (Exception ignore) {
        }

        // oaId
        try {
            if (!TextUtils.isEmpty(EventAnalysisManager.oaId)) {
                header.put(EventField.str_oaid, EventAnalysisManager.oaId);
            }
        } catch (Exception ignore) {
        }

        // Country code
        // language
        // timezone
        try {
            // With the privacy flag off, no country, language or timezone key is written at all.
            if (EventAnalysisManager.isAgreePrivacyProtocol) {
                Configuration config = new Configuration();
                // setToDefaults gives a clean base before Settings.System.getConfiguration fills
                // in the stored system values.
                config.setToDefaults();
                Settings.System.getConfiguration(context.getContentResolver(), config);

                if (config.locale != null) {
                    if (!TextUtils.isEmpty(config.locale.getCountry())) {
                        try {
                            header.put(EventField.str_country, config.locale.getCountry());
                        } catch (Exception ignore) {
                        }
                    }

                    // Locale.toString gives language and country together, such as en_US, not only
                    // the language code.
                    if (!TextUtils.isEmpty(config.locale.toString())) {
                        try {
                            header.put(EventField.str_language, config.locale.toString());
                        } catch (Exception ignore) {
                        }
                    }

                    // Calendar.getInstance(locale) uses the default time zone; the locale affects
                    // only calendar rules, not which zone is reported.
                    Calendar calendar = Calendar.getInstance(config.locale);
                    if (calendar != null) {
                        TimeZone timeZone = calendar.getTimeZone();
                        if (timeZone != null) {
                            // getRawOffset excludes daylight saving, and integer division
                            // truncates toward zero, so -3:30 (-12,600,000 ms) is sent as -3.
                            header.put(EventField.str_timezone, (timeZone.getRawOffset()) / (3600 * 1000));
                        } else {
                            header.put(EventField.str_timezone, Constants.DEFAULT_TIMEZONE);
                        }
                    } else {
                        header.put(EventField.str_timezone, Constants.DEFAULT_TIMEZONE);
                    }
                }
            }
        } catch (Exception ignore) {
        }

        // network type
        try {
            if (EventAnalysisManager.isAgreePrivacyProtocol) {
                String strNetworkType = NetworkUtil.getNetworkType(context);
                if (!TextUtils.isEmpty(strNetworkType)) {
                    header.put(EventField.str_access, strNetworkType);
                }
                if (strNetworkType.equals("Wi-Fi")) {
                    // Only the exact text Wi-Fi adds this key, and it carries the number 0 rather
                    // than an address.
                    header.put(EventField.str_wifi_ip, 0);
                }
            }
        } catch (Exception ignore) {
        }

        try {
            // The test is for null, not empty, and the else branch below stores an empty string,
            // so after the first call that finds no address the MAC is not looked up again in this
            // process.
            if (EventAnalysisManager.isAgreePrivacyProtocol && mac_address == null) {
                mac_address = DeviceUtil.getMacAddress(context);
            }

            if (!TextUtils.isEmpty(mac_address)) {
                header.put(EventField.str_mac, mac_address);
            } else {
                mac_address = "";
            }
        } catch (Exception ignore) {
        }

        try {
            if (TextUtils.isEmpty(resolution)) {
                DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(context);
                // Computed once per process, so a later rotation does not swap the stored width
                // and height.
                resolution = String.format("%d*%d", displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
            header.put(EventField.str_resolution, resolution);
        } catch (Exception ignore) {
        }

        // Orientation
        try {
            // Sent as a string, unlike the numeric timezone and time values.
            header.put(EventField.str_Orient, String.valueOf(getOrientation(context)));
        } catch (Exception ignore) {
        }

        // Always returns an object, possibly missing any key whose lookup threw.
        return header;
    }

    // Get screen orientation,landscape: 0 ,portrait: 1
    private static int getOrientation(Context context) {
        // Stays -1 when no case matches or the configuration cannot be read.
        int orientationValue = -1;

        try {
            final Configuration config = context.getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientationValue = 0;
            } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientationValue = 1;
            } else if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
                orientationValue = 2;
            } else if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                orientationValue = 3;
            }
        } catch (Exception ignore) {
        }

        return orientationValue;
    }
}
