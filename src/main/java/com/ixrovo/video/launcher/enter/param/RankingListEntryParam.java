/*
 * Carries one anchor id, mapped under the ANCHOR_ID key, with a new-task flag when launched from a
 * non-Activity Context.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class RankingListEntryParam implements VideoEntryParam {
    /**
     * Public and set by no constructor, so callers assign it after creating the object; left alone
     * it stays 0.
     */
    public long anchorId;
    public static final String ANCHOR_ID = "ANCHOR_ID";

    @Override
    public int toFlags(Context context) {
        int flag = 0;
        if(!(context instanceof Activity)) {
            flag = Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        return flag;
    }

    @Override
    public Map<String, Object> toMapParam() {
        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, ANCHOR_ID, anchorId);
        return map;
    }
}
