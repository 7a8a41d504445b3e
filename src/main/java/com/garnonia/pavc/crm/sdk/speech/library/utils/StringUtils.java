package com.garnonia.pavc.crm.sdk.speech.library.utils;

import com.google.gson.Gson;

import java.util.Locale;
import java.util.UUID;

/**
 * String helpers: short random ids, JSON conversion and play-time text.
 */
public class StringUtils {

    private static final char[] CHARS = ("abcdefghijklmnopqrstuvwxyz0123456789"
            + "ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
    private static final Gson GSON = new Gson();

    /** An 8-character id drawn from a random UUID, letters and digits only. */
    public static String getShortUuid() {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        StringBuilder sb = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            int x = Integer.parseInt(uuid.substring(i * 4, i * 4 + 4), 16);
            sb.append(CHARS[x % CHARS.length]);
        }
        return sb.toString();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String generateTime(long timeMs) {
        long totalSeconds = Math.max(0L, timeMs / 1000);
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
