package com.ixrovo.support.util;

import android.content.Context;

/**
 * Holds the application context for the support helpers; prepare is called before they are used.
 */
public class SupportUtil {
    private static Context sAppContext;

    public static void prepare(Context context) {
        if (context != null && sAppContext == null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
