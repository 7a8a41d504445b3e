/*
 * Packs a live-show goods request into a ShowGoodsContent and passes it to
 * ShowGoodsUtils.showGoods. The two shorter showShopping overloads supply 0 for the video,
 * broadcast and anchor ids they lack and delegate to the nine-argument one. That one fixes bizType
 * at 1, copies its arguments, then derives the JSON source string from the filled content before
 * dispatching.
 */
package com.ixrovo.videosdk.liveshow.shopping;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.videosdk.entities.ShowGoodsContent;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import com.ixrovo.video.goods.launcher.ShowGoodsUtils;

import org.json.JSONObject;

/**
 * 逛/购物相关utils类
 */
@Instrumented
public class ShoppingUtils {
    /**
     * Builds a JSON string from five content fields, with bizId turned into a string and bizType 1
     * written as "live" and any other value as "info". Any exception while building, such as a
     * null content, returns an empty string instead.
     */
    public static String getShowGoodsSourceString(ShowGoodsContent content) {
        String source;
        try {
            JSONObject jsonSource = new JSONObject();
            jsonSource.put("bizId", String.valueOf(content.bizId));
            jsonSource.put("refId", content.refId);
            jsonSource.put("bizType", content.bizType == 1 ? "live" : "info");
            jsonSource.put("anchorUserId", content.anchorUserId);
            jsonSource.put("videoId", content.videoId);
            source = JSONObjectInstrumentation.toString(jsonSource);
        } catch (Exception e) {
            source = "";
        }
        return source;
    }

    public static void showShopping(Context context, long bizId, String timesCode, String pageSource, int type,
                                    String toOutBizType) {
        showShopping(context, bizId, timesCode, pageSource, type, 0, 0, toOutBizType);
    }

    public static void showShopping(Context context, long bizId, String timesCode, String pageSource, int type,
                                    long videoId, long anchorUserId, String toOutBizType) {
        showShopping(context, bizId, timesCode, pageSource, type, videoId, 0, anchorUserId, toOutBizType);
    }

    public static void showShopping(Context context, long bizId, String timesCode, String pageSource, int type,
                                    long videoId, long broadcastId, long anchorUserId, String toOutBizType) {
        ShowGoodsContent showGoodsContent = new ShowGoodsContent();
        showGoodsContent.bizId = bizId;
        showGoodsContent.timesCode = timesCode;
        showGoodsContent.bizType = 1;
        // A null or empty toOutBizType falls back to "zbgw".
        showGoodsContent.outBizType = TextUtils.isEmpty(toOutBizType) ? "zbgw" : toOutBizType;
        showGoodsContent.pageSource = pageSource;
        showGoodsContent.refId = timesCode;
        showGoodsContent.type = type;
        showGoodsContent.videoId = videoId;
        showGoodsContent.broadcastId = broadcastId;
        showGoodsContent.anchorUserId = anchorUserId;
        // Must come after the fields above are set, because the source string reads bizId, refId,
        // bizType, anchorUserId and videoId from this object.
        showGoodsContent.source = getShowGoodsSourceString(showGoodsContent);
        ShowGoodsUtils.showGoods(context, showGoodsContent);
    }
}
