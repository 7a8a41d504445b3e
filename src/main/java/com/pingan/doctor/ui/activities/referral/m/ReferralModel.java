/*
 * Wraps three docplatform API calls for a referral order: fetching its details, paging through its
 * chat messages, and changing its state. Each method builds a JkRequest named after the API and
 * sends it with NetManager.request, typed to the expected result class. A parsed result goes to
 * DataNetManager.handleComplete and any thrown error to DataNetManager.handleError, both with the
 * caller's listener. The methods return at once, and results arrive only through that listener.
 */
package com.pingan.doctor.ui.activities.referral.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ConsultCaseChangeParam;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ConsultChatQueryParam;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ConsultChatResult;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ConsultDetailResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.ixrovo.usercenter.sdk.android.NetManager;

import io.reactivex.functions.Consumer;

public class ReferralModel {
    /**
     * 获取转诊单详情
     */
    public void requestGetConsultDetail(Context context, long consultOrderId, final OnResponseListener<Api_DOCPLATFORM_ConsultDetailResult> onResponseListener) {
        // The order id is sent here as a plain string parameter, unlike the other two calls, which
        // wrap their fields in a JSON param value.
        JkRequest jkRequest = new JkRequest.Builder().apiName("docplatform.getConsultDetail")
                .params("consultOrderId", String.valueOf(consultOrderId))
                .build();

        // The first consumer receives the typed result, and the second receives any Throwable
        // raised while requesting or parsing.
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_ConsultDetailResult.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_ConsultDetailResult>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_ConsultDetailResult result) throws Exception {
                        DataNetManager.handleComplete(result, onResponseListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DataNetManager.handleError(throwable, onResponseListener);
                    }
                });

    }

    /**
     * 分页查询会话内容
     */
    public void requestPageQueryChatData(Context context, long consultOrderId, int pageNo, int pageSize,
                                         final OnResponseListener<Api_DOCPLATFORM_ConsultChatResult> onResponseListener) {
        // The order id goes into a query object that fastjson serializes into the single 'param'
        // value, rather than being sent as its own field.
        Api_DOCPLATFORM_ConsultChatQueryParam param = new Api_DOCPLATFORM_ConsultChatQueryParam();
        param.consultOrderId = consultOrderId;

        com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest.Builder jkRequestBuilder = new JkRequest.Builder().apiName("docplatform.pageQueryChatData")
                .params("param", JSON.toJSONString(param));
        // Paging values are added only when positive. For example, with pageNo 0 and pageSize 20,
        // the request carries just param and pageSize=20, and the page number is left unset.
        if (pageNo > 0) {
            jkRequestBuilder.params("pageNo", String.valueOf(pageNo));
        }
        if (pageSize > 0) {
            jkRequestBuilder.params("pageSize", String.valueOf(pageSize));
        }

        JkRequest jkRequest = jkRequestBuilder.build();
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_ConsultChatResult.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_ConsultChatResult>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_ConsultChatResult result) throws Exception {
                        DataNetManager.handleComplete(result, onResponseListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DataNetManager.handleError(throwable, onResponseListener);
                    }
                });
    }

    /**
     * 转诊单状态变更接口
     */
    public void requestChangeCaseState(Context context, long consultOrderId, int state,
                                       final OnResponseListener<Api_DOCPLATFORM_BaseResultV2> onResponseListener) {
        // Both the order id and the target state travel inside one JSON 'param' value, and the
        // state number is passed through as given.
        Api_DOCPLATFORM_ConsultCaseChangeParam param = new Api_DOCPLATFORM_ConsultCaseChangeParam();
        param.consultOrderId = consultOrderId;
        param.state = state;

        com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest jkRequest = new JkRequest.Builder().apiName("docplatform.changeCaseState")
                .params("param", JSON.toJSONString(param))
                .build();

        // The response is parsed as Api_DOCPLATFORM_BaseResultV2, and that object is what the
        // listener receives.
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_BaseResultV2.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_BaseResultV2>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_BaseResultV2 result) throws Exception {
                        DataNetManager.handleComplete(result, onResponseListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DataNetManager.handleError(throwable, onResponseListener);
                    }
                });

    }
}
