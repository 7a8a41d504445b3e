/*
 * Process-wide singleton that turns headset broadcasts into state callbacks. The first
 * registration adds one receiver on the application context for plug and becoming-noisy intents,
 * and each broadcast is forwarded to every listener. Unregistering clears all listeners at once
 * and removes the receiver.
 */
package com.pingan.doctor.zenrimex.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches headset plug events for the call screens and passes the new state to the listeners:
 * 1 plugged in, 0 unplugged (the "state" extra of ACTION_HEADSET_PLUG), 0 also when audio
 * becomes noisy (a Bluetooth or wired device went away).
 */
public class HeadSetManager {

    public interface IHeadSetChangeListener {
        void change(int state);
    }

    private static final HeadSetManager sInstance = new HeadSetManager();

    /**
     * A copy-on-write list lets the receiver iterate while listeners are added or cleared on other
     * threads.
     */
    private final List<IHeadSetChangeListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Keeps the receiver registered at most once; unregisterReceiver throws when the receiver is
     * not registered.
     */
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state;
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // A plug intent without the state extra counts as unplugged.
                state = intent.getIntExtra("state", 0);
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                state = 0;
            } else {
                return;
            }
            for (IHeadSetChangeListener listener : mListeners) {
                listener.change(state);
            }
        }
    };

    public static HeadSetManager getInstance() {
        return sInstance;
    }

    public synchronized void registerHeadSetListener(IHeadSetChangeListener listener) {
        // Adding the same listener twice is ignored, so it is called once per broadcast.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            BSBaseApplication.getAppContext().registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
    }

    /** Drops every listener and stops watching. */
    public synchronized void unRegisterHeadSetListener() {
        mListeners.clear();
        if (mRegistered) {
            BSBaseApplication.getAppContext().unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }
}
