/*
 * Contract for reporting the network type for a given context and whether any network is currently
 * available.
 */
package com.ixrovo.reactnative.consult.kit.plugin.network.impl;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface INetWorkable {

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    int getNetworkType(Context context);

    boolean isNetworkAvailable();
}
