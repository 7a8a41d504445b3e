/*
 * Reads the active network from ConnectivityManager and the operator name from TelephonyManager,
 * turning each into a boolean or a short string. Every public method catches Exception and falls
 * back to false, "NONE" or "", so no Exception reaches callers.
 */
package com.ixrovo.im.core.xmpp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Device network state for the IM connection logs.
 */
public class NetUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null, which both callers treat as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnected(Context context) {
        try {
            NetworkInfo info = activeNetwork(context);
            // A network that exists but is not yet connected counts as disconnected.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * "WIFI", "MOBILE" (with its subtype, e.g. "MOBILE-LTE"), another type name, or "NONE".
     */
    public static String getNetworkStateStr(Context context) {
        try {
            NetworkInfo info = activeNetwork(context);
            // A null network and a connecting network both report "NONE", the same as a thrown
            // exception.
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "MOBILE-" + info.getSubtypeName();
            }
            return info.getTypeName();
        } catch (Exception e) {
            return "NONE";
        }
    }

    /**
     * The mobile operator's name, "" when unknown.
     */
    public static String getOperatorName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            // A null service and a null name both end as "".
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
