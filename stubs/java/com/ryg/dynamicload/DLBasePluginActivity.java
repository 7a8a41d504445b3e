/*
 * Stand-in for the dynamic-load-apk plugin library (com.ryg.dynamicload), which is not served
 * here. Only what the app calls. Base of plain plugin activities; the app only tests classes
 * against it.
 */
package com.ryg.dynamicload;

import android.app.Activity;

public class DLBasePluginActivity extends Activity {
}
