/*
 * Hosts the React Native consult history page. It supplies ImChatMessageHistoryDelegate as its
 * delegate, builds the intents that open the page, and brackets lifecycle callbacks with
 * ActivityInfo tracing and PageTracker calls. ScreenshotGuard is attached both on creation and on
 * each new intent.
 */
package com.pingan.rn.page.history;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixrovo.reactnative.base.RnActivityDelegate;
import com.ixrovo.reactnative.ui.RnBaseActivity;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.instrumentation.Instrumented;

import framework.common.base.screenshot.ScreenshotGuard;
import framework.core.base.mvp.LoadingView;
import framework.common.event.page.PageTracker;

/**
 * rn 页内Activity
 */
@Instrumented
public class RNInnerIHistoryMActivity extends RnBaseActivity implements LoadingView {
    @Override
    protected RnActivityDelegate createReactActivityDelegate() {
        return new ImChatMessageHistoryDelegate(this);
    }

    /**
     * The id is passed as its decimal string, so 42 becomes "42", which findHistoryConsultId
     * parses back to 42.
     */
    public static Intent getIntent(Context mContext, long consultOrderId) {
        return getIntent(mContext, String.valueOf(consultOrderId));
    }


    /**
     * The history id goes into the params bundle under "historyConsultId", the key the delegate
     * reads. The plugin, module and component ids are fixed.
     */
    public static Intent getIntent(Context mContext, String historyConsultId) {
        Intent toChart = new Intent(mContext, RNInnerIHistoryMActivity.class);
        toChart.putExtra("intent_key_plugin_id", "RN_PADP_Medical_Pictor");
        toChart.putExtra("intent_key_module_id", "index");
        toChart.putExtra("intent_key_component_name", "Pictor");
        Bundle bundle = new Bundle();
        bundle.putString("historyConsultId", historyConsultId);
        toChart.putExtra("intent_key_params", bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from an Application
        // context rather than from an Activity.
        if (mContext instanceof Application) {
            toChart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Clears any activities above an existing instance of this page in the task.
        toChart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return toChart;
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(RNInnerIHistoryMActivity.class.getName());
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and ends after the screenshot guard is attached,
        // so the traced span covers the whole creation.
        ActivityInfo.startTraceActivity(RNInnerIHistoryMActivity.class.getName());
        super.onCreate(savedInstanceState);
        ScreenshotGuard.attach(this, true);
        ActivityInfo.endTraceActivity(RNInnerIHistoryMActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Calling setIntent first makes getIntent return the new intent, both during the base
        // handling and after it.
        setIntent(intent);
        super.onNewIntent(intent);
        ScreenshotGuard.attach(this, true);
    }

    @Override
    protected void onPause() {
        // The pause is recorded before super.onPause, while PageTracker is told only after it.
        ActivityInfo.pauseActivity(RNInnerIHistoryMActivity.class.getName());
        super.onPause();
        PageTracker.pause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // Resume tracing begins before super.onResume and ends only after PageTracker has been
        // notified.
        ActivityInfo.resumeActivity(RNInnerIHistoryMActivity.class.getName(), RNInnerIHistoryMActivity.class.getName());

        super.onResume();
        PageTracker.resume(this);
        ActivityInfo.endResumeTrace(RNInnerIHistoryMActivity.class.getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    public void dismissLoadingView() {

    }

    public void showLoadingView() {

    }

    /**
     * Returns the activity itself as the LoadingView context.
     */
    public Context getAppContext() {
        return this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(RNInnerIHistoryMActivity.class.getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(RNInnerIHistoryMActivity.class.getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(RNInnerIHistoryMActivity.class.getSimpleName());
    }
}
