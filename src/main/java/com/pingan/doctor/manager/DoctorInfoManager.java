/*
 * Caches the signed-in doctor's profile and answers role and status questions from it. The profile
 * comes from the network when available, otherwise from the local database. NetLoadStatus prevents
 * overlapping requests and lets a failed load be retried. Results are saved to the database,
 * announced through EventBusWrapper and broadcasts, and pushed to weakly held Listener objects.
 * Several query methods start a background load when nothing is cached and return a default until
 * it arrives.
 */
package com.pingan.doctor.manager;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_DoctorResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.nettask.DoctorInfoNetTask;
import com.ixrovo.library.net.Api_DOCPLATFORM_DpmCapableInfo;
import com.ixrovo.library.net.Api_DOCPLATFORM_ScanUrl;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.common.EventHelper;
import com.pingan.doctor.db.manager.DoctorConfigDBProxy;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.main.PriDocApplication;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.pingan.papd.utils.Utility;
import com.pingan.papd.wrapper.EventBusWrapper;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

public class DoctorInfoManager extends BaseManager<DoctorInfoManager.Listener>{

    /**
     * UNLOADED allows a new request, LOADING blocks duplicates, and LOADED is set after a
     * successful network or database load.
     */
    enum NetLoadStatus {
        UNLOADED, LOADING, LOADED;
    }

    private DoctorInfo mDoctorInfo;
    /**
     * Volatile because it is changed in response callbacks and read by callers of the getters.
     */
    private volatile NetLoadStatus mNetLoadStatus;
    private Context mAppContext;

    protected DoctorInfoManager() {
        mNetLoadStatus = NetLoadStatus.UNLOADED;
        mAppContext = PriDocApplication.getAppContext();
    }

    /**
     * 获取二维码连接
     */
    public String getQrCodeUrl() {
        String url = null;
        // Returns the url of the first scan entry whose key is "ZK_APP"; the result is null when
        // nothing is cached or no entry matches.
        if (!Const.isInvalid(mDoctorInfo)) {
            for (Api_DOCPLATFORM_ScanUrl scanUrlDto:mDoctorInfo.scanUrl){
                if (scanUrlDto.key.equals("ZK_APP")){
                    url = scanUrlDto.url;
                    break;
                }
            }
        }
        return url;
    }

    /**
     * 判断是否是助理
     */
    public boolean isAssistant() {
        return !Const.isInvalid(mDoctorInfo) && !Const.isInvalid(mDoctorInfo.doctorType) && mDoctorInfo.doctorType.equals("ASSISTANT");
    }

    /**
     * 判断医生是否激活
     */
    public boolean isActive() {
        boolean bRet = false;
        // Nothing cached yet: getDoctorInfo may start a network load, and false is returned now; a
        // call after the load completes reports the real state.
        if (Const.isInvalid(mDoctorInfo)) {
            getDoctorInfo();
        } else {
            bRet = mDoctorInfo.isActive();
        }
        return bRet;
    }


    /**
     * 判断是否是家庭医生
     */
    public boolean isFamilyDoctor() {
        boolean bRet = false;
        // Unlike isActive, this reads only the cache and never starts a load; it is true when any
        // capability's mask equals exactly 32.
        if (!Const.isInvalid(mDoctorInfo) && !Const.isInvalid(mDoctorInfo.dpmCapableInfos)) {
            for (Api_DOCPLATFORM_DpmCapableInfo dpmCapable : mDoctorInfo.dpmCapableInfos) {
                if (dpmCapable.capabilityMask == 32) {
                    bRet = true;
                    break;
                }
            }
        }
        return bRet;
    }

    /**
     * 判断是否是网络会诊医生
     */
    public boolean isOnlineConsultationDoctor() {
        boolean bRet = false;
        if (Const.isInvalid(mDoctorInfo)) {
            getDoctorInfo();
        } else {
            // Any nonzero consultServiceStatus counts as true; with an empty cache a load is
            // started and false is returned.
            if (mDoctorInfo.consultServiceStatus != 0) {
                bRet = true;
            }
        }
        return bRet;
    }


    public static DoctorInfoManager get() {
        return CoreManager.get(DoctorInfoManager.class);
    }

    public final DoctorInfo getDoctorInfo() {
        // A load starts only from UNLOADED, so once the profile is LOADED this getter never
        // refreshes it. The cached value returns right away and may be null; a null value is
        // reported as an analytics event along with the current status.
        if (NetLoadStatus.UNLOADED == mNetLoadStatus) {
            loadDoctorInfoFromNet(false);
        }
        if (null == mDoctorInfo) {
            Map<String, Object> map = new Hashtable<>();
            map.put("mNetLoadStatus", mNetLoadStatus);
            EventHelper.onEvent(mAppContext, "doctorInfo_null_memory", map);
        }
        return mDoctorInfo;
    }

    public final DoctorInfo getDoctorInfo(boolean loadFromNet, boolean isRefresh) {
        if (loadFromNet) {
            // Unlike the no-argument getter, this one requests again even when already LOADED, and
            // isRefresh is passed through as the retry flag.
            if (NetLoadStatus.LOADING != mNetLoadStatus) {
                loadDoctorInfoFromNet(isRefresh);
            }
        }
        if (null == mDoctorInfo) {
            Map<String, Object> map = new Hashtable<>();
            map.put("mNetLoadStatus", mNetLoadStatus);
            map.put("fromNet", loadFromNet);
            map.put("isRefresh", isRefresh);
            EventHelper.onEvent(mAppContext, "doctorInfo_null_memory", map);
        }
        return mDoctorInfo;
    }

    public void updateDoctorInfo(DoctorInfo doctorInfo) {
        if (null == doctorInfo || doctorInfo == null) {
            return;
        }
        // Non-null input replaces the cache and is written to the database immediately.
        mDoctorInfo = doctorInfo;
        save2DB();
    }

    public void loadDoctorInfo() {
        loadDoctorInfo(false);
    }

    public void loadDoctorInfo(boolean isRetry) {
        // Without a network connection, only the database copy is used.
        if (Utility.isNetworkAvailable(mAppContext)) {
            loadDoctorInfoFromNet(isRetry);
        } else {
            loadDoctorInfoFromDB();
        }
    }

    private void loadDoctorInfoFromDB() {
        DoctorInfo doctorInfo = DoctorConfigDBProxy.loadDoctorInfoFromDB(mAppContext);
        // On a hit the cache and LOADED status are set before the welcome event and listener
        // callbacks, so listeners can read the new profile. On a miss the event carries the
        // current cache, which may be null.
        if (doctorInfo != null) {
            mDoctorInfo = doctorInfo;
            mNetLoadStatus = NetLoadStatus.LOADED;
            EventBusWrapper.postWelcomLaunchEvent(101, mDoctorInfo, 4098);
            onGetDoctorInfoReceived();
        } else {
            EventBusWrapper.postWelcomLaunchEvent(101, mDoctorInfo, 4097);
        }
    }

    private void save2DB() {
        DoctorConfigDBProxy.saveDoctorInfo2DB(mDoctorInfo);
    }

    private void loadDoctorInfoFromNet(final boolean isRetry) {
        // The status is set to LOADING before the request, so calls made while it is pending start
        // nothing new.
        if (NetLoadStatus.LOADING != mNetLoadStatus) {
            mNetLoadStatus = NetLoadStatus.LOADING;
            DoctorInfoNetTask.doGetDoctorInfoV2(mAppContext, new OnResponseListener<Api_DOCPLATFORM_DoctorResp>() {
                @Override
                public void onError(int errCode, String errMsg) {
                    // Reset first so later calls may retry. Error -340 stops here with no database
                    // fallback and no broadcast; other errors load from the database and broadcast
                    // with retry set to true.
                    mNetLoadStatus = NetLoadStatus.UNLOADED;
                    // -340错误不需要loadFromDB
                    if (errCode == -340) {
                        return;
                    }
                    loadDoctorInfoFromDB();
                    sendRefreshBroadCast(true);
                }

                @Override
                public void onComplete(Api_DOCPLATFORM_DoctorResp doctorResp) {
                    // A null response falls back to the database but, unlike onError, sends no
                    // broadcast.
                    if (null == doctorResp) {
                        mNetLoadStatus = NetLoadStatus.UNLOADED;
                        loadDoctorInfoFromDB();
                        return;
                    }
                    // A nonzero server error code shows its message and lets a later call request
                    // again; the cache is not updated and the database is not read.
                    if (null != doctorResp.baseResult && 0L != doctorResp.baseResult.errorCode) {
                        mNetLoadStatus = NetLoadStatus.UNLOADED;
                        ToastUtil.show(mAppContext, doctorResp.baseResult.errorMessage);
                        return;
                    }
                    if (null == doctorResp.doctorInfo) {
                        mNetLoadStatus = NetLoadStatus.UNLOADED;
                        loadDoctorInfoFromDB();
                        return;
                    }
                    // LOADED is set before conversion; if DoctorInfo.from yields null, the status
                    // returns to UNLOADED and the database copy is used.
                    mNetLoadStatus = NetLoadStatus.LOADED;
                    DoctorInfo doctorInfo = DoctorInfo.from(doctorResp.doctorInfo);
                    if (null == doctorInfo) {
                        mNetLoadStatus = NetLoadStatus.UNLOADED;
                        loadDoctorInfoFromDB();
                    } else {
                        updateDoctorInfo(doctorInfo);
                        // Only retried loads broadcast, and they pass retry false, while the error
                        // path passes true.
                        if (isRetry) {
                            sendRefreshBroadCast(false);
                        }
                        // 通知欢迎界面：医生信息已从网络加载
                        EventBusWrapper.postWelcomLaunchEvent(101, mDoctorInfo, 4098);

                        // Listeners run after the cache and database are updated, so getDoctorInfo
                        // already returns the new profile inside their callback.
                        onGetDoctorInfoReceived();
                    }
                }
            });
        }
    }

    private void onGetDoctorInfoReceived() {
        // Listeners that were already collected are skipped.
        for (WeakReference<Listener> weakRef : getWeakList()) {
            Listener wrapper = weakRef.get();
            if (! Const.isInvalid(wrapper)) {
                wrapper.onGetDoctorInfoReceived();
            }
        }
    }

    private void sendRefreshBroadCast(boolean isRetry) {
        // Receivers use the boolean extra to tell the error path (true) from a successful retried
        // load (false).
        Intent intent = new Intent("action_update_doctor_ui");
        intent.putExtra("action_update_doctor_ui_retry", isRetry);
        mAppContext.sendBroadcast(intent);
    }

    @Override
    public void destroy() {
        super.destroy();
        CoreManager.destroy(DoctorInfoManager.class);
    }

    /**
     * Callback fired after a profile is loaded from the network or the database.
     */
    public interface Listener extends BaseListener {
        void onGetDoctorInfoReceived();
    }


}
