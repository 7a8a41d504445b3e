package com.ixrovo.video.launcher.activity;

import com.ryg.dynamicload.DLProxyActivity;

/**
 * Proxy for DLBasePluginActivity plugins whose class name contains VideoPreviewActivity.
 */
public class VideoPreviewProxyActivity extends DLProxyActivity {
}
