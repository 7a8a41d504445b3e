/*
 * Starts LSMediaPlayActivity through the plugin loader. The MediaPlayEntryParam fields go into an
 * extras map, intent flags follow the same rules as LiveLauncher.start, and PluginActivityUtil
 * does the launch. Unlike the live path, it sends video_path and seekPosition and has no show type
 * or isHorizontal.
 */
package com.ixrovo.videosdk.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.dynamicload.VideoIntentWrapper;
import com.ixrovo.video.launcher.dynamicload.utils.PluginActivityUtil;
import com.ixrovo.video.launcher.utils.SafeUtils;
import com.ixrovo.videosdk.vod.video.LSMediaPlayActivity;

import java.util.HashMap;

public class MediaPlayLauncher {

    public static void startMediaPlay(@NonNull Context context,
                                      @NonNull MediaPlayEntryParam mediaPlayEntryParam) {

        VideoIntentWrapper intentWrapper = new VideoIntentWrapper();
        intentWrapper.setPluginClass(LSMediaPlayActivity.class);

        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, "extras_video_id", mediaPlayEntryParam.paramVideoId);
        SafeUtils.put4Safe(map, "page_source", mediaPlayEntryParam.pageSource);
        SafeUtils.put4Safe(map, "video_path", mediaPlayEntryParam.videoPath);
        SafeUtils.put4Safe(map, "extras_video_url", mediaPlayEntryParam.videoUrl);
        SafeUtils.put4Safe(map, "extras_ccroomid", mediaPlayEntryParam.ccRoomId);
        SafeUtils.put4Safe(map, "extras_times_code", mediaPlayEntryParam.timesCode);

        SafeUtils.put4Safe(map, "extras_vendor", mediaPlayEntryParam.vendor);
        SafeUtils.put4Safe(map, "extras_retUrl", mediaPlayEntryParam.retUrl);
        SafeUtils.put4Safe(map, "retScheme", mediaPlayEntryParam.retScheme);
        // seekPosition is put into the map as the String held in the param; it is not converted to
        // a number here.
        SafeUtils.put4Safe(map, "seekPosition", mediaPlayEntryParam.seekPosition);
        SafeUtils.put4Safe(map, "is_need_back", mediaPlayEntryParam.needBack);
        intentWrapper.setExtras(map);
        // Without an Activity context there is no task to start the player in, so
        // FLAG_ACTIVITY_NEW_TASK is needed. With an Activity context the player joins that
        // activity's task.
        if (!(context instanceof Activity)){
            intentWrapper.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        //推到前台 并且干掉当前的activity，重新走launch mode逻辑
        if (mediaPlayEntryParam.isFromPush) {
            // For push launches, NEW_TASK and CLEAR_TOP apply whatever the context type.
            intentWrapper.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        PluginActivityUtil.pluginActivity2Activity(context, intentWrapper);
    }
}
