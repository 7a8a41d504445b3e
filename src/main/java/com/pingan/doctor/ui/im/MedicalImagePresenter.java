package com.pingan.doctor.ui.im;

import android.text.Spanned;

import com.pingan.doctor.entities.Api_DOCPLATFORM_MedicalImageInfo;

import framework.core.base.mvp.BaseViewIf;
import framework.core.base.presenter.BasePresenter;

/**
 * Presenter for the medical image dialog. The view passed in must also implement BaseViewIf,
 * because getView casts it.
 */
class MedicalImagePresenter extends BasePresenter implements MedicalImagePresenterIf {
    private final MedicalImageDialogIf mView;
    private String mImageUrl;
    private final MedicalImageModel mModel;

    MedicalImagePresenter(MedicalImageDialogIf view) {
        this.mView = view;
        this.mModel = new MedicalImageModel(this);
    }

    @Override
    public BaseViewIf getView() {
        // Throws ClassCastException if the dialog view does not implement BaseViewIf.
        return (BaseViewIf) this.mView;
    }

    String getImageUrl() {
        return this.mImageUrl;
    }

    @Override // com.pingan.doctor.ui.im.MedicalImagePresenterIf
    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    native String getPatientInfo();

    native String getDescription();

    native String getReportId();

    native int getImageInfoCount();

    native Api_DOCPLATFORM_MedicalImageInfo getImageInfo(int position);

    native Spanned getItemSpanned(int position);

    native void authMedicalImage(int position);

    void getConsultDetail(long consultOrderId) {
        this.mModel.getConsultDetail(consultOrderId);
    }
}
