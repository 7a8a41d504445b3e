/*
 * Turns a parsed JSON object of short-video link parameters into a launch of either the main video
 * screen or the video detail screen through VideoActivityEntry. handleScheme takes the context
 * from SchemeHandler and toActivity reads each field with SafeUtils helpers. It then merges and
 * de-duplicates the post id list, normalizes the entry type and picks the target screen by inType.
 * The HandleResult reports only whether a screen was launched, and its second argument is always
 * null.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.VideoDetailEntryParam;
import com.ixrovo.video.launcher.enter.param.VideoMainEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import framework.internal.logging.base.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

import static com.ixrovo.video.launcher.scheme.VideoProtocolConstant.*;

class VideoDetailSchemeHandler extends SchemeHandler {
    public VideoDetailSchemeHandler(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HandleResult handleScheme(JSONObject jo, String pageSource) {
        // operated stays false when getContext() returns null, so no screen opens and the caller
        // gets a not-handled result.
        boolean operated = false;
        Context context = getContext();
        if (context != null) {
            operated = toActivity(context,jo,pageSource);
        }
        return new HandleResult(operated, null);
    }

    private boolean toActivity(@NonNull Context context, JSONObject jo,String pageSource){
        if (jo == null) {
            Logger.log("zzh", "VideoDetailSchemeHandler jo == null");
            return false;
        }
        // The order is required: postId is read before toIds so it can be merged into the list,
        // and userId before toInType so a user-type entry without a user id can fall back to the
        // default type.
        String postId = toPostId(jo);
        String ids[] = toIds(jo,postId);
        String userId = toUserId(jo);
        String topicId = toTopicId(jo);
        String inType = toInType(jo,userId);
        toPostInfo(jo);
        String retSheme = toReturnScheme(jo);
        String sceneCode = toSceneCode(jo);

        // "1" or "11" goes to the main screen, and the other three pairs are always accepted for
        // the detail screen. Any other inType, including the default "0", opens the detail screen
        // only when postId parses to a positive long. For example, inType "5" with postId "42"
        // sets no flag, but posId is 42, so the detail screen opens.
        boolean isMain = "1".equals(inType) || "11".equals(inType);
        boolean isUser = "2".equals(inType) || "12".equals(inType);
        boolean isFollow = "3".equals(inType) || "13".equals(inType);
        boolean isTopic = "4".equals(inType) || "14".equals(inType);
        long posId = SafeUtils.getLong4Safe(postId);
        if (isMain) {
            VideoMainEntryParam  vmp = new VideoMainEntryParam();
            vmp.postId = postId;
            vmp.ids = ids;
            vmp.userId = userId;
            vmp.inType = inType;
            vmp.pageSource = pageSource;
            vmp.retScheme = retSheme;
            vmp.sceneCode = sceneCode;
            VideoActivityEntry.gotoActivity(VideoActivityType.VideoMain, context, vmp);
        } else {
            if (!(isUser || isFollow || isTopic || posId > 0)) {
                Logger.log("zzh", "!!! 参数异常，解析短视频Scheme出错");
                return false;
            }
            VideoDetailEntryParam  vdp = new VideoDetailEntryParam();
            vdp.postId = postId;
            vdp.ids = ids;
            vdp.userId = userId;
            vdp.topicId = topicId;
            vdp.inType = inType;
            vdp.pageSource = pageSource;
            vdp.retScheme = retSheme;
            vdp.sceneCode = sceneCode;
            VideoActivityEntry.gotoActivity(VideoActivityType.VideoDetail, context, vdp);
        }
        return true;
    }

    /**
     * The "id" key wins, and "postId" is consulted only when "id" is absent.
     */
    private String toPostId(@NonNull JSONObject jo) {
        String postId = SafeUtils.getString4Safe(jo, KEY_ID);
        if (postId == null) {
            postId = SafeUtils.getString4Safe(jo, KEY_POST_ID);
        }
        return postId;
    }

    /**
     * Puts the link's postId at the front when the list lacks it, then drops repeats while keeping
     * first-seen order. For example, ids ["7","5","7"] with postId "9" becomes ["9","7","5","7"]
     * and then ["9","7","5"]. When the "ids" key is absent the result is null, even if postId is
     * set.
     */
    private String[] toIds(@NonNull JSONObject jo,String postId) {
        ArrayList<String> arr = SafeUtils.getStringArrayList4Safe(jo, KEY_IDS);
        if (postId != null && arr != null && !arr.contains(postId)) { //打开链接传入的postId不在ids中，将postId放入ids中
            arr.add(0, postId);
        }
        String[] result = null;
        if (arr != null) {
            ArrayList<String> uniqueIds = new ArrayList();
            for (String id : arr) {
                if (!uniqueIds.contains(id)) { // ids去重
                    uniqueIds.add(id);
                }
            }

            result = new String[uniqueIds.size()];
            uniqueIds.toArray(result);
        }
        return result;
    }

    /**
     * A missing inType becomes IN_TYPE_DEF. A user type ("2" or "12") without a userId also
     * becomes IN_TYPE_DEF, so it then needs a positive postId to open the detail screen.
     */
    private String toInType(@NonNull JSONObject jo, String userId) {
        String inType = SafeUtils.getString4Safe(jo, KEY_TYPE);
        String defInType = IN_TYPE_DEF;
        if (inType == null) {
            inType = defInType;
            Logger.log("zzh", "未知类型跳转短视频界面");
        }
        else{
            if ((inType.equalsIgnoreCase(IN_TYPE_USER) || inType.equalsIgnoreCase(IN_TYPE_12)) && userId == null) {
                inType = defInType;
                Logger.log("zzh", "参数错误的用户类型跳转短视频");
            }
        }
        return inType;
    }

    private String toTopicId(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, KEY_TOPIC_ID);
    }

    private String toSceneCode(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, KEY_SCENE_CODE);
    }

    private String toReturnScheme(@NonNull JSONObject jo) {
        String encodeSchemeStr = SafeUtils.getString4Safe(jo, KEY_RETURN_SCHEME);
        if (encodeSchemeStr == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed input; the field is then
        // ignored and null is returned.
        byte[] decodeSchemeStr;
        try {
            decodeSchemeStr = Base64.decode(encodeSchemeStr, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (decodeSchemeStr == null) {
            return null;
        }
        // The decoded bytes are turned into text with the platform default charset.
        return new String(decodeSchemeStr);
    }

    private String toUserId(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, KEY_USER_ID);
    }

    /**
     * Reads the nested postInfo object. Width and height arrive as strings and are converted by
     * SafeUtils.getInt4Safe. Returns null when postInfo is absent.
     */
    private PostInfo toPostInfo(@NonNull JSONObject jo) {
        JSONObject jPostInfo = SafeUtils.getJsonObject4Safe(jo, KEY_POST_INFO);
        if (jPostInfo == null) {
            return null;
        }
        PostInfo postInfo = new PostInfo();
        postInfo.videoId = SafeUtils.getString4Safe(jPostInfo, KEY_POST_VIDEO_ID);
        postInfo.videoUrl = SafeUtils.getString4Safe(jPostInfo, KEY_POST_VIDEO_URL);
        postInfo.videoImage = SafeUtils.getString4Safe(jPostInfo, KEY_POST_VIDEO_IMG);
        String videoW = SafeUtils.getString4Safe(jPostInfo, KEY_POST_VIDEO_W);
        String videoH = SafeUtils.getString4Safe(jPostInfo, KEY_POST_VIDEO_H);
        postInfo.width = SafeUtils.getInt4Safe(videoW);
        postInfo.height = SafeUtils.getInt4Safe(videoH);
        return postInfo;
    }

    /**
     * Holds the video id, URLs and pixel size read from the link's postInfo object.
     */
    class PostInfo {
        String videoId;
        String videoUrl;
        String videoImage;
        int width;
        int height;
    }
}
