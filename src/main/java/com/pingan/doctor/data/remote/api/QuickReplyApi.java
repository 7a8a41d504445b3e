package com.pingan.doctor.data.remote.api;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.component.network.ApiClient;
import com.ixrovo.mobileapi.api.response.ApiResponse;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.pingan.doctor.entities.Api_DOCPLATFORM_CdssDiagnosis;
import com.pingan.doctor.entities.docplatform.Api_KANGAROO_ChatMessageReadMsgIdDO_ArrayResp;

import io.reactivex.Observable;

/**
 * Gateway calls of the RN consult screens: a consult order's CDSS diagnosis suggestions and the
 * patients' last read message ids.
 */
public final class QuickReplyApi {

    public static final QuickReplyApi INSTANCE = new QuickReplyApi();

    private QuickReplyApi() {
    }

    /** CDSS 辅助诊断结果, with the reply's status. */
    public Observable<ApiResponse<Api_DOCPLATFORM_CdssDiagnosis>> getCdssDiagnosis(long consultOrderId) {
        JkRequest request = new JkRequest.Builder().apiName("docplatform.getCdssDiagnosis")
                .params("consultOrderId", String.valueOf(consultOrderId))
                .build();
        return ApiClient.send(request, Api_DOCPLATFORM_CdssDiagnosis.class);
    }

    /** 患者已读的最后一条消息 id, for the mentor (doctor) and the patient. */
    public Observable<Api_KANGAROO_ChatMessageReadMsgIdDO_ArrayResp> fetchReadMsgIds(String mentorId, String patientId) {
        JkRequest request = new JkRequest.Builder().apiName("kangaroo.fetchReadMsgIds")
                .params("mentorId", mentorId)
                .params("patientId", patientId)
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request,
                Api_KANGAROO_ChatMessageReadMsgIdDO_ArrayResp.class);
    }
}
