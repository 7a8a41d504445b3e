/*
 * Packs a comment type and a post id into the launch flags and key/value map that the
 * VideoEntryParam contract asks for; toFlags adds a new-task flag only when the caller's Context
 * is not an Activity.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentEntryParam implements VideoEntryParam {

    public String mType;
    public long   mPostId;

    public CommentEntryParam(String mType, long mPostId) {
        this.mType = mType;
        this.mPostId = mPostId;
    }

    @Override
    public int toFlags(Context context) {
        int flag = 0;
        // Starting an Activity from a non-Activity Context, such as an Application or Service,
        // needs FLAG_ACTIVITY_NEW_TASK; an Activity context gets 0.
        if (!(context instanceof Activity)) {
            flag = Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        return flag;
    }


    @Override
    public Map<String, Object> toMapParam() {
        Map<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, "commentType", mType);
        SafeUtils.put4Safe(map, "postId", mPostId);
        return map;
    }
}
