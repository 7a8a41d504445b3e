/*
 * Routes a video link url to the screen or action named by its prefix and reports whether a route
 * accepted it. dispatcher tests the url against VideoSchemeConstants prefixes in a fixed order
 * with parseUrl. It calls the launcher of the first match: IMediaSchemeRegister,
 * LiveSchemeLauncher or FloatViewSchemeUtil. Play-video, headline live, live-show-home and
 * doc-live-video-show run unconditionally; the other routes run only when
 * BuildConfigUtil.isPajkDoc() is true.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.video.floatvideo.FloatViewSchemeUtil;
import com.ixrovo.video.launcher.modulebasic.scheme.SchemeUtil;
import com.ixrovo.video.launcher.modulebasic.utils.BuildConfigUtil;

import framework.internal.logging.base.Logger;

public class VideoSchemeDispatcher {
    private static final String TAG = "VideoSchemeDispatcher";

    /**
     * Only the first matching prefix is acted on. If its branch is gated and the gate is false,
     * result stays false and later prefixes are not tried. params is forwarded only to
     * IMediaSchemeRegister and FloatViewSchemeUtil, and loginCheckInterceptRequired only to some
     * LiveSchemeLauncher calls.
     */
    public static boolean dispatcher(Context context, String url, Object params, boolean loginCheckInterceptRequired) {
        if (TextUtils.isEmpty(url) || context == null) {
            Logger.log(TAG, "url or ctx is null");
            return false;
        }

        boolean result = false;

        if (parseUrl(url, VideoSchemeConstants.SCHEME_CONTENT_VIDEO)) {
            if(BuildConfigUtil.isPajkDoc()) {
                result = true;
                IMediaSchemeRegister.gotoContentVideo(context, params, url);
            }
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_PLAY_VIDEO)) {
            result = true;
            IMediaSchemeRegister.gotoPlayVideo(context, params, url);
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_LIVE)) {
            result = true;
            LiveSchemeLauncher.schemeGotoHeadLineLiveDetailActivity(context, url,loginCheckInterceptRequired);
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_LIVE_SHOW_HOME)) {
            result = true;
            LiveSchemeLauncher.schemeGotoLiveDetailActivity(context, url,loginCheckInterceptRequired);
        }else if(parseUrl(url, VideoSchemeConstants.SCHEME_DOC_LIVE_VIDEO_SHOW)){
            // 跳转视频直播
            result = true;
            LiveSchemeLauncher.gotoDocLiveVideoShow(context, url);
        }else if(parseUrl(url, VideoSchemeConstants.SCHEME_LIVE_HOME_OUT_APP)){
            // 从应用外跳转直播详情页
            if(BuildConfigUtil.isPajkDoc()) {
                result = true;
                LiveSchemeLauncher.schemeGotoLiveDetailActivityFromOut(context, url,loginCheckInterceptRequired);
            }
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_WEBCAST_RECOMMEND)) {
            if(BuildConfigUtil.isPajkDoc()) {
                // 跳转推荐直播
                result = true;
                // The recommend and ranking routes pass SchemeUtil.getContent(url) instead of the
                // whole url.
                LiveSchemeLauncher
                        .gotoRecommendLiveActivity(context, SchemeUtil.getContent(url),loginCheckInterceptRequired);
            }
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_DOC_LIVE_ANCHOR_RANK)) {
            // 跳转直播排行榜
            if(BuildConfigUtil.isPajkDoc()) {
                result = true;
                LiveSchemeLauncher
                        .gotoLSRankingListActivity(context, SchemeUtil.getContent(url));
            }
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_SHOW_GOODS)) {
            // 展示商品
            if (BuildConfigUtil.isPajkDoc()) {
                result = true;
                IMediaSchemeRegister.gotoShowGoods(context, params, url);
            }
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_SHOW_COMMENT)) {
            // 展示评论
            if (BuildConfigUtil.isPajkDoc()) {
                result = true;
                IMediaSchemeRegister.gotoShowComment(context, params, url);
            }
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_SHOW_INSURANCE_LIST)) {
            // 展示保险列表
            if (BuildConfigUtil.isPajkDoc()) {
                result = true;
                IMediaSchemeRegister.gotoShowInsurance(context, params, url);
            }
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_OPEN_FLOAT_PLAYER)) {
            if (BuildConfigUtil.isPajkDoc()) {
                result = true;
                FloatViewSchemeUtil.showFloatView(params, context, url);
            }
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_CLOSE_FLOAT_PLAYER)) {
            if (BuildConfigUtil.isPajkDoc()) {
                result = true;
                // Closing needs only the context; the url and params are not passed.
                FloatViewSchemeUtil.closeFloatView(context);
            }
        } else if (parseUrl(url, VideoSchemeConstants.SCHEME_CHECK_FLOAT_PLAYER)) {
            if (BuildConfigUtil.isPajkDoc()) {
                result = true;
                // result is set before this call and does not depend on what hasFloatVideo finds.
                // A matched, enabled route always reports true.
                FloatViewSchemeUtil.hasFloatVideo(context, url, params);
            }
        }
        return result;
    }

    // 根据url与对应pattern判断是否相匹配
    private static boolean parseUrl(String url, String pattern) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pattern)) {
            return false;
        }

        // When the url has a query, the pattern keeps its "?". When it has none, the pattern loses
        // it. For example, the playVideo prefix matches a url ending in "playVideo" with no query,
        // but not "playVideoX?a=1", because that url keeps the "?" in the pattern.
        int position = pattern.indexOf('?');
        if (-1 != position) {
            if (-1 != url.indexOf('?')) {
                pattern = pattern.substring(0, position + 1);
            } else {
                pattern = pattern.substring(0, position);
            }
        }
        return url.startsWith(pattern);
    }

}
