/*
 * Shows download progress for a React Native plugin and, when the download ends, either opens a
 * follow-up scheme or handles the failure. start() passes the plugin id, next scheme and plugin
 * type as intent extras, which initIntent copies into fields. onResume registers a
 * RnPluginListener with MessageListener for that plugin id and registers a local broadcast
 * receiver. The listener updates the progress views and sends a "success" or "fail" local
 * broadcast, which the receiver turns into scheme routing or afterFail before finishing. Because
 * the receiver is registered in onResume and removed in onPause, this activity does not handle
 * results broadcast while it is paused.
 */
package com.pingan.rn.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrovo.component.scheme.SchemeRouter;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.eventanalysis.autoevent.activity.AutoEventActivity;
import com.ixrovo.reactnative.download.PluginDownloadListener;
import com.ixrovo.reactnative.download.MessageListener;
import com.ixrovo.reactnative.download.PluginTaskStore;
import com.pingan.doctor.R;
import com.pingan.rn.upgrade.RnUpgradeChecker;
import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import framework.common.biz.scheme.UrlSchemeHelper;
import framework.common.event.page.PageTracker;
import framework.infra.platform.helper.CrossingBridgeNotifier;
import framework.internal.logging.base.Logger;

@Instrumented
public class RnPluginProgressActivity extends AutoEventActivity implements
        View.OnClickListener {

    private static final String TAG = "RnPluginProgressActivity";
    /**
     * These start as empty strings and are overwritten by initIntent. getStringExtra returns null
     * for a missing extra, so they can become null.
     */
    private String actionScheme = "";
    private String pluginId = "";
    private String plugintType="";
    private ProgressBar progressBar;
    private TextView tv_progressdes;
    private TextView tv_sizepercent;
    private LocalBroadcastManager localBroadcastManager;
    private PluginDownloadListener listener = null;
    private static final String EXTRA_PLUGIN_ID = "plugin_id";
    private static final String EXTRA_SCHEME_KEY = "next_action_scheme";
    private static final String EXTRA_PLUGIN_TYPE = "plugin_type";
    private TextView tv_updatetips;
    private ImageView iv_close;
    /**
     * Tracks whether completeReceiver is registered, so registration and removal each happen at
     * most once per resume/pause cycle.
     */
    private boolean alreadyRegister = false;

    /**
     * Holds the last reported downloaded size, used to log only when the size grows. mTotalSize
     * holds the last reported total.
     */
    private int mCurrentSize;
    private int mTotalSize;

    private static final String LOCAL_BROADCAST_DOWNLOAD_RN_PLUGIN_STATUS = "downloadReactNativePluginStatus";

    /**
     * Returns without doing anything for a null context or an empty plugin id.
     */
    public static void start(Context ctx, final String pluginId,
                             final String actionScheme, final String pluginType) {

        if (ctx == null || TextUtils.isEmpty(pluginId)) {
            return;
        }
        try {
            Intent intent = new Intent(ctx, RnPluginProgressActivity.class);
            intent.putExtra(EXTRA_PLUGIN_ID, pluginId);
            intent.putExtra(EXTRA_SCHEME_KEY, actionScheme);
            intent.putExtra(EXTRA_PLUGIN_TYPE, pluginType);
            if (ctx instanceof Activity) {
                ((Activity) ctx).startActivity(intent);
            } else {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        } catch (Exception e) {
            // A failed launch is only printed; nothing is reported to the caller.
            e.printStackTrace();
            return;
        }
    }

    /**
     * Handles the status broadcasts that RnPluginListener sends through localBroadcastManager.
     */
    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Logger.log(TAG, "broadcast is null");
                return;
            }

            if (intent.getAction().equals(LOCAL_BROADCAST_DOWNLOAD_RN_PLUGIN_STATUS)) {
                String result = intent.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    if (result.equals("success")) {
                        CrossingBridgeNotifier.log(TAG + " success operateScheme: " + actionScheme);
                        // Builds the final scheme from actionScheme with this activity as context
                        // and routes it, then finishes so the progress screen leaves the back
                        // stack.
                        SchemeRouter.getInstance().operateScheme(UrlSchemeHelper.INSTANCE.buildScheme(RnPluginProgressActivity.this, actionScheme));
                        RnPluginProgressActivity.this.finish();
                    } else if (result.equals("fail")) {
                        int reason = intent.getIntExtra("reason", -1);
                        // -1 means the "reason" extra was missing; in that case afterFail is
                        // skipped and the screen just finishes.
                        if (reason != -1) {
                            afterFail(reason);
                        }
                        RnPluginProgressActivity.this.finish();
                    }
                }
            }
        }
    };

    /**
     * Reason 1000 opens UpdateTipActivity and closes this screen. Any other reason is only logged.
     */
    private void afterFail(int reason) {
        if (reason != 1000) {
            CrossingBridgeNotifier.log(TAG+" afterFail:"+reason);
        } else {
            startActivity(new Intent(this, UpdateTipActivity.class));
            finish();
        }
    }

    /**
     * An inner class, so its callbacks update this activity's size fields and views directly.
     */
    public class RnPluginListener implements PluginDownloadListener {

        @Override
        public void onDownloading(String pluginId, int currentSize,
                                  int totalSize, float percent) {
            // Logs only when the downloaded size has grown since the last callback, so repeated
            // reports of the same size stay quiet.
            if (currentSize > mCurrentSize) {
                CrossingBridgeNotifier.log(TAG+" RnPluginListener onDownloading pluginId:" + pluginId + ",currentSize:" + currentSize);
            }
            mCurrentSize = currentSize;
            mTotalSize = totalSize;
            setProcess(totalSize, percent);
        }

        @Override
        public void onFail(String pluginId, int leftNumber, int errType) {
            CrossingBridgeNotifier.log(TAG+" RnPluginListener onFail pluginId:" + pluginId + ",leftNumber:" + leftNumber + " ,errType:" + errType);
            Intent intent = new Intent(LOCAL_BROADCAST_DOWNLOAD_RN_PLUGIN_STATUS);
            intent.putExtra("result", "fail");
            intent.putExtra("reason", errType);
            if (localBroadcastManager != null) {
                localBroadcastManager.sendBroadcast(intent);
            }

            EventTracker tracker = EventTracker.create();
            tracker.setEventId("social_doctor.doctor_im_native.load_rn_plugin_failed.1");
            tracker.addParam("EventName", "im_load_db_msg_start");
            tracker.addParam("plugin", pluginId);
            tracker.addParam("errType", errType);
            tracker.send();
        }

        @Override
        public void onSuccess(String pluginId, int leftNumber) {
            CrossingBridgeNotifier.log(TAG+" RnPluginListener onSuccess pluginId:" + pluginId + ",leftNumber:" + leftNumber);
            // Sets the bar to 100 no matter what the last reported percent was.
            progressBar.setProgress(100);
            tv_progressdes.setText(String.format("%d%%", 100));
            Intent intent = new Intent(LOCAL_BROADCAST_DOWNLOAD_RN_PLUGIN_STATUS);
            intent.putExtra("result", "success");
            if (localBroadcastManager != null) {
                localBroadcastManager.sendBroadcast(intent);
            }
            EventTracker tracker = EventTracker.create();
            tracker.setEventId("social_doctor.doctor_im_native.load_rn_plugin_success.1");
            tracker.addParam("EventName", "im_load_db_msg_start");
            tracker.addParam("plugin", pluginId);
            tracker.addParam("leftNumber", leftNumber);
            tracker.send();
        }
    }

    /**
     * Creates the listener lazily. initData already creates one in onCreate, so this normally
     * returns that instance.
     */
    private PluginDownloadListener getListener() {
        if (listener == null) {
            listener = new RnPluginListener();
        }
        return listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket the whole of onCreate, including the layout inflation and the
        // three init steps.
        ActivityInfo.startTraceActivity(RnPluginProgressActivity.class.getName());
        super.onCreate(savedInstanceState);
        CrossingBridgeNotifier.log(TAG+" onCreate");
        setContentView(R.layout.layout_plugin_update);
        // Views are bound first so the listener created in initData has views to update. The
        // extras are read last, before onResume uses pluginId.
        initView();
        initData();
        initIntent();
        ActivityInfo.endTraceActivity(RnPluginProgressActivity.class.getName());
    }

    @Override
    public boolean isAutoEventEnable() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CrossingBridgeNotifier.log(TAG+" onNewIntent");
        // setIntent replaces the stored intent so initIntent reads the new extras. The following
        // onResume then registers the listener under the new plugin id.
        setIntent(intent);
        initIntent();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(RnPluginProgressActivity.class.getName(), RnPluginProgressActivity.class.getName());
        super.onResume();
        PageTracker.onPageResume(this);
        // If the plugin task store has no local data yet, this asks RnUpgradeChecker to fetch the
        // settings.
        if (!PluginTaskStore.getInstance().isLocalDataInit()) {
            CrossingBridgeNotifier.log(TAG+" onResume: RN local data not init");
            RnUpgradeChecker.INSTANCE.downloadSetting(this);
        }
        // Registration repeats on every resume, while removal happens only in onDestroy.
        MessageListener.getInstance().registerListener(RnPluginProgressActivity.this
                        .getApplicationContext(), pluginId,
                getListener());
        registerDownloadBroadcast(this);
        ActivityInfo.endResumeTrace(RnPluginProgressActivity.class.getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(RnPluginProgressActivity.class.getName());
        super.onPause();
        PageTracker.onPagePause(this);
        unRegisterDownloadBroadcast(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CrossingBridgeNotifier.log(TAG+" onDestroy");
        if (localBroadcastManager != null) {
            localBroadcastManager = null;
        }
        if (listener != null) {
            // Unregistering takes no plugin id, and it runs only while a listener exists.
            MessageListener.getInstance().unregisterListener();
            listener = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(RnPluginProgressActivity.class.getName());
    }

    private void initView() {
        tv_progressdes = (TextView) findViewById(R.id.tv_progressdes);
        tv_sizepercent = (TextView) findViewById(R.id.tv_sizepercent);
        tv_updatetips = (TextView) findViewById(R.id.tv_updatetips);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
    }

    private void initData() {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        if (listener == null) {
            listener = new RnPluginListener();
        }
    }

    private void initIntent() {
        if (getIntent() != null) {
            actionScheme = getIntent().getStringExtra(EXTRA_SCHEME_KEY);
            pluginId = getIntent().getStringExtra(EXTRA_PLUGIN_ID);
            plugintType = getIntent().getStringExtra(EXTRA_PLUGIN_TYPE);
        }
    }

    /**
     * percent is a fraction from 0 to 1, because it is multiplied by 100 for the bar. Totals below
     * 1024*1024 are shown in whole KB and larger ones in MB with one decimal. For example, total
     * 512000 at percent 0.5 gives "250KB/500KB" and 50%, and total 3145728 at 0.25 gives
     * "0.8M/3.0M".
     */
    private void setProcess(long totalSize, float percent) {
        // A zero or negative total leaves the progress views unchanged.
        if (totalSize <= 0) {
            return;
        }
        String pro = "";
        if ((float) totalSize < (1024 * 1024 * 1.0f)) {
            pro = String.format("%dKB", (int) (totalSize * percent / 1024.0f));
            pro += String.format("/%dKB", (int) (totalSize * 1.0f / 1024));
        } else {
            pro = String.format("%.1fM",
                    (double) (totalSize * percent / 1024 / 1024));
            pro += String.format("/%.1fM", (double) (totalSize * 1.0f / 1024
                    / 1024));
        }

        progressBar.setProgress((int) (percent * 100));
        tv_progressdes.setText(String.format("%d%%", (int) (percent * 100)));
        tv_sizepercent.setText(pro);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Only the close icon is handled; it ends the screen without waiting for the download.
        if (v.getId() == iv_close.getId()) {
            CrossingBridgeNotifier.log(TAG+" onClick close pluginId:" + pluginId);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * localBroadcastManager must already be set by initData. The ctx argument is not used.
     */
    private void registerDownloadBroadcast(Context ctx) {
        if (!alreadyRegister) {
            localBroadcastManager.registerReceiver(completeReceiver,
                    new IntentFilter(LOCAL_BROADCAST_DOWNLOAD_RN_PLUGIN_STATUS));
            alreadyRegister = true;
        }
    }

    private void unRegisterDownloadBroadcast(Context ctx) {
        try {
            if (alreadyRegister) {
                // The try block keeps a failing unregister from crashing onPause, and the flag is
                // reset only when unregistering succeeds.
                localBroadcastManager.unregisterReceiver(completeReceiver);
                alreadyRegister = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reports the restart of this activity to the app-start tracing helper.
        AppStaticUtils.onAppRestart(RnPluginProgressActivity.class.getName());
    }

    @Override
    public void onStart() {
        // The tracing calls bracket super.onStart().
        ActivityInfo.onStartTrace(RnPluginProgressActivity.class.getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(RnPluginProgressActivity.class.getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
