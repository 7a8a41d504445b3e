/*
 * Hosts the IM consult screen as a React Native activity whose delegate is MPingAnReactDelegate,
 * and its launch intents fix the plugin, module and component extras. Lifecycle methods wrap the
 * base calls with trace markers and send tracker events keyed by the patient id from the saved
 * params. They also clear that patient's unread counter and set the consulting-page flag on
 * ConsultImClient. onCreate and onNewIntent ask RNConsultPageManager to finish listed pages other
 * than this one, and onCreate stores the patient id as the current chat.
 */
package com.pingan.rn.page;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ixrovo.component.memory.watcher.MemoryWatcher;
import com.ixrovo.component.report.EventReport;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.acklog.AckLogManger;
import com.ixrovo.reactnative.base.RnActivityDelegate;
import com.ixrovo.reactnative.ui.RnBaseActivity;
import com.pingan.doctor.main.PriDocApplication;
import com.pingan.rn.msg.IMMessageManager;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

import framework.internal.logging.base.Logger;
import framework.core.base.mvp.LoadingView;
import framework.common.event.page.PageTracker;
import framework.common.base.screenshot.ScreenshotGuard;

@Instrumented
public class RNInnerIMActivity extends RnBaseActivity implements LoadingView {
    /**
     * Converts the numeric id to decimal text and delegates to the String overload, which stores
     * it under "userId".
     */
    public static Intent getIntent(Context context, long patientId) {
        return getIntent(context, String.valueOf(patientId));
    }

    /**
     * Passes the caller's bundle as params without change; a null bundle leaves the params extra
     * unset, which initInfoDatas treats as an empty Bundle.
     */
    public static Intent getIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, com.pingan.rn.page.RNInnerIMActivity.class);
        intent.putExtra("intent_key_plugin_id", "RN_PADP_Medical_Pictor");
        intent.putExtra("intent_key_module_id", "index");
        intent.putExtra("intent_key_component_name", "Pictor");
        if(bundle != null) {
            intent.putExtra("intent_key_params", bundle);
        }

        // One flag is added only when the caller's context is the Application rather than an
        // activity; the second flag is always added.
        if(context instanceof Application) {
            intent.addFlags(268435456);
        }
        intent.addFlags(67108864);
        return intent;
    }

    public static Intent getIntent(Context context, String patientId) {
        Intent intent = new Intent(context, com.pingan.rn.page.RNInnerIMActivity.class);
        intent.putExtra("intent_key_plugin_id", "RN_PADP_Medical_Pictor");
        intent.putExtra("intent_key_module_id", "index");
        intent.putExtra("intent_key_component_name", "Pictor");
        Bundle bundle = new Bundle();
        bundle.putString("userId", patientId);
        intent.putExtra("intent_key_params", bundle);

        if(context instanceof Application) {
            intent.addFlags(268435456);
        }
        intent.addFlags(67108864);
        return intent;
    }

    @Override
    protected RnActivityDelegate createReactActivityDelegate() {
        return new MPingAnReactDelegate(this);
    }

    public Context getAppContext() {
        return this;
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(RNInnerIMActivity.class.getName());
        super.finish();
        setIsRNConsultingPage(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setIsRNConsultingPage(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts and the consulting flag is set before super.onCreate. The steps that read
        // the patient id from mActivitySavedInfo come after the base call.
        ActivityInfo.startTraceActivity(RNInnerIMActivity.class.getName());
        setIsRNConsultingPage(true);
        super.onCreate(savedInstanceState);
        IMMessageManager.clearUnreadMsgCounter(this, this.patientId());
        RNConsultPageManager.get().clearAllConsultRNPageWithIM();
        // Stores the parsed id so getCurrentChatId can return it later.
        PatientIdFinder.setPatientId(PriDocApplication.getContext(), getLongPatientId());

        EventTracker tracker = EventTracker.create();
        tracker.eventId("social_doctor.doctor_im_native_page.create_page.1");
        tracker.put("doctorId", patientId());
        tracker.send();

        ActivityInfo.endTraceActivity(RNInnerIMActivity.class.getName());
    }

    /**
     * 获取Long类型的patientID
     */
    private Long getLongPatientId() {
        // A missing or non-numeric userId parses to 0, and a negative id is also mapped to 0.
        Bundle bundle = mActivitySavedInfo.getParams();
        long patientId = PatientIdFinder.findPatientIdLong(bundle);
        return patientId < 0 ? 0 : patientId;
    }

    @Override
    protected void onDestroy() {
        // Exceptions from the base onDestroy are swallowed so the ack log, unread reset and
        // destroy event still run.
        try {
            super.onDestroy();
        } catch (Exception ex) {

        }

        //ack
        AckLogManger.sInstance.logAck();

        IMMessageManager.clearUnreadMsgCounter(this, this.patientId());

        EventTracker tracker = EventTracker.create();
        tracker.eventId("social_doctor.doctor_im_native_page.destroy_page.1");
        tracker.put("doctorId", patientId());
        tracker.send();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MemoryWatcher.trimMemory(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        IMMessageManager.clearUnreadMsgCounter(this, this.patientId());
        // Calling setIntent before the base call means getIntent returns the new intent from here
        // on.
        this.setIntent(intent);
        Logger.d("RNInnerIMActivity", "RNInnerIMActivity.onNewIntent--->");
        super.onNewIntent(intent);
        RNConsultPageManager.get().clearAllConsultRNPageWithIM();

        EventTracker tracker = EventTracker.create();
        tracker.eventId("social_doctor.doctor_im_native_page.on_new_intent_page.1");
        tracker.put("doctorId", patientId());
        tracker.send();
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(RNInnerIMActivity.class.getName());
        // A Throwable from the base onPause is printed and reported as an event with its stack
        // trace, and the page tracker and unread reset still run.
        try {
            super.onPause();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            EventReport report = EventReport.create("RNInnerIMActivity");
            report.put("stack", Log.getStackTraceString(throwable));
            report.send();
        }
        PageTracker.onPause(this);
        IMMessageManager.clearUnreadMsgCounter(this, this.patientId());
    }

    @Override
    //授权返回
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(RNInnerIMActivity.class.getName(), RNInnerIMActivity.class.getName());
        super.onResume();
        PageTracker.onResume(this);
        // Each resume sets the consulting flag again, fixes the orientation and attaches the
        // screenshot guard.
        setIsRNConsultingPage(true);
        setRequestedOrientation(1);
        ScreenshotGuard.attach(this, true);

        EventTracker tracker = EventTracker.create();
        tracker.eventId("social_doctor.doctor_im_native_page.resume_page.1");
        tracker.put("doctorId", patientId());
        tracker.send();

        MemoryWatcher.resume(this);


        ActivityInfo.endResumeTrace(RNInnerIMActivity.class.getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();

        EventTracker tracker = EventTracker.create();
        tracker.eventId("social_doctor.doctor_im_native_page.stop_page.1");
        tracker.put("doctorId", patientId());
        tracker.send();
    }

    private void setIsRNConsultingPage(boolean isResume) {
        // The flag is held in ConsultImClient's shared consulting-state config, where code outside
        // this activity can read it.
        ConsultImClient client = ConsultImClient.get();
        client.getConsultingStateConfig().setIsRNConsultingPage(isResume);
    }

    private String patientId() {
        // Returns "0" when userId is missing, because the Long lookup defaults to 0; the
        // empty-string fallback applies only if findPatientIdStr returned null.
        String patientId = PatientIdFinder.findPatientIdStr(mActivitySavedInfo.getParams());
        Logger.d("RNInnerIMActivity", "RNInnerIMActivity.findPatientIdStr--===-patientId:" + patientId);
        return patientId == null ? "" : patientId;
    }

    public void dismissLoadingView() {

    }

    public void showLoadingView() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(RNInnerIMActivity.class.getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(RNInnerIMActivity.class.getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(RNInnerIMActivity.class.getSimpleName());
    }

}
