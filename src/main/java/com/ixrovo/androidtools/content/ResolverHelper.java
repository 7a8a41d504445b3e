package com.ixrovo.androidtools.content;

import android.content.ContentResolver;
import android.content.Context;

public class ResolverHelper {

    /** The application's content resolver (not tied to a screen). */
    public static ContentResolver getResolver(Context context) {
        return context.getApplicationContext().getContentResolver();
    }
}
