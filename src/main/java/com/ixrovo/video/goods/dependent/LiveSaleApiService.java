/*
 * Builds and sends two live-sale requests through the bridge's NetworkService. The goods-list call
 * maps the shared goods-list request object into one JSON string. It uses request.type to choose
 * the live status and to decide which of videoId or broadcastId carries a real value. The second
 * call asks for the goods of one replay using plain string parameters.
 */
package com.ixrovo.video.goods.dependent;

import android.content.Context;

import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.entities.Api_ADROUTER_AdGoodsListRequest;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_LiveGoodsExt;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_getLiveGoodsListResponse;

import java.util.HashMap;
import java.util.Map;

public class LiveSaleApiService {

    public static void getLiveGoodsList(Context context, Api_ADROUTER_AdGoodsListRequest request,
                                      NetworkService.OnResponseListener<Api_LiveSaleApi_getLiveGoodsListResponse> listener){
        // A null request sends nothing, and the listener is never called.
        if(request == null){
            return;
        }
        Map<String, String> param = new HashMap<>();
        Map<String, Object> liveGoodsListRequestParam = new HashMap<>();
        liveGoodsListRequestParam.put("timesCode", request.timesCode);
        liveGoodsListRequestParam.put("roomId", request.roomId);
        liveGoodsListRequestParam.put("bizType", request.bizType);
        liveGoodsListRequestParam.put("pageNo", request.pageNo);
        liveGoodsListRequestParam.put("pageSize", request.pageSize);
        liveGoodsListRequestParam.put("outBizType", request.outBizType);
        // request.type ： 1：直播中，2：回看
        liveGoodsListRequestParam.put("liveStatus", request.type == 1 ? 10 : 30);
        // Only the id that fits the mode is sent, and the other is zeroed. Type 1 with broadcastId
        // 7 sends broadcastId 7 and videoId 0. Type 2 sends the videoId and broadcastId 0. Any
        // other type sends 0 for both.
        liveGoodsListRequestParam.put("videoId", request.type == 2 ? request.videoId : 0L);
        liveGoodsListRequestParam.put("broadcastId", request.type == 1 ? request.broadcastId : 0L);
        // The map becomes one JSON string under the single key liveGoodsListRequest.
        param.put("liveGoodsListRequest", new Gson().toJson(liveGoodsListRequestParam));
        ServiceManager.get().getNetworkService().sendRequest(context.getApplicationContext(),
                "liveSaleApi.getLiveGoodsListV2",
                param,
                0,
                Api_LiveSaleApi_getLiveGoodsListResponse.class, listener);

    }

    /**
     * The goods explained in one replay video (videoId as the show's code, vid as its numeric id),
     * with the offsets at which each is explained.
     */
    public static void requestLiveGoods(Context context, int bizType, String videoId, long vid,
                                        NetworkService.OnResponseListener<Api_LiveSaleApi_LiveGoodsExt> listener) {
        Map<String, String> param = new HashMap<>();
        param.put("bizType", String.valueOf(bizType));
        // The parameter names cross over: the string videoId goes out as timesCode, and the
        // numeric vid goes out as videoId. A null videoId is sent as an empty string rather than
        // omitted.
        param.put("timesCode", videoId == null ? "" : videoId);
        param.put("videoId", String.valueOf(vid));
        ServiceManager.get().getNetworkService().sendRequest(context.getApplicationContext(),
                "liveSaleApi.getLiveGoods", param, 0, Api_LiveSaleApi_LiveGoodsExt.class, listener);
    }
}
