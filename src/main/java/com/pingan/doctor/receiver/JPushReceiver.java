package com.pingan.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver whose handling is bound natively. It keeps an Intent field across callbacks.
 */
public class JPushReceiver  extends BroadcastReceiver {
    private Intent pendingIntent;

    native boolean a();

    native void b();

    public native void onReceive(Context paramContext, Intent paramIntent);
}
