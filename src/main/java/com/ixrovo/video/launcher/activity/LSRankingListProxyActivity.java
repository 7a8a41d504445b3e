package com.ixrovo.video.launcher.activity;

import com.ixrovo.video.launcher.dynamicload.proxy.activity.VideoDLProxyActivity;

/**
 *描述：排行榜页面 proxy activity
 */
public class LSRankingListProxyActivity extends VideoDLProxyActivity {
}
