/*
 * Stores video playback memory in one private preferences file: two long positions, a
 * Gson-serialized url state, two boolean flags and a treasure-record JSON string. Every method
 * opens the file through the application context, so any context reaches the same data. Writes use
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.ixrovo.videosdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixrovo.videosdk.entities.MediaPlayerUrlState;

/**
 * Playback memory of the video pages, in one preferences file: resume positions, the last
 * played url state, one-time guide and tip flags, and the treasure-box record (JSON).
 */
public class PlayHistoryStore {
    private static final String PREFS = "video_play_history";
    private static final String KEY_PLAY_POSITION = "play_position";
    private static final String KEY_LAST_POSITION = "last_position";
    private static final String KEY_URL_STATE = "url_state";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_TIP_SHOWN = "tip_shown";
    private static final String KEY_TREASURE_RECORD = "treasure_record";

    private static SharedPreferences prefs(Context context) {
        // getApplicationContext is called on the argument, so a null context throws here.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePlayPosition(Context context, long positionMs) {
        prefs(context).edit().putLong(KEY_PLAY_POSITION, positionMs).apply();
    }

    /**
     * Zero is returned both when nothing was saved and when 0 was saved, so callers cannot tell
     * them apart.
     */
    public static long getPlayPosition(Context context) {
        return prefs(context).getLong(KEY_PLAY_POSITION, 0L);
    }

    public static void saveLastPosition(Context context, long position) {
        prefs(context).edit().putLong(KEY_LAST_POSITION, position).apply();
    }

    public static long getLastPosition(Context context) {
        return prefs(context).getLong(KEY_LAST_POSITION, 0L);
    }

    /**
     * A null state clears the stored one.
     */
    public static void save(Context context, MediaPlayerUrlState state) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (state == null) {
            editor.remove(KEY_URL_STATE);
        } else {
            editor.putString(KEY_URL_STATE, new Gson().toJson(state));
        }
        editor.apply();
    }

    /**
     * The stored state, or null when none is stored or it cannot be read.
     */
    public static MediaPlayerUrlState get(Context context) {
        String json = prefs(context).getString(KEY_URL_STATE, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, MediaPlayerUrlState.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The flags default to false, so a guide or tip counts as not shown until it is set to true.
     */
    public static boolean isGuideShown(Context context) {
        return prefs(context).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }

    public static boolean isTipShown(Context context) {
        return prefs(context).getBoolean(KEY_TIP_SHOWN, false);
    }

    public static void setTipShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean(KEY_TIP_SHOWN, shown).apply();
    }

    /**
     * The stored treasure-box record JSON, "" when none.
     */
    public static String readTreasureRecord(Context context) {
        return prefs(context).getString(KEY_TREASURE_RECORD, "");
    }

    /**
     * Returns exactly what readTreasureRecord returns, from the same key with the same "" default.
     */
    public static String loadRecordJson(Context context) {
        return readTreasureRecord(context);
    }
}
