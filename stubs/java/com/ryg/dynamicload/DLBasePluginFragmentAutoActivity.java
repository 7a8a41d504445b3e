/*
 * Stand-in for the dynamic-load-apk plugin library (com.ryg.dynamicload), which is not served
 * here. Only what the app calls. Base of FragmentActivity plugin activities with automatic event
 * tracking; the app only tests classes against it.
 */
package com.ryg.dynamicload;

import androidx.fragment.app.FragmentActivity;

public class DLBasePluginFragmentAutoActivity extends FragmentActivity {
}
