/*
 * Opens live, replay, ranking and media-play screens from raw strings and scheme URLs. The scheme
 * entry points take the content and pagesource out of the URL. They turn the content into a
 * LiveShowDetailInfo by percent-decoding it and reading the bytes as UTF-8, and reject info that
 * lacks a videotype or both ids. gotoLiveDetailWithInfo then uses TypeUtil to choose the screen
 * and the matching entry param. Parse failures in the detail paths are caught and printed, so
 * those calls silently do nothing.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.LiveEntryParam;
import com.ixrovo.video.launcher.enter.param.MediaPlayEntryParam;
import com.ixrovo.video.launcher.enter.param.RankingListEntryParam;
import com.ixrovo.video.launcher.enter.param.ScrollHeadShowEntryParam;
import com.ixrovo.video.launcher.enter.param.ScrollShowEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.modulebasic.scheme.SchemeUtil;
import com.ixrovo.video.launcher.push.TypeUtil;
import com.ixrovo.video.launcher.utils.SafeUtils;
import com.ixrovo.video.launcher.utils.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveSchemeLauncher {
    /**
     * The path is decoded with StringDecoder and turned into JSON. videoid becomes the album id
     * for MediaPlay. A missing videoid still launches, with album id "0".
     */
    public static void gotoDocLiveVideoShow(Context context, String videoPath) {
        if (context == null) {
            return;
        }

        if (videoPath == null) {
            return;
        }
        if (videoPath.length() == 0) {
            return;
        }

        String str = StringDecoder.decodeToUtf8(videoPath);
        if (str == null) {
            return;
        }

        JSONObject jo = StringDecoder.schemeToJson(str);
        if (jo == null) {
            return;
        }
        long videoid = jo.optLong("videoid", 0L);
        String albumid = String.valueOf(videoid);

        MediaPlayEntryParam param = new MediaPlayEntryParam(albumid);
        VideoActivityEntry.gotoActivity(VideoActivityType.MediaPlay, context, param);
    }

    /**
     * Banner launches always open ConsultLive by numeric id, whatever the item's style.
     */
    public static void gotoDocLiveVideoShowFromBanner(Context context, String liveId, boolean isNeedOut) {
        gotoLiveActivity(context, liveId, isNeedOut);
    }


    /**
     * Same flow as gotoLiveDetail, except that the info is parsed by
     * LiveShowDetailInfo.fromHeadLine. Any exception, including from decoding, is caught and
     * printed, so the screen does not open.
     */
    private static void gotoHeadLineLiveDetail(@NonNull Context context,
                                               String liveInfo,
                                               boolean needLoadDetail,
                                               boolean needBack,
                                               String pageSource) {
        try {
            LiveShowDetailInfo info = toHeadLineLiveInfo(liveInfo);
            if (info == null) {
                return;
            }

            gotoLiveDetailWithInfo(context, info, needLoadDetail, needBack, pageSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到排行榜界面
     */
    public static void gotoLSRankingListActivity(Context context, String jsonContent) {
        // anchorId stays 0 when the content is null, is not JSON or lacks anchorUserId. The
        // ranking screen still opens in those cases.
        long anchorId = 0;
        if (jsonContent != null) {
            try {
                JSONObject jsonBody = new JSONObject(jsonContent);
                anchorId = jsonBody.optLong("anchorUserId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        RankingListEntryParam param = new RankingListEntryParam();
        param.anchorId = anchorId;
        VideoActivityEntry.gotoActivity(VideoActivityType.RankingList, context, param);
    }

    /**
     * 处理跳转直播间逻辑
     *
     * @param liveId  直播间id
     */
    private static void gotoLiveActivity(Context context, String liveId, boolean isNeedOut) {
        // SafeUtils gets -1 as its fallback value, so a fallback result or any negative id returns
        // without launching. An id of 0 is accepted.
        long id = SafeUtils.getLong4Safe(liveId, -1);
        if (id < 0) {
            return;
        }

        LiveEntryParam param = new LiveEntryParam(id, isNeedOut);
        VideoActivityEntry.gotoActivity(VideoActivityType.ConsultLive, context, param);
    }

    /**
     * The info is parsed by LiveShowDetailInfo.deserialize and must pass toDetailInfo's checks.
     * Otherwise nothing opens.
     */
    private static void gotoLiveDetail(@NonNull Context context, String liveInfo,
                                       boolean needLoadDetail, boolean needBack, String pageSource) {
        try {
            LiveShowDetailInfo info = toDetailInfo(liveInfo);
            if (info == null) {
                return;
            }

            gotoLiveDetailWithInfo(context, info, needLoadDetail, needBack, pageSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This is the only direct entry here that asks for the detail to be loaded while passing no
     * page source.
     */
    public static void gotoLiveDetailActivity(Context context, String liveInfo, boolean needBack) {
        gotoLiveDetail(context, liveInfo, true, needBack, null);
    }

    /**
     * 根据直播流程信息跳转到直播间或直播回顾界面
     */
    public static void gotoLiveDetailWithInfo(@NonNull Context context,
                                              @NonNull LiveShowDetailInfo info,
                                              boolean needLoadDetail,
                                              boolean needBack,
                                              String pageSource) {
        // For example, videotype LIVE with style "20" gives ConsultLive and a LiveEntryParam,
        // while a replay with playPage "1" and infoId "5" gives ScrollHeadShow.
        VideoActivityType type = TypeUtil.toType(info);

        switch (type) {
            case ConsultLive:
            case PhoneLive:
            case RicherShow:
                LiveEntryParam param = new LiveEntryParam(info, pageSource, needLoadDetail, needBack);
                VideoActivityEntry.gotoActivity(type, context, param);
                break;
            case MediaPlay:
                MediaPlayEntryParam mediaPlayParam = new MediaPlayEntryParam(info, pageSource, needLoadDetail, needBack);
                VideoActivityEntry.gotoActivity(type, context, mediaPlayParam);
                break;
            case ScrollShow:
                ScrollShowEntryParam scrollShowParam = new ScrollShowEntryParam(info, pageSource, needLoadDetail, needBack);
                VideoActivityEntry.gotoActivity(type, context, scrollShowParam);
                break;
            case ScrollHeadShow:
                ScrollHeadShowEntryParam scrollHeadShowParam = new ScrollHeadShowEntryParam(info, pageSource, needLoadDetail, needBack);
                VideoActivityEntry.gotoActivity(type, context, scrollHeadShowParam);
                break;
            // Every type that TypeUtil.toType can return is handled above, so this branch only
            // catches values it never produces.
            default:
                break;
        }
    }

    public static void gotoRecommendLiveActivity(Context context, String liveId, boolean needBack) {
        gotoLiveActivity(context, liveId, needBack);
    }

    /**
     * The doc, headline and plain scheme entries all pass needLoadDetail false. Only the FromOut
     * variant passes true.
     */
    public static void schemeGotoDocLiveDetailActivity(Context context, String url, boolean needOut) {
        String pageSource = SchemeUtil.getContent(url, "pagesource");
        String content = SchemeUtil.getContent(url);
        gotoLiveDetail(context, content, false, needOut, pageSource);
    }

    public static void schemeGotoHeadLineLiveDetailActivity(Context context, String url, boolean needOut) {
        String pageSource = SchemeUtil.getContent(url, "pagesource");
        String content = SchemeUtil.getContent(url);
        gotoHeadLineLiveDetail(context, content, false, needOut, pageSource);
    }

    public static void schemeGotoLiveDetailActivity(Context context, String url, boolean needBack) {
        String pageSource = SchemeUtil.getContent(url, "pagesource");
        String content = SchemeUtil.getContent(url);
        gotoLiveDetail(context, content, false, needBack, pageSource);
    }

    public static void schemeGotoLiveDetailActivityFromOut(Context context, String url, boolean needBack) {
        String pageSource = SchemeUtil.getContent(url, "pagesource");
        String content = SchemeUtil.getContent(url);
        gotoLiveDetail(context, content, true, needBack, pageSource);
    }

    private static LiveShowDetailInfo toDetailInfo(String liveInfo) throws UnsupportedEncodingException, JSONException {
        // The content is percent-decoded as ISO-8859-1 so each escaped byte becomes one char, then
        // the bytes are re-read as UTF-8. For example, "%C3%A9" becomes two bytes and then "é".
        String url = URLDecoder.decode(liveInfo, "iso8859-1");
        byte[] decodes = url.getBytes("iso8859-1");
        url = new String(decodes, "utf-8");

        LiveShowDetailInfo info = LiveShowDetailInfo.deserialize(url);

        if (info == null) {
            return null;
        }

        // A missing or empty videotype is rejected, because TypeUtil needs it to tell live from
        // replay.
        if (TextUtils.isEmpty(info.videotype)) {
            return null;
        }

        // At least one of targetid and infoId must be present. Either one alone is enough.
        if (TextUtils.isEmpty(info.targetid) && TextUtils.isEmpty(info.infoId)) {
            return null;
        }

        return info;
    }

    /**
     * Applies the same decoding and the same videotype and id checks as toDetailInfo, but builds
     * the info with fromHeadLine.
     */
    private static LiveShowDetailInfo toHeadLineLiveInfo(String liveInfo) throws UnsupportedEncodingException, JSONException {
        String url = URLDecoder.decode(liveInfo, "iso8859-1");
        byte[] decodes = url.getBytes("iso8859-1");
        url = new String(decodes, "utf-8");

        LiveShowDetailInfo info = LiveShowDetailInfo.fromHeadLine(url);

        if (info == null) {
            return null;
        }

        if (TextUtils.isEmpty(info.videotype)) {
            return null;
        }

        if (TextUtils.isEmpty(info.targetid) && TextUtils.isEmpty(info.infoId)) {
            return null;
        }

        return info;
    }
}
