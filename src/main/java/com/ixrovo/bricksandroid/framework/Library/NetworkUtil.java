package com.ixrovo.bricksandroid.framework.Library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

@Deprecated
public class NetworkUtil {

	private static String deviceId = "";

    public static native boolean e(Context context);

	public static native boolean f(Context context);

    public static native int d(Context context);

    public static native NetType b(Context context);

	@SuppressLint("MissingPermission")
	public static String getDeviceId(Context context) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

			// Android 10 及以上不读取设备标识码
			return "";
		}

		if (!a(context)) {

			return "";
		}

		if (!TextUtils.isEmpty(deviceId)) {

			return deviceId;
		}

		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			deviceId = tm.getDeviceId();
		}
		catch (Exception e) {
			deviceId = "";
		}
		return deviceId;
	}

	private static native boolean a(Context context);


	public enum NetType {

		WIFI, CMNET, CMWAP, NONE_NET
	}
}
