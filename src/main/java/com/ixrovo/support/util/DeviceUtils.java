package com.ixrovo.support.util;

import android.content.Context;

public class DeviceUtils extends DeviceUtil {

    /** The Android id, which stays the same for this app on this device. */
    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }
}
