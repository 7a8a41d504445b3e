/*
 * Holds a content id, a seek position and a page source, and exposes them through the
 * VideoEntryParam methods as launch flags plus a map keyed "id", "seekPosition" and "page_source".
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class ContentVideoEntryParam implements VideoEntryParam {

    public long   mId;
    public long   mSeekPos;
    public String mPageSource;

    /**
     * Arguments come in the order id, seek position, page source; both leading arguments are
     * longs, so swapping them still compiles.
     */
    public ContentVideoEntryParam(long id, long mSeekPos, String mPageSource) {
        this.mId = id;
        this.mSeekPos = mSeekPos;
        this.mPageSource = mPageSource;
    }

    @Override
    public int toFlags(Context context) {

        int flag = 0;
        // As in the other entry params, only a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            flag = Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        return flag;
    }

    @Override
    public Map<String, Object> toMapParam() {
        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, "id", mId);
        SafeUtils.put4Safe(map, "seekPosition", mSeekPos);
        SafeUtils.put4Safe(map, "page_source", mPageSource);
        return map;
    }
}
