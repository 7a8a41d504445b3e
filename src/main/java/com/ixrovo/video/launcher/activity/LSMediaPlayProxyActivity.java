package com.ixrovo.video.launcher.activity;

import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyFragmentAutoActivity;

/**
 * description: 视频页 proxy activity
 */
public class LSMediaPlayProxyActivity extends VideoDLProxyFragmentAutoActivity {
}
