/*
 * Describes a launch keyed by an info id rather than a video id. It is built empty or from a
 * LiveShowDetailInfo and emitted as six map entries plus launch flags. The push origin adds
 * CLEAR_TOP on top of the Context-based NEW_TASK rule.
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

public class ScrollHeadShowEntryParam implements VideoEntryParam {
    public String infoId;
    public String pageSource;
    public String retScheme;
    public String seekPosition;
    public String mInType;
    public boolean needBack;
    /**
     * Private with no setter, so only the four-argument constructor can make it true. An instance
     * from the no-argument constructor never asks for CLEAR_TOP.
     */
    private boolean isFromPush;

    public ScrollHeadShowEntryParam() {
    }

    @Override
    public int toFlags(Context context) {
        int flag = 0;
        if(!(context instanceof Activity)) {
            flag |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        if(isFromPush){
            flag |= Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        return flag;
    }

    @Override
    public Map<String, Object> toMapParam() {
        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, "extras_info_id", infoId);
        SafeUtils.put4Safe(map, "page_source", pageSource);
        SafeUtils.put4Safe(map, "retScheme", retScheme);
        SafeUtils.put4Safe(map, "seekPosition", seekPosition);
        SafeUtils.put4Safe(map, "inType", mInType);
        SafeUtils.put4Safe(map, "is_need_back", needBack);
        return map;
    }

    /**
     * mInType is not copied from the info, so it stays null unless assigned afterwards. needBack
     * is forceBack OR the info's needback, and the info must be non-null.
     */
    public ScrollHeadShowEntryParam(LiveShowDetailInfo liveShowDetailInfo, String fromPad, boolean forceBack, boolean fromPush){
        this.needBack = forceBack || liveShowDetailInfo.needback;
        this.infoId = liveShowDetailInfo.infoId;
        this.pageSource = fromPad;
        this.retScheme = liveShowDetailInfo.retScheme;
        this.seekPosition = liveShowDetailInfo.seekPosition;
        isFromPush = fromPush;
    }
}
