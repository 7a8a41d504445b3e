/*
 * Describes a video detail launch identified by a post id, an optional id list, user, topic, entry
 * type, page source, return scheme and scene code. toMapParam writes these eight fields under
 * their matching KEY_ constants. toFlags adds NEW_TASK only when the Context is not an Activity.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoDetailEntryParam implements VideoEntryParam {

    public static final String KEY_POST_VIDEO_IMG = "videoCoverUrl";
    public static final String KEY_POST_VIDEO_URL = "videoUrl";
    public static final String KEY_POST_VIDEO_W   = "videoWidth";
    public static final String KEY_POST_VIDEO_H   = "videoHeight";
    public static final String KEY_POST_VIDEO_ID  = "videoId";
    public static final String KEY_PAGE_SOURCE    = "pageSource";

    public static final String KEY_RETURN_SCHEME = "retScheme";

    /**
     * 视频 ID
     */
    public static final String KEY_POST_ID = "postId";
    public static final String KEY_IDS     = "ids";
    /**
     * 场景码
     */
    public static final String KEY_SCENE_CODE = "sceneCode";
    /**
     * 用户ID
     */
    public static final String KEY_USER_ID        = "userId";
    public static final String KEY_TOPIC_ID       = "topicId";
    public static final String KEY_IN_TYPE        = "inType";


    /**
     * All fields are public and the class declares no constructor, so an instance is filled by
     * assignment; any field not set stays null.
     */
    public String postId;
    public String[] ids;
    public String userId;
    public String topicId;
    public String inType;
    public String pageSource;
    public String retScheme;
    public String sceneCode;

    @Override
    public int toFlags(Context context) {
        return !(context instanceof Activity) ? Intent.FLAG_ACTIVITY_NEW_TASK : 0;
    }

    @Override
    public Map<String,Object> toMapParam() {
        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, KEY_POST_ID, postId);
        SafeUtils.put4Safe(map, KEY_IDS, ids);
        SafeUtils.put4Safe(map, KEY_USER_ID, userId);
        SafeUtils.put4Safe(map, KEY_TOPIC_ID, topicId);
        SafeUtils.put4Safe(map, KEY_IN_TYPE, inType);
        SafeUtils.put4Safe(map, KEY_PAGE_SOURCE, pageSource);
        SafeUtils.put4Safe(map, KEY_RETURN_SCHEME, retScheme);
        SafeUtils.put4Safe(map, KEY_SCENE_CODE, sceneCode);
        return map;
    }


}
