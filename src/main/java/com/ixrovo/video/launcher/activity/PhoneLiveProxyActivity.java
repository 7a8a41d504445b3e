/*
 * Empty proxy activity; all its behaviour comes from the fragment-auto proxy superclass.
 */
package com.ixrovo.video.launcher.activity;

import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyFragmentAutoActivity;

public class PhoneLiveProxyActivity extends VideoDLProxyFragmentAutoActivity {
}
