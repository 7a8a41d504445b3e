/*
 * Wraps three gateway APIs as static calls: each builds a JkRequest with the API name and its
 * string parameters and returns NetManager.request's Observable for the result class. Nothing is
 * kept between calls, and the private constructor means no instance is made. Numeric ids and the
 * type become strings through String.valueOf. The string arguments are passed as given, with no
 * check for null or empty.
 */
package com.pingan.doctor.data.net.api.consult;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.library.net.Api_DOCPLATFORM_AuthResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.ixrovo.library.net.Api_DOCPLATFORM_MedicalImageResult;
import com.ixrovo.usercenter.sdk.android.NetManager;

import io.reactivex.Observable;

/**
 * Gateway calls of a consultation's extras: its medical images (detail and authorisation) and
 * the conclusion of a simulated consultation.
 */
public final class QuickReplyApi {

    private QuickReplyApi() {
    }

    /** 获取问诊单的医学影像详情 */
    public static Observable<Api_DOCPLATFORM_MedicalImageResult> getConsultDetail(long consultId) {
        JkRequest request = new JkRequest.Builder().apiName("docplatform.getMedicalImageDetail")
                .params("consultId", String.valueOf(consultId))
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_DOCPLATFORM_MedicalImageResult.class);
    }

    /** 以患者身份证号授权查看影像报告 */
    public static Observable<Api_DOCPLATFORM_AuthResult> authMedicalImage(long doctorId, long patientId, int type,
                                                                          String idCard, String reportId) {
        // All five values are always sent, the id card and report id as given; type goes as its
        // decimal string, so 2 becomes "2".
        JkRequest request = new JkRequest.Builder().apiName("docplatform.authMedicalImage")
                .params("doctorId", String.valueOf(doctorId))
                .params("patientId", String.valueOf(patientId))
                .params("type", String.valueOf(type))
                .params("idCard", idCard)
                .params("reportId", reportId)
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_DOCPLATFORM_AuthResult.class);
    }

    /** 保存模拟问诊的结论与建议 */
    public static Observable<Api_DOCPLATFORM_BaseResultV2> saveSimulationResult(long consultOrderId, String result, String advice) {
        JkRequest request = new JkRequest.Builder().apiName("docplatform.saveSimulationResult")
                .params("consultOrderId", String.valueOf(consultOrderId))
                .params("result", result)
                .params("advice", advice)
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_DOCPLATFORM_BaseResultV2.class);
    }
}
