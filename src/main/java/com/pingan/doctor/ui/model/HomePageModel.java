package com.pingan.doctor.ui.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.ixrovo.library.net.Api_ARCHERY_NotificationProfile_ArrayResp;
import com.ixrovo.library.net.Api_ARCHERY_RedDotRequest;
import com.ixrovo.library.net.Api_ARCHERY_RedDotResponse;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.entities.Api_DOCPLATFORM_BannerInfoDTO;
import com.pingan.doctor.entities.Api_DOCPLATFORM_IndexInfoResult;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ServicesDTO;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.model.BaseModel;
import com.pingan.doctor.ui.inerf.HomePagePresenterIf;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gives the home page presenter doctor info from DoctorInfoManager and the current network state.
 */
public class HomePageModel extends BaseModel {

    //batchQuery服务内code
    public static final String SERVICE_CODE_ONLINE_CONSULT = "100000001";
    /**
     * Service codes are strings, so compare them with equals, not as numbers.
     */
    public static final String SERVICE_CODE_PATIENT_MANAGER = "100000004";



    /// 服务状态
    public static final int SERVICE_STATUS_NOT_OPEN = 0;//未开通
    public static final int SERVICE_STATUS_OPEN = 1;//开通
    public static final int SERVICE_STATUS_PAUSED = 2;//暂时关闭

    public static final int SERVICE_AUDIT_NOT_CHECK = 0;
    public static final int SERVICE_AUDIT_NEED_CHECK = 1;

    public static final int REQUEST_TYPE_GET_PAGE_CONFIG = 0;
    public static final int REQUEST_TYPE_BATCH_QUERY = 1;
    public static final int REQUEST_TYPE_GET_DOCTOR_INFO = 2;
    public static final String TAG = HomePageModel.class.getSimpleName();

    private Context mAppContext;
    private HomePagePresenterIf mPresenter;

    public static final int COLUMN_SERVICE_BALL = 2;

    /**
     * Notification action of the patient messages (the message box, see MessageBoxModel); the
     * patient-manager ball counts those newer than the last one the doctor has seen.
     */
    private static final int ACTION_PATIENT_MESSAGE = 119;
    private static final int MAX_UNREAD_COUNT = 99;
    private static final String PREF_NAME = "home_page";
    private static final String KEY_LAST_MID = "patient_manager_last_mid_";

    private List<Api_DOCPLATFORM_ServicesDTO> mServiceList = new ArrayList<>();
    private List<Api_DOCPLATFORM_BannerInfoDTO> mBannerList = new ArrayList<>();


    public HomePageModel(Context context,HomePagePresenterIf presenter) {
        // The application context is kept so the model does not hold an Activity past its life.
        mAppContext = context.getApplicationContext();
        mPresenter = presenter;
    }



    /**
     * Returns 0 when doctor info is invalid per Const.isInvalid; callers must treat 0 as no user.
     */
    public long getUserId(){
      return   Const.isInvalid(getDoctorInfo())? 0 : getDoctorInfo().userId;
    }

    public DoctorInfo getDoctorInfo(){
        return DoctorInfoManager.get().getDoctorInfo();
    }


    /**
     * False when doctor info is invalid, otherwise the doctor's isActive() state.
     */
    public boolean isAuthOk(){
        return Const.isInvalid(getDoctorInfo()) ? false:getDoctorInfo().isActive();
    }

    public boolean isNetworkAvailable(){
        return  NetworkUtil.isNetworkAvailable(mAppContext);
    }

    public List<Api_DOCPLATFORM_ServicesDTO> getServiceList() {
        return mServiceList;
    }

    public List<Api_DOCPLATFORM_BannerInfoDTO> getBannerList() {
        return mBannerList;
    }

    /** The patient-manager ball's service, null when the page has none. */
    private Api_DOCPLATFORM_ServicesDTO getPatientManagerService() {
        for (Api_DOCPLATFORM_ServicesDTO service : mServiceList) {
            if (SERVICE_CODE_PATIENT_MANAGER.equals(service.serviceCode)) {
                return service;
            }
        }
        return null;
    }

    /** The ball shows its service's unReplyCount. */
    public void resetPatientManagerUnreadCount() {
        Api_DOCPLATFORM_ServicesDTO service = getPatientManagerService();
        if (service != null) {
            service.unReplyCount = 0;
        }
    }

    /**
     * 首页配置：服务球和Banner. Ends with REQUEST_TYPE_GET_PAGE_CONFIG on success.
     */
    public void getPageConfig(boolean showLoading) {
        if (!isNetworkAvailable()) {
            return;
        }
        if (showLoading) {
            mPresenter.showLoadingView();
        }
        JkRequest request = new JkRequest.Builder().apiName("docplatform.getIndexInfo")
                .params("doctorId", String.valueOf(getUserId()))
                .build();
        NetManager.request(mAppContext, request, Api_DOCPLATFORM_IndexInfoResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mPresenter.dismissLoadingView();
                    if (result.baseResult != null && !result.baseResult.isSuccess) {
                        mPresenter.showToast(result.baseResult.errorMessage);
                        return;
                    }
                    mServiceList = result.services == null ? new ArrayList<>() : result.services;
                    mBannerList = result.banners == null ? new ArrayList<>() : result.banners;
                    mPresenter.onRequestReceived(REQUEST_TYPE_GET_PAGE_CONFIG);
                    batchQuery();
                }, this::handleThrowable);
    }

    /**
     * 查询患者管理未读数: patient messages newer than the last seen one. Ends with
     * REQUEST_TYPE_BATCH_QUERY.
     */
    public void batchQuery() {
        Api_ARCHERY_RedDotRequest redDotRequest = new Api_ARCHERY_RedDotRequest();
        redDotRequest.action = ACTION_PATIENT_MESSAGE;
        redDotRequest.startMid = getLastMid();
        redDotRequest.limit = MAX_UNREAD_COUNT;
        JkRequest request = new JkRequest.Builder().apiName("archery.batchQueryRedDot")
                .params("requests", JSON.toJSONString(Collections.singletonList(redDotRequest)))
                .build();
        NetManager.request(mAppContext, request, RedDotArrayResp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    int count = 0;
                    if (resp.value != null) {
                        for (Api_ARCHERY_RedDotResponse item : resp.value) {
                            if (item != null && item.action == ACTION_PATIENT_MESSAGE) {
                                count = item.count;
                            }
                        }
                    }
                    Api_DOCPLATFORM_ServicesDTO service = getPatientManagerService();
                    if (service != null) {
                        service.unReplyCount = count;
                        mPresenter.onRequestReceived(REQUEST_TYPE_BATCH_QUERY);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Marks the patient messages as seen: the newest one's id becomes the start of the next count.
     */
    public void getLastMidByNet() {
        JkRequest request = new JkRequest.Builder()
                .apiName("archery.getNotificationsByActions")
                .params("actions", JSON.toJSONString(new int[]{ACTION_PATIENT_MESSAGE}))
                .params("limit", JSON.toJSONString(new int[]{1}))
                .params("startMid", JSON.toJSONString(new long[]{0}))
                .params("directionEnum", "PREV")
                .build();
        NetManager.request(mAppContext, request, Api_ARCHERY_NotificationProfile_ArrayResp.class)
                .subscribe(resp -> {
                    if (Const.isValid(resp.value) && resp.value.get(0) != null) {
                        saveLastMid(resp.value.get(0).mid);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    private long getLastMid() {
        return getPreferences().getLong(KEY_LAST_MID + getUserId(), 0);
    }

    private void saveLastMid(long mid) {
        getPreferences().edit().putLong(KEY_LAST_MID + getUserId(), mid).apply();
    }

    private SharedPreferences getPreferences() {
        return mAppContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The red dot answers, under value. */
    public static class RedDotArrayResp {
        public List<Api_ARCHERY_RedDotResponse> value;
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }
}
