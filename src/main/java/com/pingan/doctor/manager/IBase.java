/*
 * Lets the call and client wrappers reach their owning manager: they report a boolean result
 * tagged with a request type number, get the application context, and get weakly held listeners of
 * a given class.
 */
package com.pingan.doctor.manager;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

interface IBase {

    boolean exeBooleanFunction(boolean falseResult, int requestType);

    Context getAppContext();

    <T extends BaseListener> List<WeakReference<T>> getWeakList(Class<T> cls);
}
