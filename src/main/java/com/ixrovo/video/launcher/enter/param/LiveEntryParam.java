/*
 * Describes a live or replay room launch, filled either from a LiveShowDetailInfo or from a bare
 * room id. It is turned either into an explicit Intent (newIntent) or into flags plus a map
 * (toFlags, toMapParam). The Intent extras and the map use the same ten keys, so both paths carry
 * the same values. Launches that come from a push also get FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.floatvideo.LiveShowUtils;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveEntryParam implements VideoEntryParam {
    public String showType;
    public long roomId;
    public String pageSource;
    public String videoUrl;
    public String ccRoomId;
    public String timesCode;
    public String vendor;
    public String retUrl;
    public String retScheme;
    public boolean needBack;
    public boolean isFromPush;
    public boolean isHorizontal;
    public String seekPosition;

    public LiveEntryParam(){
    }

    /**
     * Copies ten fields into extras on an Intent aimed at activityClass; params must be non-null
     * because its fields are read directly.
     */
    public static Intent newIntent(Class<? extends Activity> activityClass, LiveEntryParam params, Context context) {
        Intent intent = new Intent(context, activityClass);
        SafeUtils.putExtra4Safe(intent, "show_type", params.showType);
        SafeUtils.putExtra4Safe(intent, "extras_room_id", params.roomId);
        SafeUtils.putExtra4Safe(intent, "page_source", params.pageSource);
        SafeUtils.putExtra4Safe(intent, "extras_video_url", params.videoUrl);
        SafeUtils.putExtra4Safe(intent, "extras_ccroomid", params.ccRoomId);
        SafeUtils.putExtra4Safe(intent, "extras_times_code", params.timesCode);
        SafeUtils.putExtra4Safe(intent, "extras_vendor", params.vendor);
        SafeUtils.putExtra4Safe(intent, "extras_retUrl", params.retUrl);
        SafeUtils.putExtra4Safe(intent, "retScheme", params.retScheme);
        SafeUtils.putExtra4Safe(intent, "is_need_back", params.needBack);
        // setFlags replaces earlier flags rather than adding to them, so the push branch below
        // overwrites this value. That is harmless because the push mask already holds
        // FLAG_ACTIVITY_NEW_TASK, and the result matches toFlags.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (params.isFromPush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    @Override
    public int toFlags(Context context) {
        int flag = 0;
        if (!(context instanceof Activity)) {
            flag |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        // OR-ing keeps both cases. A push from a non-Activity context gives NEW_TASK|CLEAR_TOP,
        // the same as a push from an Activity, because NEW_TASK is already in the push mask.
        if (isFromPush) {
            flag |= Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        return flag;
    }

    @NonNull
    @Override
    public Map<String, Object> toMapParam() {
        // Keys match newIntent's extras one for one, so a screen reading either source finds the
        // same names.
        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, "show_type", showType);
        SafeUtils.put4Safe(map, "extras_room_id", roomId);
        SafeUtils.put4Safe(map, "page_source", pageSource);
        SafeUtils.put4Safe(map, "extras_video_url", videoUrl);
        SafeUtils.put4Safe(map, "extras_ccroomid", ccRoomId);
        SafeUtils.put4Safe(map, "extras_times_code", timesCode);
        SafeUtils.put4Safe(map, "extras_vendor", vendor);
        SafeUtils.put4Safe(map, "extras_retUrl", retUrl);
        SafeUtils.put4Safe(map, "retScheme", retScheme);
        SafeUtils.put4Safe(map, "is_need_back", needBack);
        return map;
    }

    /**
     * The detail info must be non-null. needBack is true if the caller forces it or the info asks
     * for it; for example, forceBack false and needback true gives true.
     */
    public LiveEntryParam(@NonNull LiveShowDetailInfo liveShowDetailInfo, String fromPad, boolean forceBack,
                          boolean fromPush) {
        this.needBack = forceBack || liveShowDetailInfo.needback;
        // showType is stored as the string form of the LiveShowUtils.ShowType that videotype maps to.
        this.showType = LiveShowUtils.ShowType.toLiveOrReplay(liveShowDetailInfo.videotype).toString();
        // Long.valueOf parses targetid as a decimal long and throws NumberFormatException on null
        // or non-numeric text, so a bad id fails construction.
        this.roomId = Long.valueOf(liveShowDetailInfo.targetid);
        this.pageSource = fromPad;
        this.videoUrl = liveShowDetailInfo.videourl;
        this.ccRoomId = liveShowDetailInfo.ccRoomID;
        this.timesCode = liveShowDetailInfo.timescode;
        // Concatenating with the empty string stores vendor's string form.
        this.vendor = "" + liveShowDetailInfo.vendor;
        this.retUrl = liveShowDetailInfo.retUrl;
        this.retScheme = liveShowDetailInfo.retScheme;
        isFromPush = fromPush;
        // isHorizontal is the negation of isAppBroadcast().
        isHorizontal = !liveShowDetailInfo.isAppBroadcast();
    }

    /**
     * Short form: only the room id, the LIVE show type and push origin are set. Every other field
     * keeps its default of null or false.
     */
    public LiveEntryParam(long roomId, boolean fromPush) {
        this.roomId = roomId;
        this.showType = LiveShowUtils.ShowType.LIVE.toString();
        isFromPush = fromPush;
    }
}
