package app.doctor.base.session;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.usercenter.sdk.android.NetManager;
import com.pingan.doctor.entities.docplatform.DoctorInfo;
import com.pingan.doctor.entities.docplatform.DoctorInfoResult;

import io.reactivex.Observable;

/**
 * Holds the signed-in doctor's info for the session: loads it from the gateway, keeps the last
 * result and hands it out, refreshing on request.
 */
public class DoctorSessionManager {

    private static final String TAG = "DoctorSessionManager";
    private static final DoctorSessionManager INSTANCE = new DoctorSessionManager();

    private volatile DoctorInfoResult mDoctorInfoResult;

    /** Kotlin callers reach the instance as DoctorSessionManager.Companion.getInstance(). */
    public static class Companion {
        public static DoctorSessionManager getInstance() {
            return INSTANCE;
        }
    }

    private DoctorSessionManager() {
    }

    public static DoctorSessionManager getInstance() {
        return INSTANCE;
    }

    public static DoctorSessionManager get() {
        return INSTANCE;
    }

    /** The held info, or a load when none is held yet. */
    public Observable<DoctorInfoResult> getDoctorInfo() {
        DoctorInfoResult held = mDoctorInfoResult;
        if (held != null) {
            return Observable.just(held);
        }
        return loadDoctorInfo();
    }

    /** The held doctor record; null until a load has succeeded. */
    public DoctorInfo getCachedDoctorInfo() {
        DoctorInfoResult held = mDoctorInfoResult;
        return held == null ? null : held.getDoctorInfo();
    }

    /**
     * Loads the doctor's summary (docplatform.getDoctorInfoAbstract, in DoctorInfoResult's shape:
     * gender and title as codes) from the gateway and keeps it.
     */
    public Observable<DoctorInfoResult> loadDoctorInfo() {
        Context context = BSBaseApplication.getAppContext();
        JkRequest request = new JkRequest.Builder()
                .apiName("docplatform.getDoctorInfoAbstract")
                .build();
        return NetManager.request(context, request, JSONObject.class)
                .map(resp -> {
                    DoctorInfoResult result = new Gson().fromJson(resp.toJSONString(), DoctorInfoResult.class);
                    if (result == null || result.getDoctorInfo() == null) {
                        throw new IllegalStateException("no doctor info in response");
                    }
                    mDoctorInfoResult = result;
                    return result;
                });
    }

    /** Drops the held info when the login ends; the next doctor's is loaded anew. */
    public void clear() {
        mDoctorInfoResult = null;
    }

    public Observable<DoctorInfoResult> fetchDoctorInfo() {
        return loadDoctorInfo();
    }

    /** Reloads the info in the background; a failure keeps what is held. */
    public void refresh() {
        loadDoctorInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> { }, throwable -> Log.w(TAG, "refresh failed", throwable));
    }

    public long getDoctorId() {
        DoctorInfo info = getCachedDoctorInfo();
        return info == null ? 0L : info.getDoctorId();
    }

    /** The entrance doctor the session acts under; 0 when unknown. */
    public long getMentorId() {
        DoctorInfoResult held = mDoctorInfoResult;
        if (held == null || held.getEntranceDoctorInfo() == null) {
            return 0L;
        }
        return held.getEntranceDoctorInfo().getDoctorId();
    }

    public int getPrescriptionPermission() {
        DoctorInfo info = getCachedDoctorInfo();
        return info == null ? 0 : info.getPrescriptionPermission();
    }

    /** The session user's display name: the doctor's name. */
    public String sessionUser() {
        DoctorInfo info = getCachedDoctorInfo();
        return info == null || info.getName() == null ? "" : info.getName();
    }

    /** The session user's head icon: the doctor's avatar. */
    public String sessionValue() {
        DoctorInfo info = getCachedDoctorInfo();
        return info == null || info.getAvatar() == null ? "" : info.getAvatar();
    }
}
