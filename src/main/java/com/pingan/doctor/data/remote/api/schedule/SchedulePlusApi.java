/*
 * Each static call builds a JkRequest for one doctor gateway API and returns NetManager.request's
 * Observable for its result class. The list call sends no parameters, and delete sends the
 * hospital string as given. The register call turns the whole schedule object into JSON with
 * fastjson and adds its optional keys only when they carry a value. No state is held, so the calls
 * can be made in any order.
 */
package com.pingan.doctor.data.remote.api.schedule;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.library.net.Api_DOCTOR_SchedulePlus;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.pingan.doctor.entities.Api_DOCTOR_SchedulePlus_ArrayResp;

import io.reactivex.Observable;

/**
 * Gateway calls of the doctor's plus-hospital schedules (加号): list, delete, and register an extra
 * appointment for a patient.
 */
public final class SchedulePlusApi {

    private SchedulePlusApi() {
    }

    /** 获取排期医院 */
    public static Observable<Api_DOCTOR_SchedulePlus_ArrayResp> getPlusHospitals() {
        JkRequest request = new JkRequest.Builder().apiName("doctor.getPlusHospital").build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_DOCTOR_SchedulePlus_ArrayResp.class);
    }

    /** 删除排期医院 */
    public static Observable<Api_BoolResp> deletePlusHospital(String hospital) {
        JkRequest request = new JkRequest.Builder().apiName("doctor.deletePlusHospital")
                .params("hospital", hospital)
                .build();
        return NetManager.request(BSBaseApplication.getAppContext(), request, Api_BoolResp.class);
    }

    /** 添加独立排期; a negative skuRecordId is not sent, nor an empty note. */
    public static Observable<Api_StringResp> registerMoreSchedule(long patientId, long skuRecordId, String note,
                                                                 Api_DOCTOR_SchedulePlus schedulePlus) {
        JkRequest.Builder builder = new JkRequest.Builder().apiName("doctor.addSchedulePlus")
                .params("patientId", String.valueOf(patientId))
                .params("schedulePlus", JSON.toJSONString(schedulePlus));
        // Zero counts as a record id and is sent; only negative values such as -1 leave
        // skuRecordId out.
        if (skuRecordId >= 0) {
            builder.params("skuRecordId", String.valueOf(skuRecordId));
        }
        // Null and "" both skip the key, so the request carries no note at all rather than an
        // empty one.
        if (note != null && note.length() > 0) {
            builder.params("note", note);
        }
        return NetManager.request(BSBaseApplication.getAppContext(), builder.build(), Api_StringResp.class);
    }
}
