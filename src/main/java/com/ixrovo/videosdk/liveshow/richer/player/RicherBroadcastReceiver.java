/*
 * Registers headset-plug and connectivity broadcast receivers on a context and fans each relevant
 * broadcast out to every added ReceiverListener in insertion order. register() creates each
 * receiver only when its field is null, so repeated calls do not register twice. unregister()
 * clears both fields so the pair can be registered again. Listeners are never removed, and a
 * listener added twice is called twice.
 */
package com.ixrovo.videosdk.liveshow.richer.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ixrovo.videosdk.liveshow.richer.ReceiverListener;

import java.util.ArrayList;
import java.util.List;

public class RicherBroadcastReceiver {
    private Context context;
    private List<ReceiverListener> listeners = new ArrayList<>();
    /**
     * Static filters shared by all instances; each receiver is registered with one of them.
     */
    private final static IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    private final static IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private HeadsetPlugReceiver headsetReceiver;
    private ConnectivityReceiver connectivityReceiver;

    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every connectivity broadcast notifies all listeners, without the network state being
            // read here.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                for (ReceiverListener receiverListener : listeners){
                    receiverListener.onNetWorkReceiver();
                }
            }
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || ! intent.hasExtra("state")) return; // do nothing

            // Only states 0 and 1 are forwarded; a missing extra returns earlier, and the -1
            // default or any other value is ignored.
            int state = intent.getIntExtra("state", -1);
            if(state == 0 || state == 1 ){
                for (ReceiverListener listener : listeners) {
                    listener.onHeadsetPlugReceiver(state);
                }
            }
        }
    }


    /**
     * The context is kept for both the register and the unregister calls.
     */
    public RicherBroadcastReceiver(Context context) {
        this.context = context;
    }

    public void addListener(ReceiverListener listener) {
        listeners.add(listener);
    }

    public void register() {
        // The field is set before the attempt, so if registration throws, the exception is dropped
        // and later register() calls skip this receiver until unregister() clears it.
        if (headsetReceiver == null) {
            headsetReceiver = new HeadsetPlugReceiver();
            try {
                context.registerReceiver(headsetReceiver, headsetFilter);
            } catch (Exception e) {
                String msg = "Exception: " + e.toString();
            }
        }

        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
            try {
                context.registerReceiver(connectivityReceiver, connectivityFilter);
            } catch (Exception e) {
                String msg = "Exception: " + e.toString();
            }
        }
    }

    /**
     * Each unregister failure is ignored on its own, so the second receiver is still unregistered.
     * The fields are cleared afterwards, so a later register() call registers both receivers again.
     */
    public void unregister() {
        try {
            if (headsetReceiver != null) {
                context.unregisterReceiver(headsetReceiver);
            }
        } catch (IllegalArgumentException e) {
        }

        try {
            if (connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
            }
        } catch (IllegalArgumentException e) {
        }
        headsetReceiver = null;
        connectivityReceiver = null;
    }
}
