/*
 * Fetches one query of patients for a doctor from the pageQueryPatient API and pushes the result
 * to a PatientReconsultContract.View. The view shows a loading state while the request runs. The
 * response calls freshTitleCount with type 3 and then freshPatientConsultList, or showError on
 * failure. The presenter keeps no paging or other state besides its context and view.
 */
package com.pingan.doctor.ui.patientpage.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.sdk.android.entity.Error;
import com.pingan.doctor.entities.patient.PageQueryPatientParam;
import com.pingan.doctor.entities.patient.PatientResult;

import io.reactivex.functions.Consumer;

/**
 * used:  从服务端获取患者列表
 */

public class PatientReconsultPresent implements PatientReconsultContract.Presenter {

    private Context mContext;
    private PatientReconsultContract.View mView;

    public PatientReconsultPresent(Context context, PatientReconsultContract.View view) {
        mContext = context;
        // Unlike PatientListPresenter, it does not call setPresenter on the view, and destroy
        // leaves mView set.
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getPatientList() {

    }

    @Override
    public void getPatientReconsultList(long doctorId) {
        if (mView != null) {
            mView.showLoadView();
        }

        // The query is sent as one JSON string under the param key, holding the doctor id and the
        // fixed service type shown.
        PageQueryPatientParam param = new PageQueryPatientParam();
        param.doctorId = doctorId;
        param.serviceType = "ASSIGN_SCHEDULE";
        JkRequest apiRequest = new JkRequest.Builder()
                .apiName("docplatform.pageQueryPatient")
                .params("param", JSON.toJSONString(param))
                .build();

        NetManager.request(mContext, apiRequest, PatientResult.class).subscribe(new Consumer<PatientResult>() {
            @Override
            public void accept(PatientResult patientResult) throws Exception {
                if (mView != null) {
                    mView.dismissLoadView();
                }

                if (patientResult.baseResult.isSuccess) {
                    if (mView != null) {
                        if (patientResult.patients != null) {
                            // Type 3 is the value the fragment checks to show its empty state; for
                            // example, a totalCount of 0 with a non-null list still shows it. A
                            // null patient list is reported as count 0 with a null list.
                            mView.freshTitleCount(3, patientResult.totalCount);
                            mView.freshPatientConsultList(patientResult.patients);
                        } else {
                            mView.freshTitleCount(3, 0);
                            mView.freshPatientConsultList(null);
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.dismissLoadView();
                        // An unsuccessful base result shows its error code, narrowed to int, and
                        // its message.
                        mView.showError((int) patientResult.baseResult.errorCode, patientResult.baseResult.errorMessage);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mView != null) {
                    Error error = Error.get(throwable);
                    mView.dismissLoadView();
                    mView.showError(error.code, error.message);
                }
            }
        });
    }
}
