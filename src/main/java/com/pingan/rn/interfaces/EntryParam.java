/*
 * Turns an entry description into a parameter map and an int of flags computed with a Context.
 */
package com.pingan.rn.interfaces;

import android.content.Context;

import java.util.Map;

public interface EntryParam {
    Map<String, Object> toMapParam();
    int toFlags(Context context);
}
