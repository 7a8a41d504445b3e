/*
 * Returns the context's package name; a null context throws NullPointerException.
 */
package com.ixrovo.im.core.xmpp.util;

import android.content.Context;

public class SystemUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

}
