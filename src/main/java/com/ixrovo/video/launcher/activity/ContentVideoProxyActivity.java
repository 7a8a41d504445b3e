package com.ixrovo.video.launcher.activity;

import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyFragmentAutoActivity;

/**
 * description: content video page proxy activity
 */
public class ContentVideoProxyActivity extends VideoDLProxyFragmentAutoActivity {
}
