/*
 * Passes activity and entrance data to the two managers and keeps the last info of each. refresh
 * shows them again, for example after a manager was given a new frame, and release hides both and
 * forgets them. Either manager may be unset; the info is still kept for a later refresh.
 */
package com.ixrovo.videosdk.liveshow.welfare;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovo.videosdk.entities.WelfareActivityInfo;
import com.ixrovo.videosdk.entities.WelfareEntranceInfo;

/**
 * The room's welfare: the activity icon and the entrance pop-up, each shown by its own manager.
 * The last of each is kept so a re-bound layout can show it again.
 */
public class WelfareManager {
    private final Context context;
    private WelfareActivityManager activityManager;
    private WelfareEntranceManager entranceManager;
    private WelfareActivityInfo lastActivity;
    private WelfareEntranceInfo lastEntrance;

    public WelfareManager(Context context) {
        this.context = context;
    }

    public void setActivityManager(WelfareActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public void setEntranceManager(WelfareEntranceManager entranceManager) {
        this.entranceManager = entranceManager;
    }

    public void showWelfareActivity(WelfareActivityInfo info) {
        // A null activity is ignored, and the one kept before stays.
        if (info == null) {
            return;
        }
        lastActivity = info;
        if (activityManager != null) {
            activityManager.show(info);
        }
    }

    public void showWelfareEntrance(@NonNull WelfareEntranceInfo info) {
        // The info is kept before the manager check, so a manager set later receives it on
        // refresh.
        lastEntrance = info;
        if (entranceManager != null) {
            entranceManager.show(info);
        }
    }

    public void refresh() {
        if (lastActivity != null && activityManager != null) {
            activityManager.show(lastActivity);
        }
        if (lastEntrance != null && entranceManager != null) {
            entranceManager.show(lastEntrance);
        }
    }

    public void release() {
        if (activityManager != null) {
            activityManager.hide();
        }
        if (entranceManager != null) {
            entranceManager.hide();
        }
        // After release, refresh shows nothing until new info arrives.
        lastActivity = null;
        lastEntrance = null;
    }
}
