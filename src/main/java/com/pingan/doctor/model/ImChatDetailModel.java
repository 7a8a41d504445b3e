/*
 * Runs the consultation screen's server requests for one patient and keeps the consult state those
 * requests share, reporting to the screen through ImChatDetailPresenterIf. Each request method
 * shows the loading view and sends a JkRequest through NetManager. The RxJava success consumer
 * updates local state, reports a numeric code through onRequestReceived and dismisses the loading
 * view. Errors go to BaseModel.handleThrowable. getLatestConsultStatus is the only place that
 * fills mConsultDataInfo, which the privacy, free-consult, finish and prescription requests then
 * read or change, so it has to succeed first. The popup menu entries are rebuilt from the star
 * flag and that same consult data.
 */
package com.pingan.doctor.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.library.net.Api_BoolResp;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultImStatusDTO;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultImStatusResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_ConsultInfoParam;
import com.ixrovo.library.net.Api_DOCPLATFORM_PrescribeAuthorityResult;
import com.ixrovo.library.net.Api_DOCPLATFORM_StarTagInfo;
import com.ixrovo.library.net.Api_DOCPLATFORM_UpdatePatientParam;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.R;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.data.PatientManager;
import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.interf.ImChatDetailPresenterIf;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.view.ListPopupWindow.DataEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ImChatDetailModel extends BaseModel {
    public static final String TAG = ImChatDetailModel.class.getSimpleName();

    /**
     * Source of the patient id, the context, the loading view and the result callbacks for every
     * request here.
     */
    private ImChatDetailPresenterIf mPresenter;
    /**
     * Consult data from the last successful getLatestConsultStatus, and null until then. The
     * privacy and free-consult callbacks change its status fields in place, so later reads match
     * the server without fetching again.
     */
    private Api_DOCPLATFORM_ConsultImStatusDTO mConsultDataInfo;
    /**
     * Whole response from the last successful getLatestConsultStatus, kept for
     * getConsultStatusResult.
     */
    private Api_DOCPLATFORM_ConsultImStatusResult mConsultStatusResult;

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * A single list instance that createMenuDataList clears and refills, so a list already handed
     * out by getMenuDataList shows each rebuild.
     */
    private List<DataEntity> mMenuDataList = new ArrayList<>();

    public ImChatDetailModel(ImChatDetailPresenterIf presenter) {
        mPresenter = presenter;
    }

    /**
     * Makes the patient's inquiry record public. The patient id is sent as userId.
     */
    public void publicInquiryRecord() {
        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.publicInquiryRecord")
                .params("userId", String.valueOf(mPresenter.getPatientId()))
                .build();

        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_DOCPLATFORM_BaseResultV2.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_BaseResultV2>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_BaseResultV2 baseResult) throws Exception {
                        // On success, userPrivacyStatus is set to 2 and code 12 is reported. If
                        // the server answers with isSuccess false, the loading view is only
                        // dismissed, with no toast.
                        if (baseResult.baseResult.isSuccess) {
                            mConsultDataInfo.userPrivacyStatus = 2;
                            mPresenter.onRequestReceived(12);
                        }
                        mPresenter.dismissLoadingView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }


    /**
     * Reverse of publicInquiryRecord: on success it sets userPrivacyStatus to 1 and reports code
     * 11.
     */
    public void unPublicInquiryRecord() {
        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.unPublicInquiryRecord")
                .params("userId", String.valueOf(mPresenter.getPatientId()))
                .build();

        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_DOCPLATFORM_BaseResultV2.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_BaseResultV2>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_BaseResultV2 baseResult) throws Exception {
                        if (baseResult.baseResult.isSuccess) {
                            mConsultDataInfo.userPrivacyStatus = 1;
                            mPresenter.onRequestReceived(11);
                        }
                        mPresenter.dismissLoadingView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }


    /**
     * Closes free consultation for the consult's service type. The parameters go as one JSON
     * string under "param".
     */
    public void closeFreeConsult() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", String.valueOf(mPresenter.getPatientId()));
        // Falls back to "0" when no consult data has loaded. For example, a loaded
        // consultServiceType of 3 is sent as "3".
        jsonObject.put("consultServiceType", getConsultDataInfo() != null ? String.valueOf(getConsultDataInfo().consultServiceType) : "0");

        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.closeFreeConsultByConsultServiceType")
                .params("param", jsonObject.toJSONString())
                .build();

        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_DOCPLATFORM_BaseResultV2.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_BaseResultV2>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_BaseResultV2 baseResult) throws Exception {
                        // On success, freeConsultStatus is set to 2 and code 10 is reported.
                        if (baseResult.baseResult.isSuccess) {
                            mConsultDataInfo.freeConsultStatus = 2;
                            mPresenter.onRequestReceived(10);
                        }
                        mPresenter.dismissLoadingView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }

    /**
     * Reverse of closeFreeConsult with the same request shape: on success it sets
     * freeConsultStatus to 1 and reports code 9.
     */
    public void openFreeConsult() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", String.valueOf(mPresenter.getPatientId()));
        jsonObject.put("consultServiceType", getConsultDataInfo() != null ? String.valueOf(getConsultDataInfo().consultServiceType) : "0");

        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.openFreeConsultByConsultServiceType")
                .params("param", jsonObject.toJSONString())
                .build();

        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_DOCPLATFORM_BaseResultV2.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_BaseResultV2>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_BaseResultV2 baseResult) throws Exception {
                        if (baseResult.baseResult.isSuccess) {
                            mConsultDataInfo.freeConsultStatus = 1;
                            mPresenter.onRequestReceived(9);
                        }
                        mPresenter.dismissLoadingView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }


    /**
     * Ends the consult whose consulId is cached. The consulId is read while the request is being
     * built, so consult data must already be loaded.
     */
    public void finishConsult() {
        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.finishConsult")
                .params("consultOrderId", String.valueOf(mConsultDataInfo.consulId))
                .build();

        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_DOCPLATFORM_BaseResultV2.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_BaseResultV2>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_BaseResultV2 baseResultV2) throws Exception {
                        // The response body is not checked and no code is reported; only the
                        // loading view is dismissed.
                        mPresenter.dismissLoadingView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }

    public Api_DOCPLATFORM_ConsultImStatusResult getConsultStatusResult() {
        return mConsultStatusResult;
    }

    public void updatePatientMemo(String memoDes) {
        Api_DOCPLATFORM_UpdatePatientParam param = new Api_DOCPLATFORM_UpdatePatientParam();
        // The doctor id comes from DoctorInfoManager and the patient id from the presenter. The
        // whole parameter object is sent as JSON under "param".
        param.doctorId = DoctorInfoManager.get().getDoctorInfo().userId;
        param.patientId = mPresenter.getPatientId();
        param.memoDescription = memoDes;

        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.updatePatientMemo")
                .params("param", JSON.toJSONString(param))
                .build();

        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_DOCPLATFORM_BaseResultV2.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_BaseResultV2>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_BaseResultV2 baseResult) throws Exception {
                        // On success, code 6 is reported. Otherwise the server's errorMessage is
                        // shown as a toast.
                        if (baseResult.baseResult.isSuccess) {
                            mPresenter.onRequestReceived(6);
                        }else{
                            mPresenter.showToast(baseResult.baseResult.errorMessage);
                        }
                        mPresenter.dismissLoadingView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                        mPresenter.dismissLoadingView();
                    }
                });
    }


    /**
     * Asks the server whether this doctor may write prescriptions for the cached consult.
     */
    public void getDoctorRxAuthority() {
        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.getDoctorPrescribeAuthority")
                .params("consultOrderId", String.valueOf(mConsultDataInfo.consulId))
                .build();

        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_DOCPLATFORM_PrescribeAuthorityResult.class)
                .subscribe(rxAuthorityResult -> {
                    if (rxAuthorityResult.baseResult.isSuccess) {
                        // An invalid authority list means the service is not open, and a toast
                        // says so.
                        if (Const.isInvalid(rxAuthorityResult.authorityList)) {
                            mPresenter.showToast(mPresenter.getAppContext().getString(R.string.doc_service_not_open));
                        } else {
                            // The jump URL is stored before code 5 is reported, so the presenter
                            // already has it while handling that code.
                            mPresenter.setPrescribeUrl(rxAuthorityResult.jumpUrl);
                            mPresenter.onRequestReceived(5);
                        }
                    } else {
                        mPresenter.showToast(rxAuthorityResult.baseResult.errorMessage);
                    }
                    mPresenter.dismissLoadingView();
                },
                throwable -> {
                    handleThrowable(throwable);
                    mPresenter.dismissLoadingView();
                });
    }


    public void syncPatientInfoBy() {
        // Hands the patient id to PatientManager for syncing; nothing comes back here.
        PatientManager.getInstance().syncPatientInfoBy(mPresenter.getPatientId());
    }

    public Api_DOCPLATFORM_ConsultImStatusDTO getConsultDataInfo() {
        return mConsultDataInfo;
    }

    public String getPatientFileUrl() {
        // Builds the URL by appending the patient id to the environment's patient file base URL.
        return ConfigManager.getInstance().getEnvConfig().getPatientFileUrl() + mPresenter.getPatientId();
    }

    // 村医档案
    public String getVillageDoctorUrl() {
        // Puts the patient id in place of the @villageDoctorId@ placeholder.
        return "https://www.app.example/regensburg/#/village/@villageDoctorId@".replace("@villageDoctorId@", String.valueOf(mPresenter.getPatientId()));
    }

    /**
     * Loads the patient's latest consult status and caches it for the other requests and the menu.
     */
    public void getLatestConsultStatus() {
        Api_DOCPLATFORM_ConsultInfoParam param = new Api_DOCPLATFORM_ConsultInfoParam();
        param.userId = mPresenter.getPatientId();
        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.getLatestConsultStatus")
                .params("param", JSON.toJSONString(param))
                .build();

        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_DOCPLATFORM_ConsultImStatusResult.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_ConsultImStatusResult>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_ConsultImStatusResult consultImStatusResult) throws Exception {
                        // Both caches are replaced and code 1 is reported only on success. An
                        // unsuccessful answer leaves the previous values in place.
                        if (consultImStatusResult.baseResult.isSuccess) {
                            mConsultDataInfo = consultImStatusResult.consultDataInfo;
                            mConsultStatusResult = consultImStatusResult;
                            mPresenter.onRequestReceived(1);
                        }

                        mPresenter.dismissLoadingView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure, shows the load-failure string, then closes the
                        // screen through finishView.
                        handleThrowable(R.string.load_consult_status_fail);

                        mPresenter.dismissLoadingView();
                        mPresenter.finishView();
                    }
                });
    }

    public boolean isStar(){
        // Reports false when the presenter has no patient entity. Otherwise it reads is_star from
        // that entity.
        return mPresenter.getPatientEntity() == null ? false : mPresenter.getPatientEntity().is_star;
    }

    /**
     * Stars the patient on the server.
     */
    public void addStarTag() {
        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.addStarTag")
                .params("userId", String.valueOf(mPresenter.getPatientId()))
                .build();

        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_DOCPLATFORM_StarTagInfo.class)
                .subscribe(new Consumer<Api_DOCPLATFORM_StarTagInfo>() {
                    @Override
                    public void accept(Api_DOCPLATFORM_StarTagInfo starTagInfo) throws Exception {
                        // The local record is marked starred only when the returned userId matches
                        // the current patient. A response for another id changes nothing locally.
                        if (starTagInfo.userId == mPresenter.getPatientId()) {
                            mPresenter.updatePatientDb(true);
                        }
                        mPresenter.dismissLoadingView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }


    /**
     * Removes the patient's star on the server. Only a true value from the response clears is_star
     * in the local record.
     */
    public void delByDoctorIdAndUserId() {
        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.delByDoctorIdAndUserId")
                .params("userId", String.valueOf(mPresenter.getPatientId()))
                .build();

        mPresenter.showLoadingView();
        NetManager.request(mPresenter.getAppContext(), request, Api_BoolResp.class).
                subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(Api_BoolResp boolResp) throws Exception {
                        if (boolResp.value) {
                            mPresenter.updatePatientDb(false);
                        }
                        mPresenter.dismissLoadingView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleThrowable(throwable);
                    }
                });
    }

    public List<DataEntity> getMenuDataList() {
        return mMenuDataList;
    }

    /**
     * Shows the cancel text when the patient is starred and the add text otherwise, so the one
     * entry acts as a toggle.
     */
    private void setEntityStar(DataEntity dataEntity) {
        if (isStar()) {
            dataEntity.displayText = mPresenter.getAppContext().getString(R.string.star_cancel);
        } else {
            dataEntity.displayText = mPresenter.getAppContext().getString(R.string.star_add);
        }
    }

    /**
     * Rebuilds the popup menu from scratch. The star entry always comes first.
     */
    public void createMenuDataList() {
        mMenuDataList.clear();

        DataEntity dataEntity = new DataEntity();
        dataEntity.iconResId = R.drawable.ic_starclick;
        setEntityStar(dataEntity);
        mMenuDataList.add(dataEntity);


        // The prescription entry is added only when consult data has loaded and both
        // consultServiceType and consultStatus are non-zero. For example, type 2 with status 0
        // leaves only the star entry.
        if (mConsultDataInfo != null && mConsultDataInfo.consultServiceType != 0 && mConsultDataInfo.consultStatus != 0) {
            DataEntity rxDataEntity = new DataEntity();
            rxDataEntity.iconResId = R.drawable.ic_createbill;
            rxDataEntity.displayText = mPresenter.getAppContext().getString(R.string.chat_detail_popupwindow_write_rp);
            mMenuDataList.add(rxDataEntity);
        }

    }

}
