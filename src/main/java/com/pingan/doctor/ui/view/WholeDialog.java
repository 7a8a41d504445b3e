/*
 * Shows an activity laid out as a prompt asking whether to keep or end the consultation after a
 * call is hung up. openWholeDialog packs isOneSelf and consultId into the intent; onCreate reads
 * them back, finds the views, then fills the texts, whose content wording depends on isOneSelf.
 * Either button sends a stopMedia request with a choice code (1 for continue, 2 for end), records
 * a tracking event whose code depends on isOneSelf, and finishes; ending also opens a conclusion
 * route built from consultId. The lifecycle overrides wrap their super calls with ActivityInfo
 * trace calls.
 */
package com.pingan.doctor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.component.scheme.SchemeRouter;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.component.rx.RxSchedulers;
import com.pingan.doctor.R;
import com.pingan.doctor.zenrimex.api.JpApiServiceImpl;
import com.pingan.doctor.zenrimex.api.model.BaseResult;
import com.pingan.doctor.zenrimex.api.model.StopMediaParamReq;
import com.pingan.doctor.zenrimex.ext.JpLog;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

import io.reactivex.functions.Consumer;
import framework.common.biz.scheme.UrlSchemeHelper;

/**
 * 全局弹窗
 */
@Instrumented
public class WholeDialog  extends BaseActivity{


    /**
     * Intent extra keys: openWholeDialog writes and getExtendData reads through these same fields,
     * so both sides stay in step.
     */
    public  static String CONSULT_ORDER_ID = "consultId";
    public  static String IS_ONESELF = "isOneself";

    private boolean isUnexpectedLeave;
    public TextView tv_title;
    public TextView tv_content;
    public TextView mButtonLeft;
    public TextView mButtonRight;
    public RelativeLayout mBlWhole;
    /**
     * Boxed, but getExtendData assigns it from getLongExtra with a default of 0, so it is non-null
     * after onCreate.
     */
    private Long consultId;
    private boolean isOneSelf;
    private JpApiServiceImpl jpApiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_dialog);
        // Order matters: getExtendData must run before initData, whose content text depends on
        // isOneSelf, and initView must run before initData, which writes into the views it finds.
        getExtendData();
        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts are reported to AppStaticUtils after the superclass has handled them.
        AppStaticUtils.onAppRestart(getClass().getName());
    }

    public static void openWholeDialog(boolean isOneSelf, Long consultId) {
        Context context = BSBaseApplication.getAppContext();
        Intent intent = new Intent(context, WholeDialog.class);
        intent.putExtra(IS_ONESELF, isOneSelf);
        // A null consultId is sent as 0, and getExtendData also falls back to 0, so a null id and
        // a missing extra read back the same.
        intent.putExtra(CONSULT_ORDER_ID, consultId == null ? 0L : consultId.longValue());
        // The start comes from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for startActivity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void getExtendData() {
        isOneSelf = getIntent().getBooleanExtra(IS_ONESELF, false);
        consultId = getIntent().getLongExtra(CONSULT_ORDER_ID, 0L);
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    public void initView() {
        mBlWhole = (RelativeLayout) findViewById(R.id.bl_whole);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        mButtonLeft = (TextView) findViewById(R.id.button_left);
        mButtonRight = (TextView) findViewById(R.id.button_right);
        mButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLeft();
            }
        });
        mButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRight();
            }
        });
    }

    private void initData() {
        // Both click handlers use this service, so it has to exist before either button can be
        // tapped; onCreate creates it before the activity is shown.
        jpApiService = new JpApiServiceImpl(this);
        tv_title.setText("提示");
        // isOneSelf 为 true 表示医生自己挂断
        tv_content.setText(isOneSelf ? "您已挂断通话，是否结束本次问诊？" : "患者已挂断通话，是否结束本次问诊？");
        mButtonLeft.setText("继续问诊");
        mButtonRight.setText("结束问诊");
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * 调用 stopMedia 接口，并上报继续问诊埋点
     */
    @SuppressLint("CheckResult")
    private void onClickLeft(){
        // Choice code 1 marks continue. The request is fire-and-forget: finish runs right away
        // without waiting for it, both callbacks only log, and the subscription is not kept, which
        // is why the CheckResult lint is suppressed.
        jpApiService.stopMedia(new StopMediaParamReq(consultId,1))
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Exception {
                        JpLog.INSTANCE.apmLog("wholeDialog","right-stopMedia调用");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        JpLog.INSTANCE.apmLog("wholeDialog","right-stopMedia调用");
                    }
                });
        // isOneSelf false sends the patient-side event code and true the doctor-side one;
        // consultId goes along as a parameter either way.
        if(!isOneSelf){
            //患方
            EventTracker eventTracker = EventTracker.getInstance();
            eventTracker.putParam("consultId",consultId);
            eventTracker.setEventCode("inquiry.audio_video_consult_stop_alert.patient_over_continue.1");
            eventTracker.send();
        }else{
            //医方
            EventTracker eventTracker = EventTracker.getInstance();
            eventTracker.putParam("consultId",consultId);
            eventTracker.setEventCode("inquiry.audio_video_consult_stop_alert.doctor_over_continue.1");
            eventTracker.send();

        }
        this.finish();
    }

    /**
     * 调用 stopMedia 接口，打开问诊结论页，并上报结束问诊埋点
     */
    @SuppressLint("CheckResult")
    private void onClickRight(){
           // Second argument 2 marks the end choice; the error callback only logs, so a failure is
           // recorded but not surfaced.
           jpApiService.stopMedia(new StopMediaParamReq(consultId,2))
                    .compose(RxSchedulers.<BaseResult>applySchedulers())
                    .subscribe(new Consumer<BaseResult>() {
                        @Override
                        public void accept(BaseResult baseResult) throws Exception {
                            JpLog.INSTANCE.apmLog("wholeDialog","right-stopMedia调用");

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            JpLog.INSTANCE.apmLog("wholeDialog","right-stopMedia error: " + throwable);
                        }
                    });
        // consultId is concatenated into the route's JSON text as a bare number, so a dialog
        // opened with a null id sends 0 here.
        SchemeRouter.getInstance().open(
                UrlSchemeHelper.create(BSBaseApplication.getAppContext(),
                        "pajk://flutter/open?content={\"name\":\"conclusion_page\", \"params\": {\"consultOrderId\":"
                                + consultId + "}}"));

        if(!isOneSelf){
            //患方
            EventTracker eventTracker = EventTracker.getInstance();
            eventTracker.putParam("consultId",consultId);
            eventTracker.setEventCode("inquiry.audio_video_consult_stop_alert.patient_over_end.1");
            eventTracker.send();
        }else{
            //医方
            EventTracker eventTracker = EventTracker.getInstance();
            eventTracker.putParam("consultId",consultId);
            eventTracker.setEventCode("inquiry.audio_video_consult_stop_alert.doctor_over_end.1");
            eventTracker.send();

        }
        // Runs right after the route is opened and the event sent, without waiting for stopMedia
        // to answer.
        finish();
    }



}
