package com.ixrovo.dclib;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.component.tracker.EventTracker;

/**
 * Analytics entry point for the doctor app: events and page visits go out through EventTracker,
 * each carrying the signed-in user id once it is known.
 */
public final class SDOAnalyzeAgentInterface {
    private static volatile String sUserId;

    private SDOAnalyzeAgentInterface() {
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void onEvent(Context context, String eventId) {
        create(eventId).send();
    }

    public static void onEventLabel(Context context, String eventId, String label) {
        create(eventId).put("label", label).send();
    }

    /**
     * A page shown: the event is named like BaseActivity's page events, with the page's class
     * name.
     */
    public static void onResume(Context context) {
        create("onResume").setPageName(context.getClass().getSimpleName()).send();
    }

    public static void onPause(Context context) {
        create("onPause").setPageName(context.getClass().getSimpleName()).send();
    }

    private static EventTracker create(String eventId) {
        EventTracker tracker = EventTracker.create(eventId).setTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(sUserId)) {
            tracker.put("userId", sUserId);
        }
        return tracker;
    }
}
