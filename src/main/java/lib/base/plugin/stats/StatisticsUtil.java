/*
 * Copies the optional parameters into a fresh map, an empty one when params is null, and hands it
 * with the event id to ManualEventHelper as one manual event.
 */
package lib.base.plugin.stats;

import android.content.Context;

import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Plugin statistics, sent as manual analytics events (event id plus parameters).
 */
public class StatisticsUtil {

    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        ManualEventHelper.onManualEvent(context, new ManualEventInfo(eventId, map));
    }
}
