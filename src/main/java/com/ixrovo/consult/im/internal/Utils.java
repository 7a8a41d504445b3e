/*
 * Small static helpers for list checks, unchecked casts, timestamps and screen state.
 */
package com.ixrovo.consult.im.internal;

import android.content.Context;
import android.os.PowerManager;

import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Utils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    @SuppressWarnings("unchecked")
    public static <T> T typeParser(Object object, Class<T> clazz) {
        return (T) object;
    }

    public static String getCurrentTime () {
        try {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            return simpleDateFormat.format(date);
        } catch (Throwable t) {
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }
    
    public static boolean isScreenOn() {
        // Uses the application context from ApplicationWrapper, so callers need no context of
        // their own.
        PowerManager powerManager = (PowerManager) ApplicationWrapper.getAppContext().getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }
}
