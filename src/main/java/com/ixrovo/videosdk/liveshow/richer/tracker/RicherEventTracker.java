package com.ixrovo.videosdk.liveshow.richer.tracker;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import video.sdk.core.service.EventReporter;

/**
 * Reports the quiz show's events with the room's common keys (room, session, page source and
 * whether the broadcast is an app broadcast). While the page is not active (paused), events are
 * dropped.
 */
public class RicherEventTracker {
    private final Context context;
    private String pageSource;
    private long roomId;
    private String timesCode;
    private boolean notAppBroadcast;
    private boolean active = true;

    public RicherEventTracker(Context context) {
        this.context = context;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setTimesCode(String timesCode) {
        this.timesCode = timesCode;
    }

    public void setNotAppBroadcast(Boolean notAppBroadcast) {
        this.notAppBroadcast = notAppBroadcast != null && notAppBroadcast;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void makeEvent(String eventId, String eventLabel) {
        makeEvent(eventId, eventLabel, null, null);
    }

    public void makeEvent(String eventId, String eventLabel, Map<String, Object> params) {
        makeEvent(eventId, eventLabel, params, null);
    }

    /** Common keys go in first, so the caller's entries with the same key replace them. */
    public void makeEvent(String eventId, String eventLabel, Map<String, Object> params, String target) {
        if (!active) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("para", "life");
        map.put("roomid", roomId);
        map.put("batchid", timesCode);
        map.put("zb_platform", notAppBroadcast ? "pc" : "phone");
        if (!TextUtils.isEmpty(pageSource)) {
            map.put("page_source", pageSource);
        }
        if (params != null) {
            map.putAll(params);
        }
        EventReporter.report(context, eventId, map, target);
    }
}
