package com.pingan.doctor.ui.activities.referral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.doctor.entities.Api_DOCPLATFORM_BaseResultV2;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultChatResult;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultDetailResult;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.activities.referral.del.ReferralButtonDelegate;
import com.pingan.doctor.ui.activities.referral.del.ReferralChatDelegate;
import com.pingan.doctor.ui.activities.referral.del.ReferralHeaderDelegate;
import com.pingan.doctor.ui.view.TitleBarView;
import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * 就诊记录弹窗
 */
@Instrumented
@SuppressWarnings("squid:S1994")
public class ReferralRecordDialog extends BaseActivity implements IReferralContact.IView {

    private static final String EXTRA_ORDER_ID = "consult_order_id";

    //弹窗层级
    private static final String EXTRA_POPUPLAYER = "popup_layer";

    private ReferralChatDelegate mChatDelegate;
    private ReferralHeaderDelegate mHeaderDelegate;
    private ReferralButtonDelegate mBottomDelegate;

    public static native Intent newIntent(Context context, long consultOrderId);

    private native long getConsultOrderId();

    private native int getPopupLayer();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onBackPressed();

    private native void initWH();

    @Override
    public native TitleBarView getTitleBarView();

    @Override
    public native View getRootView();

    @Override
    public native int getWidth();

    @Override
    public native void responseGetConsultDetail(Api_DOCPLATFORM_ConsultDetailResult result);


    @Override
    public native void errorGetConsultDetail(int errorCode, String errorMsg);


    @Override
    public native void responsePageQueryChatData(Api_DOCPLATFORM_ConsultChatResult result);

    @Override
    public native void errorPageQueryChatData(int errorCode, String errorMsg);

    @Override
    public native void responseChangeCaseState(int state, Api_DOCPLATFORM_BaseResultV2 result);

    @Override
    public native void errorChangeCaseState(int errorCode, String errorMsg);

    @Override
    public native void dismissLoading();

    @Override
    public native void showLoading();


    @Override
    protected native void onResume();

    @Override
    protected native void onPause();

    @Override
    protected native void onRestart();

    @Override
    protected native void onDestroy();

    @Override
    public native void finish();

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    @Override
    public native Context getAppContext();
}
