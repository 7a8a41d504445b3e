/*
 * Watches system connectivity broadcasts and reduces the Wi-Fi and mobile network states to one
 * connected or disconnected flag for a single listener. The constructor registers the receiver
 * with the given context and onStop undoes it, so each instance must be stopped once to release
 * that registration. onStop clears the listener before unregistering, so a broadcast still
 * delivered afterwards reaches preformConnectState with a null listener and is dropped.
 */
package com.ixrovo.imcore.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrovo.videocore.log.LogCenter.LogUtils;

/**
 * 网络的变化的广播
 */
public class ConnectivityReceiver {
    static final String TAG = "ConnectivityReceiver";

    private ConnectivityListener mConnectivityListener;

    private Context mContext;

    public ConnectivityReceiver(Context context, ConnectivityListener server) {
        mConnectivityListener = server;
        mContext = context;
        IntentFilter connFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(connectivityReceiver, connFilter);
    }

    /**
     * Forwards the reduced flag; once onStop has cleared the listener, every report becomes a
     * no-op.
     */
    private void preformConnectState(boolean state) {
        if (mConnectivityListener != null) {
            mConnectivityListener.connected(state);
        }
    }

    /**
     * Runs on the main thread for each connectivity change; failures from getSystemService or
     * getNetworkInfo are swallowed, so a bad read reports nothing instead of escaping the
     * receiver.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("MissingPermission")
        public void onReceive(Context context, Intent intent) {
            // If getNetworkInfo returns null, that network's state is taken as null.
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;

                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                        ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State moblieState = mobileInfo != null ? mobileInfo.getState() : null;

                // Outcome: Wi-Fi connected gives true. Wi-Fi down with mobile connected gives
                // true. Both down gives false, and a null mobile state counts as down. A null
                // Wi-Fi state reports nothing.
                if (wifiState != null && moblieState != null
                        && NetworkInfo.State.CONNECTED != wifiState
                        && NetworkInfo.State.CONNECTED == moblieState) {
                    preformConnectState(true);
                } else if (wifiState != null
                        && NetworkInfo.State.CONNECTED != wifiState
                        && NetworkInfo.State.CONNECTED != moblieState) {
                    preformConnectState(false);
                } else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                    preformConnectState(true);
                }
            } catch (Exception e) {
                // 忽略网络状态获取异常
            }
        }
    };

    public void onStop() {
        try {
            mConnectivityListener = null;
            // unregisterReceiver throws if the receiver is not registered, for example on a second
            // onStop; the catch keeps that from escaping.
            mContext.unregisterReceiver(connectivityReceiver);
            LogUtils.i("[IMChat]ConnectivityReceiver unregister");
        } catch (Exception e) {
            // 忽略注销异常
        }
    }

    /**
     * Implemented by callers to receive each reduced state; the same value can be reported again
     * for consecutive broadcasts.
     */
    public interface  ConnectivityListener {

       void connected(boolean isConnected);
    }
}
