/*
 * Parses a showGoods scheme into a ShowGoodsContent and hands it to ShowGoodsUtils.showGoods.
 * toShowGoodsActivity first reads the keys with empty or zero defaults. It then converts bizId and
 * bizType to numbers and returns false if either conversion fails. Finally it fills the optional
 * fields with fallbacks: empty strings, 0 for ids, and the JSON's own pageSource when the argument
 * is empty. handleScheme needs a Context and tags the result "showGoods".
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixrovo.video.goods.entities.ShowGoodsContent;
import com.ixrovo.video.goods.launcher.ShowGoodsUtils;

import com.ixrovo.eventanalysis.debug.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示商品信息
 */
public class ShowGoodsSchemeHandler extends SchemeHandler {
    private final static String TAG = "ShowGoodsSchemeHandler";

    private final static String KEY_BIZ_ID = "bizId";
    private final static String KEY_BIZ_TYPE = "bizType";
    private final static String KEY_OUT_BIZ_TYPE = "outBizType";
    private final static String KEY_PAGE_SOURCE = "pageSource";
    private final static String KEY_SOURCE = "source";
    private final static String KEY_VIDEO_ID = "videoId";
    private final static String KEY_TIMES_CODE = "timesCode";
    private final static String KEY_VIDEO_TYPE = "type";
    private final static String KEY_BROADCAST_ID = "broadcastId";

    public ShowGoodsSchemeHandler(Context context) {
        super(context);
    }

    private boolean toShowGoodsActivity(@NonNull Context context, JSONObject jsonObject, String pageSource) {
        // 解析参数
        String bizId = "";
        String bizType = "";
        String outBizType = "";
        String timesCode = "";
        String videoId = "";
        String broadcastId = "";
        int type = 0;
        if (null != jsonObject) {
            // Missing optional keys keep their defaults of 0 and "" without stopping the other
            // reads; a missing bizId or bizType stops the block.
            try {
                outBizType = jsonObject.optString(KEY_OUT_BIZ_TYPE);
                timesCode = jsonObject.optString(KEY_TIMES_CODE); // 可选
                type = jsonObject.optInt(KEY_VIDEO_TYPE); // 可选
                videoId = jsonObject.optString(KEY_VIDEO_ID); // 可选
                broadcastId = jsonObject.optString(KEY_BROADCAST_ID); // 可选
                // bizId and bizType are read last, so when either is missing the optional values
                // above are already set. Only the required ones stay empty, and the conversions
                // below then reject them.
                bizId = jsonObject.getString(KEY_BIZ_ID); // 必须项
                bizType = jsonObject.getString(KEY_BIZ_TYPE); // 必须项
            } catch (JSONException jex) {
                Logger.error(TAG, "parsing JSONObject is failed:\n" + jex.toString());
            }
        }


        // source and the JSON's pageSource each get their own try, so one missing key doesn't cost
        // the other; both default to empty.
        String source = "";
        if (null != jsonObject) {
            try {
                source = jsonObject.getString(KEY_SOURCE);
            } catch (JSONException jex) {
                Logger.error(TAG, "json no source");
            }
        }

        String backupPageSource = "";
        if (null != jsonObject) {
            try {
                backupPageSource = jsonObject.getString(KEY_PAGE_SOURCE);
            } catch (JSONException jex) {
                Logger.error(TAG, "json no pageSource");
            }
        }

        ShowGoodsContent goodsContent = new ShowGoodsContent();
        // 必须参数，如果错误就要拦截
        try {
            // Long.valueOf throws NumberFormatException for empty or non-numeric text. A missing
            // bizId, or one such as "12a", therefore ends the method with false and nothing is
            // shown.
            goodsContent.bizId = Long.valueOf(bizId);
        } catch (Exception ex) {
            goodsContent.bizId = 0L;
            Logger.error(TAG, "wrong bizId:" + bizId);
            return false;
        }

        // 必须参数，如果错误就要拦截
        try {
            // The same rule applies to bizType, parsed as an int: "3" passes, while "" or "x"
            // return false.
            goodsContent.bizType = Integer.valueOf(bizType);
        } catch (Exception ex) {
            goodsContent.bizType = 0;
            Logger.error(TAG, "wrong bizType:" + bizType);
            return false;
        }

        // An empty outBizType is logged but doesn't stop the launch.
        if (!TextUtils.isEmpty(outBizType)) {
            goodsContent.outBizType = outBizType;
        } else {
            goodsContent.outBizType = "";
            Logger.error(TAG, "wrong outBizType:" + outBizType);
        }

        // 可选参数 pageSource
        if (!TextUtils.isEmpty(pageSource)) {
            // The caller's pageSource wins, and the JSON's pageSource is only the fallback; if
            // both are empty, the field is empty.
            goodsContent.pageSource = pageSource;
        } else {
            goodsContent.pageSource = backupPageSource;
        }

        if (!TextUtils.isEmpty(source)) {
            goodsContent.source = source;
        } else {
            goodsContent.source = "";
        }
        //可选参数
        try {
            // Bad optional ids fall back to 0 instead of failing; for example, videoId "abc"
            // throws inside the try and becomes 0.
            if (!TextUtils.isEmpty(videoId)) {
                goodsContent.videoId = Long.valueOf(videoId);
            } else {
                goodsContent.videoId = 0l;
            }
        } catch (Exception ex) {
            goodsContent.videoId = 0l;
        }
        //可选参数
        try {
            if (!TextUtils.isEmpty(broadcastId)) {
                goodsContent.broadcastId = Long.valueOf(broadcastId);
            } else {
                goodsContent.broadcastId = 0L;
            }
        } catch (Exception ex) {
            goodsContent.broadcastId = 0L;
        }

        // type came from optInt, so it is already 0 when the key is missing.
        goodsContent.timesCode = TextUtils.isEmpty(timesCode) ? "" : timesCode;
        goodsContent.type = type;
        ShowGoodsUtils.showGoods(getContext(), goodsContent);

        return true;
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject params, String pageSource) {
        Context context = getContext();
        boolean isConsume = false;
        if (context != null) {
            isConsume = toShowGoodsActivity(context, params, pageSource);
        }
        return new HandleResult(isConsume, "showGoods");
    }
}
