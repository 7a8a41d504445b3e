package com.pingan.doctor.ui.model;

import android.content.Context;

import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.interf.IBasePresenter;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.model.BaseModel;
import com.pingan.doctor.ui.inerf.HomePagePresenterIf;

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

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }
}
