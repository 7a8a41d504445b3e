/*
 * Every public overload funnels into record, which merges the caller's params with optional
 * "label" and "target" entries, logs the event, and passes it to ManualEventHelper.onEventMap. The
 * overloads differ only in which argument fills which slot. reportExposure passes no context, so
 * record falls back to the application context.
 */
package video.sdk.core.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the video pages' tracking events (clicks, exposures, actions) through the event
 * analysis SDK. Labels and targets ride along as params.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";

    /**
     * Params are copied into a new map, so adding label and target never touches the caller's map.
     * A null or empty label or target is left out; a given one overwrites any params entry with
     * the same key.
     */
    private static void record(Context context, String eventId, Map<String, ?> params,
                               String label, String target) {
        Map<String, Object> data = new HashMap<>();
        if (params != null) {
            data.putAll(params);
        }
        if (!TextUtils.isEmpty(label)) {
            data.put("label", label);
        }
        if (!TextUtils.isEmpty(target)) {
            data.put("target", target);
        }
        // The log line is written even when the event is then dropped for lack of a context or an
        // event id.
        Log.i(TAG, eventId + " " + data);
        Context ctx = context != null ? context : BSBaseApplication.getAppContext();
        if (ctx != null && !TextUtils.isEmpty(eventId)) {
            ManualEventHelper.onEventMap(ctx, eventId, data);
        }
    }

    public static void report(Context context, String eventId, Map<String, ?> params) {
        record(context, eventId, params, null, null);
    }

    public static void report(Context context, String eventId, Map<String, ?> params, String target) {
        record(context, eventId, params, null, target);
    }

    public static void reportEvent(Context context, String action, String label, Map<String, ?> params) {
        record(context, action, params, label, null);
    }

    public static void reportEvent(Context context, String action, String label, Map<String, ?> params,
                                   String target) {
        record(context, action, params, label, target);
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
        record(context, eventId, params, null, null);
    }

    /**
     * Here target becomes the event id and name becomes the label; no "target" entry is added.
     */
    public static void onEvent(Context context, String target, String name, Map<String, ?> params) {
        record(context, target, params, name, null);
    }

    /**
     * pageName travels as the "target" param, the same mapping reportClick uses.
     */
    public static void onClickEvent(Context context, String pageName, String label, Map<String, ?> params,
                                    String eventId) {
        record(context, eventId, params, label, pageName);
    }

    public static void reportClick(Context context, String pageName, String label, Map<String, ?> params,
                                   String eventId) {
        record(context, eventId, params, label, pageName);
    }

    public static void reportExposure(String pageName, String label, Map<String, ?> params, String eventId) {
        record(null, eventId, params, label, pageName);
    }
}
