/*
 * Listens on LocalBroadcastManager for the user-changed action and passes the old and new user ids
 * to a single listener. Callers chain setOnUserChangeListener and init, and call destroy with a
 * context to stop listening.
 */
package com.ixrovo.im.core.xmpp.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class UserChangeBroadcastReceiver extends BroadcastReceiver {
    private OnUserChangeListener mOnUserChangeListener;

    public UserChangeBroadcastReceiver setOnUserChangeListener(OnUserChangeListener onUserChangeListener) {
        mOnUserChangeListener = onUserChangeListener;
        return this;
    }

    public UserChangeBroadcastReceiver init(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("com.ixrovo.mobileapi.ACTION_USER_CHANGED"));
        return this;
    }

    /**
     * The listener is cleared first, so a broadcast delivered during teardown reaches nobody; any
     * exception from unregistering is swallowed.
     */
    public void destroy(Context context) {
        try {
            mOnUserChangeListener = null;
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.ixrovo.mobileapi.ACTION_USER_CHANGED")) {
            // An absent extra reads as -1.
            long uidOld = intent.getLongExtra("uid_old", -1L);
            long uidNew = intent.getLongExtra("uid_new", -1L);

            // The local copy stays usable even if destroy nulls the field between the check and
            // the call.
            OnUserChangeListener onUserChangeListener = mOnUserChangeListener;
            if (null != onUserChangeListener) {
                onUserChangeListener.onChange(uidOld, uidNew);
            }
        }
    }

    public interface OnUserChangeListener {
        void onChange(long uidOld, long uidNew);
    }
}
