/*
 * Presenter behind the main screen. Most methods forward to app-wide singleton managers for push
 * handling, notification loading, crash-log upload, floating window setup, scheme launching and
 * waiting-consult counts. The view supplies the application or activity Context these calls need.
 * The rest read values from launching intents or from the app's foreground state so the view can
 * decide what to open.
 */
package com.pingan.doctor.ui.activities;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixrovo.dclib.SDOAnalyzeAgentInterface;
import com.ixrovo.usercenter.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.activity.AppForegroundStateManager;
import com.pingan.doctor.entities.DoctorInfo;
import com.pingan.doctor.entities.push.JPushExtraData;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.interf.floatWindow.IFloatWindowActivity;
import com.pingan.doctor.manager.CrashLogManager;
import com.pingan.doctor.manager.DoctorInfoManager;
import com.pingan.doctor.manager.DotManager;
import com.pingan.doctor.manager.FloatWindowManager;
import com.pingan.doctor.manager.MessageBoxManager;
import com.pingan.doctor.manager.SchemeManager;
import com.pingan.doctor.presenter.BasePresenter;
import com.pingan.doctor.push.PushManager;
import com.pingan.doctor.utils.ImConst;

class Presenter extends BasePresenter implements MainPresenterIf {
    /**
     * The model is created with this presenter as its owner; mView is set by the constructor and
     * returned by getView.
     */
    private MainModel mModel = new MainModel(this);
    private MainActivityIf mView;

    public Presenter(MainActivityIf mainActivityIf) {
        mView = mainActivityIf;
    }

    void getNotificationByActions()
    {
        MessageBoxManager.get().getNotificationByActions( mView.getAppContext() );
    }

    void uploadCrashLog()
    {
        CrashLogManager.get().upload();
    }

    void initFloatWindow( IFloatWindowActivity context )
    {
        FloatWindowManager.get().init( context );
    }

    void saveUserIdForIm()
    {
        // Runs only when doctor info is cached: the user id is saved to shared preferences for the
        // IM layer and, as a string, set as the analytics user id.
        final DoctorInfo doctorInfo = DoctorInfoManager.get().getDoctorInfo();
        if( doctorInfo != null ){
            SharedPreferenceUtil.setUid( mView.getAppContext(), doctorInfo.userId );
            SDOAnalyzeAgentInterface.setUserId( String.valueOf(doctorInfo.userId));
        }
    }

    String getPushMessageLinkUrl( Intent intent )
    {
        // The push payload travels as a JSON string under "key_data_json" and is parsed with
        // fastjson into JPushExtraData to read its linkUrl.
        String jsonDataString = intent.getStringExtra( "key_data_json" );
        JPushExtraData lastMessage = JSON.parseObject( jsonDataString, JPushExtraData.class );
        return lastMessage.linkUrl;
    }

    void onReceiverNext()
    {
        PushManager.get().onReceiverNext();
    }

    void onMainPageNext()
    {
        PushManager.get().onMainPageNext();
    }

    void clearBadge()
    {
        PushManager.get().clearBadge();
    }

    void startPlatformScheme()
    {
        SchemeManager.get().startPlatformScheme( mView.getActivityContext());
    }

    boolean isForeground( AppForegroundStateManager.AppForegroundState appForegroundState )
    {
        // Any state other than IN_FOREGROUND, including null, counts as not in foreground.
        return appForegroundState == AppForegroundStateManager.AppForegroundState.IN_FOREGROUND;
    }

    boolean isBackground()
    {
        return !AppForegroundStateManager.getInstance().isAppInForeground();
    }

    void loadWaitingConsultCount()
    {
        DotManager.get().loadWaitingConsultCount( mView.getAppContext() );
    }

    String getOnlineConsultUrl()
    {
        return ImConst.get().getOnlineConsultUrl();
    }

    boolean canStartImActivity( Intent intent )
    {
        // A missing "key_patient_id" extra reads as 0, so only intents carrying a positive patient
        // id allow the IM screen.
        return getImPatientId( intent ) > 0;
    }

    @Override
    public <T> boolean isValid( T t ) {
        return Const.isValid( t );
    }

    long getImPatientId( Intent intent )
    {
        return intent.getLongExtra( "key_patient_id", 0 );
    }

    @Override
    public IBaseView getView() {
        return mView;
    }
}
