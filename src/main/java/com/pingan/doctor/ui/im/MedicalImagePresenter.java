/*
 * Backs the medical image dialog with data held by MedicalImageModel, which it creates with itself
 * as the callback target. The dialog reads patient text, the description, the report id and the
 * image rows through this presenter. Any getter that finds no consult info or no image list
 * returns an empty string or a zero count. getConsultDetail and authMedicalImage only pass work to
 * the model. The one piece of state kept here is the image URL stored through the interface.
 */
package com.pingan.doctor.ui.im;

import android.text.Html;
import android.text.Spanned;

import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultInfoDTO;
import com.ixrovo.library.net.Api_DOCPLATFORM_MedicalImageInfo;

import java.util.List;

import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;

/**
 * Presenter for the medical image dialog. The view passed in must also implement IBaseView,
 * because getView casts it.
 */
class MedicalImagePresenter extends BasePresenter implements MedicalImagePresenterIf {
    private final MedicalImageDialogIf mView;
    private String mImageUrl;
    /**
     * Built in the constructor with this presenter, so the model's callbacks come back to this
     * object.
     */
    private final MedicalImageModel mModel;

    MedicalImagePresenter(MedicalImageDialogIf view) {
        this.mView = view;
        this.mModel = new MedicalImageModel(this);
    }

    @Override
    public IBaseView getView() {
        // Throws ClassCastException if the dialog view does not implement IBaseView.
        return (IBaseView) this.mView;
    }

    String getImageUrl() {
        return this.mImageUrl;
    }

    @Override // com.pingan.doctor.ui.im.MedicalImagePresenterIf
    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    String getPatientInfo() {
        Api_DOCPLATFORM_ConsultInfoDTO consultInfo = mModel.getConsultInfo();
        if (consultInfo == null) {
            return "";
        }
        // Two spaces separate name and age, and a fixed suffix follows the age; for example, name
        // "A" and age 30 give "A  30" plus the suffix.
        return consultInfo.patientName + "  " + consultInfo.age + "岁";
    }

    String getDescription() {
        Api_DOCPLATFORM_ConsultInfoDTO consultInfo = mModel.getConsultInfo();
        // A present DTO whose description is null still returns null here.
        return consultInfo == null ? "" : consultInfo.description;
    }

    String getReportId() {
        return mModel.getReportId();
    }

    int getImageInfoCount() {
        List<Api_DOCPLATFORM_MedicalImageInfo> list = mModel.getImageInfoList();
        // A null list counts as zero rows, so the dialog shows an empty list instead of failing.
        return list == null ? 0 : list.size();
    }

    Api_DOCPLATFORM_MedicalImageInfo getImageInfo(int position) {
        // No null or range check is done here; callers must keep 0 <= position <
        // getImageInfoCount().
        return mModel.getImageInfoList().get(position);
    }

    Spanned getItemSpanned(int position) {
        Api_DOCPLATFORM_MedicalImageInfo info = getImageInfo(position);
        // Positions start at zero, but labels start at one: position 0 with type "CT" renders "1.
        // CT" followed by two spaces and a coloured link label.
        return Html.fromHtml((position + 1) + ". " + info.type + "  <font color=\"#3F7FFF\">查看影像</font>");
    }

    void authMedicalImage(int position) {
        // 查看影像前以患者身份证号授权
        Api_DOCPLATFORM_ConsultInfoDTO consultInfo = mModel.getConsultInfo();
        // The position is only checked for range. The auth call sends the patient's identity
        // number, which is the same for every row.
        if (consultInfo == null || position < 0 || position >= getImageInfoCount()) {
            return;
        }
        mModel.authMedicalImage(consultInfo.patientIdentityNo);
    }

    void getConsultDetail(long consultOrderId) {
        this.mModel.getConsultDetail(consultOrderId);
    }
}
