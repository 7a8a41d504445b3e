/*
 * Reports the device's network state from Android system services: its non-loopback IPv4
 * addresses, the SIM operator name, and number codes for the active connection and the mobile
 * radio type. An instance keeps the application context from its constructor, and its two getters
 * fetch the connectivity and telephony managers lazily and cache them. The instance queries go
 * through those getters rather than the fields. A null context or a failed lookup makes a getter
 * return null, and each instance query then falls back to its empty result: an empty carrier
 * string or code 0.
 */
package com.ixrovo.android.base.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkInfoHelper {

    private ConnectivityManager mConnectivityManager;
    private TelephonyManager mTelephonyManager;
    /**
     * Application context, or null when the constructor got null; both system managers are looked
     * up through it.
     */
    private Context mApplicationContext;

    public NetworkInfoHelper(Context context) {
        if (context != null) {
            // The application context is held instead of the given one, so an activity passed in
            // is not kept alive by this helper.
            mApplicationContext = context.getApplicationContext();
        } else {
            mApplicationContext = null;
        }
    }

    public static String getLocalIpAddress() {
        StringBuilder sb = new StringBuilder();
        try {
            int count = 0;
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        // count only decides whether a comma goes before the next address.
                        if (count > 0) {
                            sb.append(",");
                        }
                        sb.append(inetAddress.getHostAddress());
                        count++;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        String address = sb.toString();
        if (TextUtils.isEmpty(address)) {
            address = null;
        }
        return address;
    }

    public final ConnectivityManager getConnectivityManager() {
        // The manager is looked up on the first call and then cached. While it stays null, because
        // there is no context or the lookup failed, each call tries again.
        if (mConnectivityManager == null) {
            if (mApplicationContext != null) {
                try {
                    mConnectivityManager = (ConnectivityManager)mApplicationContext
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                } catch (Exception e) {
                }
            }
        }
        return mConnectivityManager;
    }

    public final TelephonyManager getTelephonyManager() {
        // Same lazy lookup and caching as the connectivity manager.
        if (mTelephonyManager == null) {
            if (mApplicationContext != null) {
                try {
                    mTelephonyManager = (TelephonyManager)mApplicationContext
                            .getSystemService(Context.TELEPHONY_SERVICE);
                } catch (Exception e) {
                }
            }
        }
        return mTelephonyManager;
    }

    /**
     * get Carrier.
     */
    public final String getCarrier() {
        // Stays empty unless the SIM reports SIM_STATE_READY. Any other state, a null telephony
        // manager or an exception also gives an empty string.
        String carrier = "";
        try {
            TelephonyManager tm = getTelephonyManager();
            int state = tm.getSimState();
            switch (state) {
                case TelephonyManager.SIM_STATE_READY:
                    carrier = tm.getSimOperatorName();
                    break;
            }
        } catch (Exception e) {
            carrier = "";
        }
        return carrier;
    }

    /**
     * @return via {@code TelephonyManager.getNetworkType()}.
     */
    public final int getMobileNetworkType() {
        // 0 means no answer: no connectivity manager, no connected mobile network, or an unknown
        // radio type. Otherwise the radio type is grouped: GPRS, EDGE, CDMA, 1xRTT, iDEN and GSM
        // give 4; the EVDO, HSPA-family, UMTS, eHRPD and TD-SCDMA types give 5; LTE and IWLAN give
        // 6. Any type not listed, such as NETWORK_TYPE_NR, gives 99. For example, a connected HSPA
        // link returns 5.
        int network = 0;
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            Log.i("NetworkInfoHelper", "connectivityManager == null");
        } else {
            NetworkInfo m_network = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            if (m_network != null && m_network.getState() == NetworkInfo.State.CONNECTED) {
                TelephonyManager tm = getTelephonyManager();
                int type;
                // A null telephony manager or a failing call counts as an unknown type, so the
                // result stays 0.
                try {
                    type = tm.getNetworkType();
                } catch (Exception e) {
                    type = TelephonyManager.NETWORK_TYPE_UNKNOWN;
                }
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        network = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        network = 5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        network = 6;
                        break;
                    default:
                        network = 99;
                        break;
                }
            }
        }
        return network;
    }

    /**
     * get network type.
     * 0 = NONE ; wifi = 1;mobile = 3;
     */
    public final int getNetworkType() {
        // Only a connected active network is classified. Ethernet gives 2, and any other
        // transport, such as Bluetooth or VPN, gives 99. An exception leaves 0.
        int ret = 0;
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager != null) {
            try {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            ret = 1;
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            ret = 3;
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            ret = 2;
                            break;
                        default:
                            ret = 99;
                            break;
                    }
                }
            } catch (Exception e) {
                // Ignore.
            }
        }
        return ret;
    }
}
