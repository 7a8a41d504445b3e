/*
 * Stand-in for the dynamic-load-apk plugin library (com.ryg.dynamicload), which is not served
 * here. Only what the app calls. Picks the host proxy service for a plugin service class.
 */
package com.ryg.dynamicload.internal;

import android.app.Service;

public interface IGetProxyServiceClass {
    Class<? extends Service> getProxyServiceClass(Class<?> cls);
}
