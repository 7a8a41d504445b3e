/*
 * Carries the launch arguments for the main video page as public fields that the caller fills in.
 * toFlags picks the intent flags from the kind of context that starts the page. toMapParam copies
 * seven of the fields into a new map under the KEY_ constants, for the launcher to read.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoMainEntryParam implements VideoEntryParam {
    public static final String KEY_POST_ID = "postId";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_IN_TYPE = "inType";
    public static final String KEY_IDS = "ids";
    public static final String KEY_PAGE_SOURCE = "pageSource";
    public static final String KEY_SCENE_CODE = "sceneCode";
    public static final String KEY_RETURN_SCHEME = "retScheme";

    public static final String KEY_POST_VIDEO_URL = "videoUrl";
    public static final String KEY_POST_VIDEO_IMG = "videoCoverUrl";// 封面url
    public static final String KEY_POST_VIDEO_W = "videoWidth";
    public static final String KEY_POST_VIDEO_H = "videoHeight";
    public static final String KEY_POST_VIDEO_ID = "videoId";
    public static final String KEY_TOPIC_ID = "topicId";

    public String postId; // 帖子id
    public String userId; // 用户id
    public String inType; // 进入方式：默认为空
    public String[] ids; // 要播放的帖子id列表
    public String pageSource; // 页面来源
    public String sceneCode; // 场景
    public String retScheme; // 返回scheme

    @Override
    public int toFlags(Context context) {
        // An Activity can start the page in its own task, so no flag is needed. Any other Context,
        // such as the application context, gets FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when an activity is started from outside an activity.
        if (context instanceof Activity) {
            return 0;
        } else {
            return Intent.FLAG_ACTIVITY_NEW_TASK;
        }
    }

    @Override
    public Map<String, Object> toMapParam() {
        // A new map is built on each call, so later edits to the returned map do not touch this
        // object. ids is passed as the String[] value, while every other entry is a single String.
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, KEY_POST_ID, postId);
        SafeUtils.put4Safe(params, KEY_IDS, ids);
        SafeUtils.put4Safe(params, KEY_USER_ID, userId);

        SafeUtils.put4Safe(params, KEY_IN_TYPE, inType);
        SafeUtils.put4Safe(params, KEY_PAGE_SOURCE, pageSource);

        SafeUtils.put4Safe(params, KEY_RETURN_SCHEME, retScheme);
        SafeUtils.put4Safe(params, KEY_SCENE_CODE, sceneCode);

        return params;
    }
}
