/*
 * Opens LiveEndActivity through the plugin loader. Each LiveEndParam field is copied into an
 * extras map under a fixed string key, and the wrapper goes to PluginActivityUtil with the given
 * context. Unlike the live and media launchers, no intent flags are set here.
 */
package com.ixrovo.videosdk.launcher;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.dynamicload.VideoIntentWrapper;
import com.ixrovo.video.launcher.dynamicload.utils.PluginActivityUtil;
import com.ixrovo.video.launcher.utils.SafeUtils;
import com.ixrovo.videosdk.liveshow.end.LiveEndActivity;

import java.util.HashMap;

public class LiveEndLauncher {

    public static void startLiveEnd(@NonNull Context context, @NonNull LiveEndParam liveEndParam) {
        VideoIntentWrapper intentWrapper = new VideoIntentWrapper();
        intentWrapper.setPluginClass(LiveEndActivity.class);
        HashMap<String, Object> map = new HashMap<>();
        // Keys are plain strings and do not always follow the field names: needBack is stored
        // under "is_need_back" and currentUserFollowStatus under "follow". The long and boolean
        // fields are boxed into the Object map.
        SafeUtils.put4Safe(map, "roomId", liveEndParam.roomId);
        SafeUtils.put4Safe(map, "timesCode", liveEndParam.timesCode);
        SafeUtils.put4Safe(map, "anchorId", liveEndParam.anchorId);
        SafeUtils.put4Safe(map, "anchorName", liveEndParam.anchorName);
        SafeUtils.put4Safe(map, "anchorIcon", liveEndParam.anchorIcon);
        SafeUtils.put4Safe(map, "is_need_back", liveEndParam.needBack);
        SafeUtils.put4Safe(map, "page_source", liveEndParam.pageSource);
        SafeUtils.put4Safe(map, "follow", liveEndParam.currentUserFollowStatus);
        SafeUtils.put4Safe(map, "retUrl", liveEndParam.retUrl);
        SafeUtils.put4Safe(map, "retScheme", liveEndParam.retScheme);
        intentWrapper.setExtras(map);
        PluginActivityUtil.pluginActivity2Activity(context, intentWrapper);
    }
}
