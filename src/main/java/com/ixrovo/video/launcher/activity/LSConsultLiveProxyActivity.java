package com.ixrovo.video.launcher.activity;

import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyFragmentAutoActivity;

/**
 * description: 直播间 proxy activity
 */
public class LSConsultLiveProxyActivity extends VideoDLProxyFragmentAutoActivity {
}
