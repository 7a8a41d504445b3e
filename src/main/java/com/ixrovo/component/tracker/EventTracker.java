/*
 * Collects an event's id, spm, page name, time and free params on a mutable instance. send()
 * merges these into a copy of the params and passes them, with the app context, to
 * ManualEventHelper.onEventMap. Every factory returns a fresh instance, and the alias setters each
 * forward to one real setter, so a chain may mix them freely. send() leaves the fields unchanged,
 * so one instance can be sent again and produce the same map.
 */
package com.ixrovo.component.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracking event: set its id (or spm) and params, then send() records it through the
 * event analysis SDK.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    private String mEventId;
    private String mSpm;
    private String mPageName;
    private long mTime;
    /**
     * A later put with the same key overwrites the earlier value; as a HashMap it also accepts
     * null values.
     */
    private final Map<String, Object> mParams = new HashMap<>();

    /** Kotlin callers reach the factory as EventTracker.Companion.create(). */
    public static class Companion {
        public static EventTracker create() {
            return new EventTracker();
        }
    }

    public static EventTracker create() {
        return new EventTracker();
    }

    public static EventTracker create(String eventId) {
        EventTracker tracker = new EventTracker();
        tracker.mEventId = eventId;
        return tracker;
    }

    public static EventTracker obtain() {
        return new EventTracker();
    }

    public static EventTracker getInstance() {
        return new EventTracker();
    }

    public static EventTracker newEvent() {
        return new EventTracker();
    }

    public EventTracker setEventId(String eventId) {
        mEventId = eventId;
        return this;
    }

    public EventTracker eventId(String eventId) {
        return setEventId(eventId);
    }

    public EventTracker setEvent(String eventId) {
        return setEventId(eventId);
    }

    public EventTracker setEventCode(String eventId) {
        return setEventId(eventId);
    }

    public EventTracker setSpm(String spm) {
        mSpm = spm;
        return this;
    }

    public EventTracker setPageName(String pageName) {
        mPageName = pageName;
        return this;
    }

    public EventTracker setTime(long time) {
        mTime = time;
        return this;
    }

    public EventTracker put(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public EventTracker addParam(String key, Object value) {
        return put(key, value);
    }

    public EventTracker putParam(String key, Object value) {
        return put(key, value);
    }

    public EventTracker param(String key, Object value) {
        return put(key, value);
    }

    /**
     * A null map is ignored; its entries overwrite any existing params with the same keys.
     */
    public EventTracker setParams(Map<String, ?> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    public void send() {
        // A copy, so the spm, pageName and time entries added below never change mParams between
        // sends.
        Map<String, Object> params = new HashMap<>(mParams);
        if (!TextUtils.isEmpty(mSpm)) {
            // The fields override params the caller put under the same keys. Example: put("spm",
            // "a") then setSpm("b") sends spm "b".
            params.put("spm", mSpm);
        }
        if (!TextUtils.isEmpty(mPageName)) {
            params.put("pageName", mPageName);
        }
        // The default time of 0 leaves the key out; only a positive time is sent.
        if (mTime > 0) {
            params.put("time", mTime);
        }
        // Example: with no event id and spm "x", the event is sent under "x". If both are empty,
        // the event is logged but not recorded.
        String eventId = !TextUtils.isEmpty(mEventId) ? mEventId : mSpm;
        onEvent(BSBaseApplication.getAppContext(), eventId, params);
    }

    public void report() {
        send();
    }

    public void onEvent(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, eventId + " " + params);
        // The event is always logged; the SDK call is skipped when the context is null or the
        // event id is empty.
        if (context != null && !TextUtils.isEmpty(eventId)) {
            ManualEventHelper.onEventMap(context, eventId, params);
        }
    }
}
