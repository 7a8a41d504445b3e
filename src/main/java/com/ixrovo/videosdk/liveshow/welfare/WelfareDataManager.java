package com.ixrovo.videosdk.liveshow.welfare;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per room, which welfare entrances the viewer closed, so a closed entrance does not
 * pop up again in that room.
 */
public class WelfareDataManager {
    private static final String PREFS = "live_welfare_entrance";

    private final SharedPreferences prefs;
    private long roomId;

    public WelfareDataManager(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    private String key(long activityId) {
        return roomId + "_" + activityId;
    }

    public boolean isEntranceClosed(long activityId) {
        return prefs.getBoolean(key(activityId), false);
    }

    public void closeEntrance(long activityId) {
        prefs.edit().putBoolean(key(activityId), true).apply();
    }
}
