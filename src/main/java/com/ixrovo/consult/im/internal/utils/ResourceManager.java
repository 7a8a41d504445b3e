/*
 * Looks up strings through the client's application context and logs each result. Any exception is
 * swallowed, so getString falls back to "" and getStringWithDefaultVal falls back to null.
 */
package com.ixrovo.consult.im.internal.utils;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.log.LogWrapper;

public class ResourceManager {
    public static String getString(int resId, Object... formatArgs) {
        String out = "";
        try {
            out = ConsultImClient.get().getAppContext().getString(resId, formatArgs);
        } catch (Exception e) {

        }
        // The value is logged at debug level even when the lookup failed.
        LogWrapper.get().dLog("ResourceManager", "getString--->" + out);
        return out;
    }

    public static String getStringWithDefaultVal(int resId) {
        String ret = null;
        try {
            ret = ConsultImClient.get().getAppContext().getString(resId);
        } catch (Exception ignore) {
        }
        LogWrapper.get().dLog("ResourceManager", "getStringWithDefaultVal--->" + ret);
        return ret;
    }
}
