/*
 * Network and telephony helpers. Every connectivity query goes through activeNetwork, which turns
 * a null context, a missing service or an exception into null, so callers then report no
 * connection. getDeviceId caches the first non-empty device ID it reads in a static field.
 */
package com.ixrovo.bricksandroid.framework.Library;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

@Deprecated
public class NetworkUtil {

	/**
	 * Once this cache is non-empty, it is returned without asking the telephony service again.
	 */
	private static String deviceId = "";

    @SuppressLint("MissingPermission")
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

	public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The active network's ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE...), -1 when offline. */
    public static int getNetworkTypeCode(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static NetType getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetType.NONE_NET;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        String extra = info.getExtraInfo();
        // A mobile connection counts as WAP when its extra info, normally the APN name, contains
        // "wap" in any case.
        if (extra != null && extra.toLowerCase(Locale.US).contains("wap")) {
            return NetType.CMWAP;
        }
        return NetType.CMNET;
    }

    /** A readable name of the active network, e.g. "WIFI" or "MOBILE(LTE)"; "NONE" when offline. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        String subtype = info.getSubtypeName();
        // For example, a mobile connection with subtype "LTE" gives "MOBILE(LTE)", and Wi-Fi with
        // no subtype gives "WIFI".
        return TextUtils.isEmpty(subtype) ? info.getTypeName() : info.getTypeName() + "(" + subtype + ")";
    }

    public static boolean isSimCardInsert(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the READY state counts, so a locked SIM or one in another state reads as not
        // inserted.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isIpV4Format(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        // The -1 limit keeps trailing empty parts, so "1.2.3." splits into four parts and fails
        // the empty-part check.
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            // The length check above keeps each part at three digits or fewer, so the parse cannot
            // overflow. For example, "256" fails here while "255" passes.
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** The first non-loopback IPv4 address of this device, or null. */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and addresses are scanned in enumeration order, and the first
            // non-loopback IPv4 address is returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return null;
    }

	@SuppressLint("MissingPermission")
	public static String getDeviceId(Context context) {

		// The version check comes before the cache, so on Android 10 and later this always returns
		// "".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

			// Android 10 及以上不读取设备标识码
			return "";
		}

		if (!hasReadPhoneStatePermission(context)) {

			return "";
		}

		if (!TextUtils.isEmpty(deviceId)) {

			return deviceId;
		}

		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			// A null telephony manager or a refused read lands in the catch and leaves the cache
			// empty, so the next call tries again.
			deviceId = tm.getDeviceId();
		}
		catch (Exception e) {
			deviceId = "";
		}
		return deviceId;
	}

	private static boolean hasReadPhoneStatePermission(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED;
	}


	/**
	 * CMWAP and CMNET split mobile connections by the "wap" check in getNetType; NONE_NET means no
	 * connected network.
	 */
	public enum NetType {

		WIFI, CMNET, CMWAP, NONE_NET
	}
}
