package com.ixrovo.component.prefs;

import android.content.Context;

/**
 * Records that the user ticked the software and privacy protocols on the login screen.
 */
public class ProtocolAgreePrefs {
    private static final String FILE = "login_prefs";
    private static final String KEY_AGREED = "protocol_agreed";
    private static final String KEY_AGREED_TIME = "protocol_agreed_time";

    public static void markAgreed(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_AGREED, true)
                .putLong(KEY_AGREED_TIME, System.currentTimeMillis())
                .apply();
    }
}
