/*
 * Activity shown as a dialog-sized window with the record of one consult order. onCreate sizes the
 * window, builds header, chat and button delegates from the order id, and starts them. It
 * implements IReferralContact.IView, forwarding detail and chat results to the chat delegate and
 * handling case-state results itself. onResume, onPause and onDestroy are passed to all three
 * delegates in header, chat, button order.
 */
package com.pingan.doctor.ui.activities.referral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.pingan.doctor.R;
import com.ixrovo.library.net.Api_DOCPLATFORM_BaseResultV2;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultChatResult;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ConsultDetailResult;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.ui.activities.referral.del.ReferralButtonDelegate;
import com.pingan.doctor.ui.activities.referral.del.ReferralChatDelegate;
import com.pingan.doctor.ui.activities.referral.del.ReferralHeaderDelegate;
import com.pingan.doctor.ui.view.TitleBarView;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * 就诊记录弹窗
 */
@Instrumented
@SuppressWarnings("squid:S1994")
public class ReferralRecordDialog extends BaseActivity implements IReferralContact.IView {

    /**
     * When the extra is missing, getConsultOrderId returns 0L and every delegate is built with
     * order id 0.
     */
    private static final String EXTRA_ORDER_ID = "consult_order_id";

    //弹窗层级
    private static final String EXTRA_POPUPLAYER = "popup_layer";

    private ReferralChatDelegate mChatDelegate;
    private ReferralHeaderDelegate mHeaderDelegate;
    private ReferralButtonDelegate mBottomDelegate;

    public static Intent newIntent(Context context, long consultOrderId) {
        Intent intent = new Intent(context, ReferralRecordDialog.class);
        intent.putExtra(EXTRA_ORDER_ID, consultOrderId);
        return intent;
    }

    private long getConsultOrderId() {
        return getIntent().getLongExtra(EXTRA_ORDER_ID, 0L);
    }

    /**
     * newIntent never sets this extra, so intents built by it yield the default 0.
     */
    private int getPopupLayer() {
        return getIntent().getIntExtra(EXTRA_POPUPLAYER, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_record_dialog);
        initWH();
        long consultOrderId = getConsultOrderId();
        // All three delegates are constructed before any of their onCreate calls run, so callbacks
        // arriving during setup find the fields already assigned.
        mHeaderDelegate = new ReferralHeaderDelegate(this, consultOrderId);
        mChatDelegate = new ReferralChatDelegate(this);
        mBottomDelegate = new ReferralButtonDelegate(this, consultOrderId);
        // The chat delegate starts first, because responseGetConsultDetail and the chat callbacks
        // are forwarded to it.
        mChatDelegate.onCreate(this);
        mBottomDelegate.onCreate(this);
        // 详情请求放在最后，回调时列表已就绪
        mHeaderDelegate.onCreate(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initWH() {
        // 弹窗宽为屏幕的90%，高为80%
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The width comes from getWidth, so the window matches the width the delegates read
        // through IView. On a 1080x1920 screen the window is 972 x 1536.
        getWindow().setLayout(getWidth(), (int) (metrics.heightPixels * 0.8f));
    }

    @Override
    public TitleBarView getTitleBarView() {
        return getTitleBar();
    }

    @Override
    public View getRootView() {
        // The decor view is the window's top-level view, so it also contains the title bar.
        return getWindow().getDecorView();
    }

    @Override
    public int getWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
    }

    @Override
    public void responseGetConsultDetail(Api_DOCPLATFORM_ConsultDetailResult result) {
        mChatDelegate.responseGetConsultDetail(this, result);
    }


    @Override
    public void errorGetConsultDetail(int errorCode, String errorMsg) {
        showToast(errorMsg);
        // The error path still calls the chat delegate, with the error code and null data, so the
        // chat area is told that the detail failed.
        mChatDelegate.responseConsultInfoData(this, errorCode, null);
    }


    @Override
    public void responsePageQueryChatData(Api_DOCPLATFORM_ConsultChatResult result) {
        mChatDelegate.responsePageQueryChatData(result);
    }

    @Override
    public void errorPageQueryChatData(int errorCode, String errorMsg) {
        mChatDelegate.errorPageQueryChatData(this, errorCode, errorMsg);
    }

    @Override
    public void responseChangeCaseState(int state, Api_DOCPLATFORM_BaseResultV2 result) {
        // 状态变更成功后关闭弹窗
        if (result != null && result.baseResult != null && result.baseResult.isSuccess) {
            setResult(RESULT_OK);
            finish();
        } else if (result != null && result.baseResult != null) {
            showToast(result.baseResult.errorMessage);
        }
    }

    @Override
    public void errorChangeCaseState(int errorCode, String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingView();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Delegates resume after super.onResume, and in onPause they pause after super.onPause,
        // always in header, chat, button order.
        mHeaderDelegate.onResume(this);
        mChatDelegate.onResume(this);
        mBottomDelegate.onResume(this);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        mHeaderDelegate.onPause(this);
        mChatDelegate.onPause(this);
        mBottomDelegate.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // Delegates are torn down before super.onDestroy, while the activity is still intact.
        mHeaderDelegate.onDestroy(this);
        mChatDelegate.onDestroy(this);
        mBottomDelegate.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }
}
