package com.ixrovo.video.launcher.activity;

import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyActivity;

/**
 * description: 直播下播页面 proxy activity
 */
public class LiveEndProxyActivity extends VideoDLProxyActivity {
}
