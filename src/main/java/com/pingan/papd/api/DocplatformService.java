/*
 * Fetches a doctor's consultation service status for the given doctor id. The id goes into a
 * config param object, which is sent through NetManager on the API named
 * docplatform.getConsultStatus. The result is handed to DataNetManager.handleComplete and any
 * error to DataNetManager.handleError, both with the caller's listener. No state is kept between
 * calls.
 */
package com.pingan.papd.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ConsultServiceResult;
import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_MyServiceConfigParam;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.manager.DataNetManager;
import com.ixrovo.usercenter.sdk.android.NetManager;

import io.reactivex.functions.Consumer;

/**
 * Desc: docplatform相关的 Service
 */
public class DocplatformService {

    /**
     * 加载配置表
     *
     * @param context
     * @param doctorId
     * @param listener
     */
    public void loadMyService(final Context context, final long doctorId, final OnResponseListener<Api_DOCPLATFORM_ConsultServiceResult> listener) {

        Api_DOCPLATFORM_MyServiceConfigParam configParam = new Api_DOCPLATFORM_MyServiceConfigParam();
        configParam.doctorId = doctorId;

        // The whole param object is serialized by fastjson and sent as one JSON string under the
        // key "param", not as separate request fields.
        JkRequest jkRequest = new JkRequest.Builder()
                .apiName("docplatform.getConsultStatus")
                .params("param", JSON.toJSONString(configParam))
                .build();

        // No scheduler is chosen here, so the thread the two consumers run on depends on what
        // NetManager.request returns.
        NetManager.request(context, jkRequest, Api_DOCPLATFORM_ConsultServiceResult.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_ConsultServiceResult>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_ConsultServiceResult consultServiceResult) throws Exception {
                        // The listener is never called directly; DataNetManager decides how the
                        // result reaches it.
                        DataNetManager.handleComplete(consultServiceResult, listener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DataNetManager.handleError(throwable, listener);
                    }
                });
    }
}
