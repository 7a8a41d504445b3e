/*
 * Runs the two medical image requests and keeps the consult detail result. getConsultDetail must
 * succeed before authMedicalImage, which reads the doctor, patient and report ids from the stored
 * result. Each request shows loading through the presenter. handleConsultDetail and
 * handleAuthResult then store or forward the result, report the request type back and dismiss
 * loading.
 */
package com.pingan.doctor.ui.im;

import android.annotation.SuppressLint;

import com.ixrovo.component.rx.RxSchedulers;
import com.pingan.doctor.data.net.api.consult.QuickReplyApi;
import com.ixrovo.library.net.Api_DOCPLATFORM_AuthResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultInfoDTO;
import com.ixrovo.library.net.Api_DOCPLATFORM_MedicalImageInfo;
import com.ixrovo.library.net.Api_DOCPLATFORM_MedicalImageResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_Result;

import com.pingan.doctor.model.BaseModel;
import com.pingan.doctor.presenter.BasePresenter;
import framework.common.base.util.NullCheckUtil;

import java.util.List;

class MedicalImageModel extends BaseModel
{
    /**
     * Request types reported through onRequestReceived.
     */
    static final int REQUEST_TYPE_GET_CONSULT_DETAIL = 0;

    static final int REQUEST_TYPE_AUTH_MEDICAL_IMAGE = 1;

    private final MedicalImagePresenterIf mPresenter;

    /**
     * Null until a successful consult detail arrives.
     */
    private Api_DOCPLATFORM_MedicalImageResult mResult;

    MedicalImageModel(MedicalImagePresenterIf presenter)
    {
        mPresenter = presenter;
    }

    @SuppressLint("CheckResult")
    void getConsultDetail(long consultationId)
    {
        mPresenter.showLoadingView();
        QuickReplyApi.getConsultDetail(consultationId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ConsultDetailConsumer(this), new ErrorConsumer(this));
    }

    public void handleConsultDetail(Api_DOCPLATFORM_MedicalImageResult result) throws Exception
    {
        Api_DOCPLATFORM_Result baseResult = result.baseResult;
        // On failure nothing is stored and no message is shown; loading is only dismissed.
        if (baseResult.isSuccess)
        {
            mResult = result;
            mPresenter.onRequestReceived(REQUEST_TYPE_GET_CONSULT_DETAIL);
        }
        mPresenter.dismissLoadingView();
    }

    public void handleAuthResult(Api_DOCPLATFORM_AuthResult result) throws Exception
    {
        Api_DOCPLATFORM_Result baseResult = result.baseResult;
        if (baseResult.isSuccess) {
            // The URL is set before the notification so the dialog can read it while handling it.
            mPresenter.setImageUrl(result.imageUrl);
            mPresenter.onRequestReceived(REQUEST_TYPE_AUTH_MEDICAL_IMAGE);
        } else {
            // Failures show the server's error message.
            mPresenter.showToast(baseResult.errorMessage);
        }
        mPresenter.dismissLoadingView();
    }

    @SuppressLint("CheckResult")
    void authMedicalImage(String idCard)
    {
        mPresenter.showLoadingView();
        // Needs a stored consult detail; its user id is sent as the doctor id.
        Api_DOCPLATFORM_ConsultInfoDTO consultInfo = mResult.consultInfo;
        long doctorId = consultInfo.userId;
        long patientId = consultInfo.patientId;
        String reportId = mResult.reportId;
        QuickReplyApi.authMedicalImage(doctorId, patientId, 14, idCard, reportId).compose(RxSchedulers.applySchedulers())
                .subscribe(new AuthResultConsumer(this), new ErrorConsumer(this));

    }

    List<Api_DOCPLATFORM_MedicalImageInfo> getImageInfoList()
    {
        // Null before the consult detail is received.
        if (NullCheckUtil.isNull(mResult))
        {
            return null;
        }
        return mResult.images;
    }

    String getReportId() {
        return mResult == null ? null : mResult.reportId;
    }

    Api_DOCPLATFORM_ConsultInfoDTO getConsultInfo() {
        return mResult == null ? null : mResult.consultInfo;
    }

    public static void handleError(MedicalImageModel medicalImageModel, Throwable throwable)
    {
        medicalImageModel.handleThrowable(throwable);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter given to the constructor must be a BasePresenter, or this cast fails.
        return (BasePresenter) mPresenter;
    }
}
