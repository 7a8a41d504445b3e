/*
 * Gathers what a media player launch needs: video id, page source, stream details, return scheme,
 * business info, start position and back behaviour. These come from a PlayVideoContent, a
 * LiveShowDetailInfo, or a bare id with the other public fields assigned afterwards. toMapParam
 * writes twelve values under fixed keys. toFlags picks launch flags from the calling Context and
 * from whether the launch came from a push.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.model.PlayVideoContent;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class MediaPlayEntryParam implements VideoEntryParam {

    /**
     * Private, so only a constructor can set it; it is written under "extras_video_id".
     */
    private String paramVideoId;//视频media_id
    public  String videoPath;
    public  String seekPosition;//播放起始时间点

    public MediaPlayEntryParam(String videoId){
        this.paramVideoId = videoId;
    }

    public  String           pageSource;

    public String videoUrl;
    public String ccRoomId;
    public String timesCode;
    public String vendor;
    public String retUrl;
    public String retScheme;
    public String bizInfo;

    public boolean   needBack;
    public boolean   isFromPush;

    @Override
    public int toFlags(Context context) {
        int flag = 0;
        if (!(context instanceof Activity)) {
            flag |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        if (isFromPush) {
            flag |= Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        return flag;
    }

    @Override
    public Map<String, Object> toMapParam() {
        HashMap<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, "extras_video_id", paramVideoId);
        SafeUtils.put4Safe(map, "page_source", pageSource);
        SafeUtils.put4Safe(map, "video_path", videoPath);
        SafeUtils.put4Safe(map, "extras_video_url", videoUrl);
        SafeUtils.put4Safe(map, "extras_ccroomid", ccRoomId);
        SafeUtils.put4Safe(map, "extras_times_code", timesCode);
        SafeUtils.put4Safe(map, "extras_vendor", vendor);
        SafeUtils.put4Safe(map, "extras_retUrl", retUrl);
        SafeUtils.put4Safe(map, "retScheme", retScheme);
        SafeUtils.put4Safe(map, "bizInfo", bizInfo);
        SafeUtils.put4Safe(map, "seekPosition", seekPosition);
        SafeUtils.put4Safe(map, "is_need_back", needBack);
        return map;
    }

    /**
     * contentBean must be non-null. Only the id, return scheme, seek, business info and page
     * source are filled; the stream fields, needBack and isFromPush stay null or false.
     */
    public MediaPlayEntryParam(PlayVideoContent contentBean){
        this.paramVideoId = contentBean.id;
        this.retScheme = contentBean.hook; //回传scheme
        this.seekPosition = contentBean.seek;
        this.bizInfo = contentBean.bizInfo;
        this.pageSource = contentBean.pageSource;
    }

    public MediaPlayEntryParam( LiveShowDetailInfo liveShowDetailInfo,
                                String fromPad, boolean forceBack, boolean fromPush) {
        // Back navigation is on when the caller forces it or when the info's needback is set.
        boolean needback = forceBack || liveShowDetailInfo.needback;
        this.paramVideoId = liveShowDetailInfo.targetid;
        this.pageSource = fromPad;
        this.videoUrl = liveShowDetailInfo.videourl;
        this.ccRoomId = liveShowDetailInfo.ccRoomID;
        this.timesCode = liveShowDetailInfo.timescode;
        this.vendor = "" + liveShowDetailInfo.vendor;
        this.retUrl = liveShowDetailInfo.retUrl;
        this.retScheme = liveShowDetailInfo.retScheme;
        this.seekPosition = liveShowDetailInfo.seekPosition;
        this.needBack = needback;
        this.isFromPush = fromPush;
    }
}
