/*
 * Builds one getIndexInfo gateway request from the doctor's id, sent as a decimal string, and
 * returns NetManager.request's Observable for the index-info result; the class has only static
 * calls and holds no state.
 */
package com.pingan.doctor.data.remote.api.doctor;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.pingan.doctor.entities.Api_DOCPLATFORM_IndexInfoResult;

import io.reactivex.Observable;

/**
 * Gateway calls of the doctor's home page.
 */
public final class QuickReplyApi {

    private QuickReplyApi() {
    }

    /** 首页配置：服务球和Banner */
    public static Observable<Api_DOCPLATFORM_IndexInfoResult> getIndexInfo(long doctorId) {
        JkRequest request = new JkRequest.Builder().apiName("docplatform.getIndexInfo")
                .params("doctorId", String.valueOf(doctorId))
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_DOCPLATFORM_IndexInfoResult.class);
    }
}
