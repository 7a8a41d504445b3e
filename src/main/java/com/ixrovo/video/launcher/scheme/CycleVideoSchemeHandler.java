/*
 * Handles a cycle-video scheme by pulling infoId, seekPosition, a Base64 return scheme, userId and
 * inType out of the JSON and opening ScrollHeadShow. infoId is the only required field. inType is
 * normalized before use, and a bad return scheme becomes null without stopping the launch. The
 * result carries no tag, so no holder is recorded for this scheme.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.ScrollHeadShowEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import framework.internal.logging.base.Logger;

import org.json.JSONObject;

class CycleVideoSchemeHandler extends SchemeHandler {

    public CycleVideoSchemeHandler(Context context) {
        super(context);
    }

    /**
     * Returns false for null JSON or an empty infoId. Otherwise it launches the screen and returns
     * true.
     */
    private boolean toCycleVideoActivity(@NonNull Context context, JSONObject jo, String pageSource) {
        boolean ret = false;

        if (jo == null) {
            Logger.h("devlog", "CycleVideoSchemeHandler jo == null");
            return ret;
        }

        String infoId = toInfoId(jo);
        String seekPosition = toSeekPosition(jo);
        String returnScheme = toReturnScheme(jo);
        String userId = toUserId(jo);
        // userId has to be read before inType, because the inType rule for "12" depends on it.
        String inType = toInType(jo, userId);

        Logger.d("devlog", "CycleVideoSchemeHandler infoId : " + infoId + "   userId : " + userId
                + "     inType : " + inType);

        //infoId必要参数不存在
        if (TextUtils.isEmpty(infoId)) {
            Logger.h("devlog", "CycleVideoSchemeHandler infoId is empty");
            return ret;
        }

        // From here the scheme counts as consumed. seekPosition, retScheme and inType may still be
        // null or defaulted.
        ret = true;

        ScrollHeadShowEntryParam param = new ScrollHeadShowEntryParam();
        param.infoId = infoId;
        param.seekPosition = seekPosition;
        param.retScheme = returnScheme;
        param.pageSource = pageSource;
        param.mInType = inType;
        VideoActivityEntry.gotoActivity(VideoActivityType.ScrollHeadShow, context, param);

        return ret;
    }

    /**
     * A missing inType becomes "0". So does "2", and so does "12" when userId is null. Any other
     * value passes through unchanged; for example "12" with userId "u1" stays "12".
     */
    private String toInType(@NonNull JSONObject jo, String userId) {
        String result = SafeUtils.getString4Safe(jo, "inType");

        if (result == null) {
            Logger.h("devlog", "未知类型跳转短视频界面");
            result = "0";
        } else if (result.equalsIgnoreCase("2") || (result.equalsIgnoreCase("12") && userId == null)) {
            Logger.h("devlog", "参数错误的用户类型跳转短视频");
            result = "0";
        }

        return result;
    }

    private String toInfoId(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, "infoId");
    }

    /**
     * retScheme is Base64-decoded. A missing value or malformed Base64 gives null instead of an
     * exception.
     */
    private String toReturnScheme(@NonNull JSONObject jo) {
        String result = SafeUtils.getString4Safe(jo, "retScheme");
        if (result == null)
            return null;
        byte[] bytes;
        try {
            bytes = Base64.decode(result, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes == null)
            return null;
        // The decoded bytes are turned into a String with the platform default charset.
        return new String(bytes);
    }

    private String toSeekPosition(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, "seekPosition");
    }

    private String toUserId(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, "userId");
    }

    @NonNull
    @Override
    public SchemeHandler.HandleResult handleScheme(JSONObject jo, String pageSource) {
        Context context = getContext();

        boolean consume = false;

        if (context != null) {
            consume = toCycleVideoActivity(context, jo, pageSource);
        }

        // A null tag means IMediaSchemeRegister never records a holder for this handler, even when
        // it consumes the scheme.
        return new HandleResult(consume, null);
    }
}
