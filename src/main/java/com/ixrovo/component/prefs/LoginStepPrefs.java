package com.ixrovo.component.prefs;

import android.content.Context;

/**
 * The login step reached (2 choose doctor type, 3 done), so a later start resumes there.
 */
public class LoginStepPrefs {
    private static final String FILE = "login_prefs";
    private static final String KEY_STEP = "login_step";

    public static void saveStep(Context context, int step) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(KEY_STEP, step).apply();
    }

    public static int getStep(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(KEY_STEP, 0);
    }
}
