package com.pingan.doctor.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.doctor.entities.Api_DOCPLATFORM_BannerInfoDTO;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ServicesDTO;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.ui.adapter.ServiceBallAdapter;
import com.pingan.doctor.ui.inerf.HomePagePresenterIf;
import com.pingan.doctor.ui.inerf.HomePageViewIf;
import com.pingan.doctor.ui.model.HomePageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the doctor's header, the service balls (with the patient-manager unread count) and the
 * banner, from HomePageModel; results go to the view through onRequestReceived.
 */
public class HomePagePresenter implements HomePagePresenterIf, DoctorInfoManager.Listener {

    private final HomePageViewIf mView;
    private final HomePageModel mModel;
    private boolean mIsVisibleToUser;

    public HomePagePresenter(Context context, HomePageViewIf view) {
        mView = view;
        mModel = new HomePageModel(context, this);
        // Held weakly by the manager; lives as long as the fragment holds this presenter.
        DoctorInfoManager.get().addListener(this);
    }

    public void setIsVisibleToUser(boolean isVisibleToUser) {
        mIsVisibleToUser = isVisibleToUser;
    }

    public boolean isVisibleToUser() {
        return mIsVisibleToUser;
    }

    /** 首页展示统计 */
    public void onLoadEvent() {
        mModel.onEvent("pajk_doctor_med_home_onload", null);
    }

    /** First load of the page config, with the loading view. */
    public void initPageConfig() {
        mModel.getPageConfig(true);
    }

    /** Refreshes the page config (and with it the unread count) quietly. */
    public void getPageConfig() {
        mModel.getPageConfig(false);
    }

    // ---- header ----

    public String getAvatarUrl() {
        DoctorInfo doctorInfo = mModel.getDoctorInfo();
        return doctorInfo == null ? null : doctorInfo.avatar;
    }

    public String getDoctorName() {
        DoctorInfo doctorInfo = mModel.getDoctorInfo();
        return doctorInfo == null ? "" : doctorInfo.name;
    }

    public String getHospitalName() {
        DoctorInfo doctorInfo = mModel.getDoctorInfo();
        return doctorInfo == null ? "" : doctorInfo.hospitalName;
    }

    // ---- service balls ----

    public List<Api_DOCPLATFORM_ServicesDTO> getServiceList() {
        return mModel.getServiceList();
    }

    /**
     * Height of the ball grid: one row per COLUMN_SERVICE_BALL balls, each row as high as the
     * sample ball measured in the invisible container. Unmeasured (0), the grid wraps its content.
     */
    public int getRecyclerViewHeight(int itemHeight) {
        if (itemHeight <= 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int count = mModel.getServiceList().size();
        int rows = (count + HomePageModel.COLUMN_SERVICE_BALL - 1) / HomePageModel.COLUMN_SERVICE_BALL;
        return rows * itemHeight;
    }

    /** A ball that needs an audited doctor, tapped by one who is not. */
    public boolean isShowAuthDialog(ServiceBallAdapter adapter, int position) {
        Api_DOCPLATFORM_ServicesDTO service = adapter.getItem(position);
        return service != null && service.serviceAudit == HomePageModel.SERVICE_AUDIT_NEED_CHECK
                && !mModel.isAuthOk();
    }

    public boolean isServiceOpened(ServiceBallAdapter adapter, int position) {
        Api_DOCPLATFORM_ServicesDTO service = adapter.getItem(position);
        return service != null && service.serviceStatus == HomePageModel.SERVICE_STATUS_OPEN;
    }

    public String getServiceUrl(ServiceBallAdapter adapter, int position) {
        Api_DOCPLATFORM_ServicesDTO service = adapter.getItem(position);
        return service == null ? null : service.linkUrl;
    }

    public boolean isPatientManager(int position) {
        return position >= 0 && position == getPatientManagerIndex();
    }

    /** Position of the patient-manager ball, -1 when the page has none. */
    public int getPatientManagerIndex() {
        List<Api_DOCPLATFORM_ServicesDTO> list = mModel.getServiceList();
        for (int i = 0; i < list.size(); i++) {
            if (HomePageModel.SERVICE_CODE_PATIENT_MANAGER.equals(list.get(i).serviceCode)) {
                return i;
            }
        }
        return -1;
    }

    public void resetUnreadCount() {
        mModel.resetPatientManagerUnreadCount();
    }

    public void getLastMidByNet() {
        mModel.getLastMidByNet();
    }

    // ---- banner ----

    public boolean isShowBanner() {
        return !getImageUrlList().isEmpty();
    }

    public int getBannerVisible() {
        return isShowBanner() ? View.VISIBLE : View.GONE;
    }

    /** The first image of each banner, in order. */
    public List<String> getImageUrlList() {
        List<String> urls = new ArrayList<>();
        for (Api_DOCPLATFORM_BannerInfoDTO banner : mModel.getBannerList()) {
            urls.add(banner.image == null || banner.image.isEmpty() ? null : banner.image.get(0));
        }
        return urls;
    }

    public boolean isLinkUrlValid(int position) {
        return !TextUtils.isEmpty(getLinkUrl(position));
    }

    public String getLinkUrl(int position) {
        List<Api_DOCPLATFORM_BannerInfoDTO> list = mModel.getBannerList();
        return position >= 0 && position < list.size() ? list.get(position).url : null;
    }

    // ---- model callbacks ----

    @Override
    public void onGetDoctorInfoReceived() {
        mView.onRequestReceived(HomePageModel.REQUEST_TYPE_GET_DOCTOR_INFO);
    }

    @Override
    public void showLoadingView() {
        mView.showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        mView.dismissLoadingView();
    }

    @Override
    public void showToast(String toast) {
        mView.showToast(toast);
    }

    @Override
    public Context getAppContext() {
        return mView.getAppContext();
    }

    @Override
    public void finishView() {
        mView.finishView();
    }

    @Override
    public void onRequestReceived(int requestType) {
        mView.onRequestReceived(requestType);
    }
}
