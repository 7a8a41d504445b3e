/*
 * Opens LSRankingListActivity from a RankingListParam. Three long ids plus the times code and page
 * source go into an extras map, and PluginActivityUtil launches the wrapper. No intent flags are
 * set, so unlike LiveLauncher it adds no FLAG_ACTIVITY_NEW_TASK for a non-Activity context.
 */
package com.ixrovo.videosdk.launcher;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.dynamicload.VideoIntentWrapper;
import com.ixrovo.video.launcher.dynamicload.utils.PluginActivityUtil;
import com.ixrovo.video.launcher.utils.SafeUtils;
import com.ixrovo.videosdk.liveshow.live.LSRankingListActivity;

import java.util.HashMap;

public class RankingListLauncher {

    public static void startRankingList(@NonNull Context context,
                                        @NonNull RankingListParam params) {

        VideoIntentWrapper intentWrapper = new VideoIntentWrapper();
        intentWrapper.setPluginClass(LSRankingListActivity.class);

        HashMap<String, Object> map = new HashMap<>();
        // The keys here are upper-case, for example "PAGESOURCE" rather than the "page_source"
        // used by the other launchers.
        SafeUtils.put4Safe(map, "ANCHOR_ID", params.anchorId);
        SafeUtils.put4Safe(map, "ROOM_ID", params.roomId);
        SafeUtils.put4Safe(map, "VIDEO_ID", params.videoId);
        SafeUtils.put4Safe(map, "TIMESCODE", params.timesCode);
        SafeUtils.put4Safe(map, "PAGESOURCE", params.pageSource);

        intentWrapper.setExtras(map);
        PluginActivityUtil.pluginActivity2Activity(context, intentWrapper);
    }
}
