/*
 * Stand-in for the dynamic-load-apk plugin library (com.ryg.dynamicload), which is not served
 * here. Only what the app calls. Picks the host proxy activity for a plugin activity class.
 */
package com.ryg.dynamicload.internal;

import android.app.Activity;

public interface IGetProxyActivityClass {
    Class<? extends Activity> getProxyActivityClass(Class<?> cls);
}
