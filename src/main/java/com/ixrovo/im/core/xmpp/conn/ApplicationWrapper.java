/*
 * Static access to the application Context held by BSBaseApplication, with helpers that send
 * broadcasts and register or unregister receivers.
 */
package com.ixrovo.im.core.xmpp.conn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

public class ApplicationWrapper {
    public static Context getAppContext() {
        return BSBaseApplication.getAppContext();
    }

    /**
     * Uses Context.sendBroadcast, so the intent goes out system-wide and does not reach receivers
     * known only to LocalBroadcastManager.
     */
    public static void sendGlobalBroadcast(Intent globalIntent) {
        getAppContext().sendBroadcast(globalIntent);
    }

    /**
     * Delivered only inside this process, to receivers registered through LocalBroadcastManager,
     * such as those added by registerLocalBroadcast.
     */
    public static void sendLocalBroadcast(Intent localIntent) {
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(localIntent);
    }

    public static void registerGlobalBroadcast(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unRegisterGlobalBroadcast(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static void registerLocalBroadcast(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Needs the same receiver instance that registerLocalBroadcast was given.
     */
    public static void unRegisterLocalBroadcast(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

}
