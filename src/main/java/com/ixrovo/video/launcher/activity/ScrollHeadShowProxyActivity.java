package com.ixrovo.video.launcher.activity;

import com.ryg.dynamicload.DLProxyFragmentActivity;

/**
 * Proxy for DLBasePluginFragmentAutoActivity plugins whose class name contains ScrollHeadShowActivity.
 */
public class ScrollHeadShowProxyActivity extends DLProxyFragmentActivity {
}
