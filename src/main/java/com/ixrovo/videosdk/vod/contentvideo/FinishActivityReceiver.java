/*
 * Ends the activity handed to the constructor as soon as any broadcast reaches this receiver, and
 * holds a reference to that activity until then.
 */
package com.ixrovo.videosdk.vod.contentvideo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class FinishActivityReceiver extends BroadcastReceiver {
    private Activity activity;

    public FinishActivityReceiver(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String activityName = activity.getClass().getSimpleName() + "@" + activity.hashCode() + ":finish";

        // Runs for every delivered intent, whatever its action or extras.
        activity.finish();
    }
}
