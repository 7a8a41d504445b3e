/*
 * Records the day of the last handled config query in private SharedPreferences as the
 * local-midnight timestamp, so canQueryEvent allows one query per calendar day. Clearing stores
 * -1, which any day passes.
 */
package com.ixrovo.eventanalysis.autoevent.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrovo.eventanalysis.debug.Logger;

import java.util.Calendar;
import java.util.Date;

public class EventPreferenceUtil {

    private static final String SP_TYPE_EVENT = "event_config";
    private static final String KEY_LAST_QUERY_TIME = "EVENT_key_last_query_time";

    private EventPreferenceUtil() {
    }

    /**
     * Check current time can query config information
     *
     * @param context application context
     * @return true if current time is in later query time, else false
     */
    public static boolean canQueryEvent(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_TYPE_EVENT, Context.MODE_PRIVATE);
        long lastTime = sp.getLong(KEY_LAST_QUERY_TIME, 0);
        long current = getTodayLong();
        Logger.d("EventPreferenceUtil", String.format("lastTime: %d, current: %d", lastTime, current));
        // Example: a saved value equal to today's midnight gives false until the next midnight,
        // when current is larger. A missing key (0) or a cleared value (-1) always gives true.
        return current > lastTime;
    }

    /**
     * Clean query time
     *
     * @param context application context
     */
    public static void clearLastQueryTime(Context context) {

        SharedPreferences sp = context.getSharedPreferences(SP_TYPE_EVENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEY_LAST_QUERY_TIME, -1);
        editor.apply();
    }

    /**
     * Returns midnight of the current day in the default time zone. HOUR and HOUR_OF_DAY are both
     * zeroed, and the seconds and milliseconds are cleared so values on the same day compare
     * equal.
     */
    private static long getTodayLong() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * save query config time
     *
     * @param context application context
     */
    public static void saveLastQueryTime(Context context) {

        // Stores the day's midnight, not the current time, so the limit resets at midnight rather
        // than 24 hours after the query.
        long current = getTodayLong();
        SharedPreferences sp = context.getSharedPreferences(SP_TYPE_EVENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEY_LAST_QUERY_TIME, current);
        editor.apply();
    }
}
