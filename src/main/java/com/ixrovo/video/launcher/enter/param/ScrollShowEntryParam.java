/*
 * Describes a launch for a video in a scrolling feed, identified by video id and carrying stream
 * details, return targets, start position and back behaviour. It is built either from a bare id,
 * with other public fields assigned later, or from a LiveShowDetailInfo. toMapParam emits ten
 * entries, and toFlags derives flags from the Context type and from push origin.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class ScrollShowEntryParam implements VideoEntryParam {
    /**
     * Private and set only by the constructors; written under "extras_video_id".
     */
    private String videoId;
    public String  pageSource;
    public String  videoUrl;
    public String ccRoomId;
    public String timesCode;
    public String vendor;
    public String retUrl;
    public String retScheme;
    public String seekPosition;
    public boolean   needBack;
    public boolean   isFromPush;


    /**
     * Only the id is set and every other field stays null or false, so from an Activity toFlags
     * returns 0 unless isFromPush is assigned.
     */
    public ScrollShowEntryParam(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int toFlags(Context context) {
        int flag = 0;
        if (!(context instanceof Activity)) {
            flag |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        // Push launches ask for NEW_TASK and CLEAR_TOP whatever the Context; for example, a push
        // from an Activity gives NEW_TASK|CLEAR_TOP rather than 0.
        if (isFromPush) {
            flag |= Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        return flag;
    }

    @Override
    public Map<String, Object> toMapParam() {
        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, "extras_video_id", videoId);
        SafeUtils.put4Safe(map, "page_source", pageSource);
        SafeUtils.put4Safe(map, "extras_video_url", videoUrl);
        SafeUtils.put4Safe(map, "extras_ccroomid", ccRoomId);
        SafeUtils.put4Safe(map, "extras_times_code", timesCode);
        SafeUtils.put4Safe(map, "extras_vendor", vendor);
        SafeUtils.put4Safe(map, "extras_retUrl", retUrl);
        SafeUtils.put4Safe(map, "retScheme", retScheme);
        SafeUtils.put4Safe(map, "seekPosition", seekPosition);
        SafeUtils.put4Safe(map, "is_need_back", needBack);
        return map;
    }


    /**
     * Takes the id, stream fields, return targets and seek position straight from the info, which
     * must be non-null. needBack becomes true if either forceBack or the info's needback is true.
     */
    public ScrollShowEntryParam(LiveShowDetailInfo liveShowDetailInfo, String fromPad, boolean forceBack, boolean fromPush) {
        this.needBack = forceBack ||liveShowDetailInfo.needback;
        this.videoId = liveShowDetailInfo.targetid;
        this.isFromPush = fromPush;
        this.pageSource = fromPad;
        this.timesCode = liveShowDetailInfo.timescode;
        this.ccRoomId = liveShowDetailInfo.ccRoomID;
        this.videoUrl = liveShowDetailInfo.videourl;
        // Stored as the string form produced by concatenation with an empty string.
        this.vendor = "" + liveShowDetailInfo.vendor;
        this.retUrl = liveShowDetailInfo.retUrl;
        this.retScheme = liveShowDetailInfo.retScheme;
        this.seekPosition = liveShowDetailInfo.seekPosition;
    }
}
