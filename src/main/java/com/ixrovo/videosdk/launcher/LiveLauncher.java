/*
 * Starts a live-room plugin activity from a LiveEntryParam. start packs the fields into an extras
 * map under fixed keys, chooses intent flags from the context type and the push flag, then hands
 * the wrapper to PluginActivityUtil. The two named entry points differ only in the target class,
 * and start also accepts any other activity class.
 */
package com.ixrovo.videosdk.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.dynamicload.VideoIntentWrapper;
import com.ixrovo.video.launcher.dynamicload.utils.PluginActivityUtil;
import com.ixrovo.video.launcher.utils.SafeUtils;
import com.ixrovo.videosdk.liveshow.doctor.LSConsultLiveActivity;
import com.ixrovo.videosdk.liveshow.live.PhoneLiveActivity;

import java.util.HashMap;

public class LiveLauncher {

    public static void startConsultLive(@NonNull Context context,
                                        @NonNull LiveEntryParam params) {
        start(LSConsultLiveActivity.class, context, params);
    }

    public static void startPhoneLive(@NonNull Context context,
                                      @NonNull LiveEntryParam params) {
        start(PhoneLiveActivity.class, context, params);
    }

    public static void start(Class<? extends Activity> clazz,
                             @NonNull Context context,
                             @NonNull LiveEntryParam params) {
        VideoIntentWrapper intentWrapper = new VideoIntentWrapper();
        intentWrapper.setPluginClass(clazz);
        HashMap<String, Object> map = new HashMap<>();
        // Key spellings are mixed, with "extras_" prefixes beside bare keys such as "retScheme"
        // and "isHorizontal"; they are sent exactly as written here.
        SafeUtils.put4Safe(map, "show_type", params.showType);
        SafeUtils.put4Safe(map, "extras_room_id", params.roomId);
        SafeUtils.put4Safe(map, "page_source", params.pageSource);
        SafeUtils.put4Safe(map, "extras_video_url", params.videoUrl);
        SafeUtils.put4Safe(map, "extras_ccroomid", params.ccRoomId);
        SafeUtils.put4Safe(map, "extras_times_code", params.timesCode);

        SafeUtils.put4Safe(map, "extras_vendor", params.vendor);
        SafeUtils.put4Safe(map, "extras_retUrl", params.retUrl);
        SafeUtils.put4Safe(map, "retScheme", params.retScheme);
        SafeUtils.put4Safe(map, "is_need_back", params.needBack);

        SafeUtils.put4Safe(map, "isHorizontal", params.isHorizontal);
        intentWrapper.setExtras(map);
        // An activity started from a non-Activity context, such as the application context, has no
        // current task to join, so Android requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)){
            intentWrapper.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        //推到前台 并且干掉当前的activity，重新走launch mode逻辑
        if (params.isFromPush) {
            // A push launch gets NEW_TASK and CLEAR_TOP whatever the context type. CLEAR_TOP
            // removes the activities above an existing instance of the target in its task.
            intentWrapper.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        PluginActivityUtil.pluginActivity2Activity(context, intentWrapper);
    }
}
