package com.ixrovo.video.launcher.activity;

import com.ryg.dynamicload.DLProxyFragmentActivity;

/**
 * Proxy for DLBasePluginFragmentActivity plugins whose class name contains VideoPickerActivity.
 */
public class VideoPickerProxyActivity extends DLProxyFragmentActivity {
}
