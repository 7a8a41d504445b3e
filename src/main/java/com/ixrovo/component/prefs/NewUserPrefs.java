package com.ixrovo.component.prefs;

import android.content.Context;

/**
 * Whether the account was registered in this login (true) or already existed.
 */
public class NewUserPrefs {
    private static final String FILE = "login_prefs";
    private static final String KEY_NEW_USER = "new_user";

    public static void setNewUser(Context context, boolean newUser) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_NEW_USER, newUser).apply();
    }

    public static boolean isNewUser(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_NEW_USER, false);
    }
}
