/*
 * Sends three ad-router calls through the bridge's NetworkService. Each call builds a flat
 * string-to-string parameter map and passes it with the typed response class and the caller's
 * listener. The goods-list call packs its fields into one JSON string stored under a single key.
 * The two coupon calls send plain string parameters.
 */
package com.ixrovo.video.goods.dependent;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.entities.Api_ADROUTER_AdCouponResponse;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGoodsListRequest;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGoodsResponse;
import com.ixrovo.videosdk.entities.Api_ADROUTER_AdReceiveCouponResponse;

import java.util.HashMap;
import java.util.Map;

public class AdRouterApiSerevice {

    public static void getAdGoodsList(Context context, Api_ADROUTER_AdGoodsListRequest request,
                                      NetworkService.OnResponseListener<Api_ADROUTER_AdGoodsResponse> listener){
        // A null request sends nothing, and the listener is never called.
        if(request == null){
            return;
        }
        Map<String, String> param = new HashMap<>();
        Map<String, Object> adGoodsListRequestParam = new HashMap<>();
        // The request's roomId is sent under the name bizId, not roomId.
        adGoodsListRequestParam.put("bizId", request.roomId);
        adGoodsListRequestParam.put("bizType", request.bizType);
        adGoodsListRequestParam.put("pageNo", request.pageNo);
        adGoodsListRequestParam.put("pageSize", request.pageSize);
        adGoodsListRequestParam.put("outBizType", request.outBizType);
        // Gson turns the whole map into one JSON object string, which the server receives as the
        // value of adGoodsListRequest. For example, a roomId of 5 appears inside it as "bizId":5.
        param.put("adGoodsListRequest", new Gson().toJson(adGoodsListRequestParam));
        // Only the application context is handed to the network layer, not the context the caller
        // passed in.
        ServiceManager.get().getNetworkService().sendRequest(context.getApplicationContext(),
                "adRouter.getAdGoodsList",
                param,
                0,
                Api_ADROUTER_AdGoodsResponse.class, listener);

    }

    @Deprecated
    public static void getCouponsList(Context context, long roomId, NetworkService.OnResponseListener<Api_ADROUTER_AdCouponResponse> listener) {
        NetworkService networkService = ServiceManager.get().getNetworkService();
        Map<String, String> param = new HashMap<>();
        // The room id is sent as its decimal text, so 42 becomes "42".
        param.put("roomId", String.valueOf(roomId));
        networkService.sendRequest(context.getApplicationContext(),
                "adRouter.getCouponsList",
                param,
                0,
                Api_ADROUTER_AdCouponResponse.class, listener);
    }

    public static void receiveCoupon(Context context, String couponId, String src, NetworkService.OnResponseListener<Api_ADROUTER_AdReceiveCouponResponse> listener) {
        NetworkService networkService = ServiceManager.get().getNetworkService();
        Map<String, String> param = new HashMap<>();
        // String.valueOf turns a null couponId into the four-letter text "null" instead of leaving
        // the key out.
        param.put("couponId", String.valueOf(couponId));
        if (!TextUtils.isEmpty(src)) {// 为空不传
            param.put("src", String.valueOf(src));
        }
        networkService.sendRequest(context.getApplicationContext(),
                "adRouter.receiveCoupon",
                param,
                0,
                Api_ADROUTER_AdReceiveCouponResponse.class, listener);
    }
}
