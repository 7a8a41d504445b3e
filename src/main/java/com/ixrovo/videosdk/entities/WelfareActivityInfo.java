/*
 * Builds the welfare activity data for a room from either a RoomActivityResult or a
 * RoomActivityUserMsg, copying the id, image and entry window from each source.
 */
package com.ixrovo.videosdk.entities;

import androidx.annotation.NonNull;

public class WelfareActivityInfo {
    public long roomActivityId;
    public String image;
    public int number;
    public boolean isVisible;
    public long entryBeginTime;
    public long entryEndTime;
    
    @NonNull
    public static WelfareActivityInfo to(@NonNull RoomActivityResult result) {
        WelfareActivityInfo activityInfo = new WelfareActivityInfo();
        activityInfo.roomActivityId = result.roomActivityId;
        activityInfo.image = result.image;
        activityInfo.number = result.number;
        activityInfo.isVisible = result.isVisible;
        activityInfo.entryBeginTime = result.entryBeginTime;
        activityInfo.entryEndTime = result.entryEndTime;
        return activityInfo;
    }

    @NonNull
    public static WelfareActivityInfo to(@NonNull RoomActivityUserMsg msg) {
        WelfareActivityInfo activityInfo = new WelfareActivityInfo();
        activityInfo.roomActivityId = msg.roomActivityId;
        activityInfo.image = msg.image;
        // No count is taken from the message, so number is set to 0. Visibility is derived: an
        // onState of 10 gives true, and any other value, such as 20, gives false.
        activityInfo.number = 0;
        activityInfo.isVisible = msg.onState == 10;
        activityInfo.entryBeginTime = msg.entryBeginTime;
        activityInfo.entryEndTime = msg.entryEndTime;
        return activityInfo;
    }
}
