/*
 * Shows download progress for one plugin and opens the plugin once its download succeeds. onCreate
 * reads the target plugin, activity name and params from the intent. onResume starts
 * PluginDownloader with a ProgressDownloadListener and registers a local receiver, which onPause
 * unregisters. Progress callbacks update the bar and size text directly. Success and fail become
 * local broadcasts on a single action, and the receiver answers them by opening the plugin through
 * PluginRouter or reporting the failure, then finishing.
 */
package com.ixrovo.plugin.ui;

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

import com.ixreza.agent.android.harvest.ActivityInfo;
import com.ixreza.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import lib.base.plugin.PluginLogger;
import lib.base.plugin.PluginRouter;
import lib.base.plugin.stats.StatisticsUtil;
import lib.base.res.R;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class ProgressActivity extends Activity implements View.OnClickListener {

    // 进度文字
    private TextView progressText;
    // 字节数
    private TextView sizeText;
    // 更新内容
    private TextView updateTipsText;
    // 进度
    private ProgressBar progressBar;
    // 关闭按钮
    private ImageView closeButton;

    private LocalBroadcastManager localBroadcastManager;

    // 插件下载监听
    private PluginDownloadListener downloadListener;

    // 新页面名称参数
    private String activityName = "";

    // 插件Id 单插件下载
    private String pluginId = "";

    // 搜集的参数
    private Map<String, String> params = null;

    private Map<String, Object> objectParams = null;

    /**
     * Chooses which of params and objectParams was filled from intent_params, and which
     * PluginRouter call opens the plugin.
     */
    private boolean useObjectParams = false;

    /**
     * Guards registration and unregistration so that pause and resume cycles never register or
     * unregister the receiver twice.
     */
    private boolean isReceiverRegistered;


    /**
     * Acts only on the apk-downloadPluginstatus action with a result of success or fail; an empty
     * or other result is ignored. Both outcomes finish this screen, success only after opening the
     * plugin as a new task with the parsed activity name and params.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                PluginLogger.log("broadcast is null");
                return;
            }
            if (intent.getAction().equals("apk-downloadPluginstatus")) {
                String status = intent.getStringExtra("result");
                if (TextUtils.isEmpty(status)) {
                    return;
                }
                if (status.equals("success")) {
                    PluginLogger.log("prepare to open plugin");

                    if (!useObjectParams) {
                        PluginRouter.openPlugin(getApplicationContext(),
                                pluginId, activityName, params, 0, Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        PluginRouter.openPluginWithObjects(getApplicationContext(),
                                pluginId, activityName, objectParams, 0, Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    finish();

                } else if (status.equals("fail")) {
                    String reason = intent.getStringExtra("reason");
                    Map<String, Object> params = new HashMap<>();
                    params.put("onFail", reason);
                    StatisticsUtil.onEvent(context, "Pajk_1_Develop_Plugin_ProgressActivity", params);

                    PluginLogger.log("configue is Wrong" + "--" + reason);
                    finish();
                }

            }
        }
    };

    /**
     * Must run before onResume, which passes downloadListener to PluginDownloader and registers
     * the receiver through localBroadcastManager.
     */
    private void initListeners() {

        if (downloadListener == null) {
            downloadListener = new ProgressDownloadListener();
        }

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
    }

    /**
     * Reads everything from getIntent(), so onNewIntent has to call setIntent first. intent_params
     * is cast to a String map or an Object map according to the intent_params_object flag; a
     * missing extra leaves that map null.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            @SuppressWarnings("unused")
            String scheme = intent.getStringExtra("next_action_scheme");
            activityName = intent.getStringExtra("activityName");
            pluginId = intent.getStringExtra("plugin_id");
            @SuppressWarnings("unused")
            String pluginType = intent.getStringExtra("plugin_type");

            useObjectParams = intent.getBooleanExtra("intent_params_object", false);
            if (!useObjectParams) {
                params = (HashMap<String, String>) getIntent().getSerializableExtra("intent_params");
            } else {
                objectParams = (HashMap<String, Object>) getIntent().getSerializableExtra("intent_params");
            }
        }
    }

    /**
     * The views must exist before any progress callback, since updateProgress writes to them
     * directly.
     */
    private void initViews() {
        progressText = (TextView) findViewById(R.id.tv_progressdes);
        sizeText = (TextView) findViewById(R.id.tv_sizepercent);
        updateTipsText = (TextView) findViewById(R.id.tv_updatetips);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    private void registerDownloadReceiver(Context context) {
        if (!isReceiverRegistered) {
            PluginLogger.log("registerDownloadBroadcast");
            localBroadcastManager.registerReceiver(downloadReceiver, new IntentFilter("apk-downloadPluginstatus"));
            isReceiverRegistered = true;
        }
    }

    /**
     * Nothing changes while the total is unknown, meaning 0 or less. Totals of at least 1 MiB show
     * in M and smaller ones in KB, each with one decimal. For example, 1572864 of 3145728 bytes at
     * progress 0.5 shows 50% and 1.5M/3.0M, while 256000 of 512000 bytes shows 250.0KB/500.0KB.
     * The bar and percent come from progress; the byte counts feed only the size text.
     */
    private void updateProgress(long currentBytes, long totalBytes, float progress) {

        if (totalBytes <= 0) {
            return;
        }


        float totalSize;
        float currentSize;
        String sizeUnit = "M";

        if (totalBytes >= (1024 * 1024)) {
            totalSize = (float) totalBytes / 1024f / 1024f;
            currentSize = (float) currentBytes / 1024f / 1024f;
            sizeUnit = "M";
        } else {
            totalSize = (float) totalBytes / 1024f;
            currentSize = (float) currentBytes / 1024f;
            sizeUnit = "KB";
        }

        int percent = (int) (progress * 100);
        progressBar.setProgress(percent);
        progressText.setText(String.format("%d", percent) + "%");

        String curSize = String.format("%.1f", currentSize) + sizeUnit;
        String totalContent = String.format("/%.1f", totalSize) + sizeUnit;
        String downloadSize = curSize + totalContent;

        sizeText.setText(downloadSize);

    }

    /**
     * Exceptions from unregistering are logged and swallowed, so onPause always completes.
     */
    private void unregisterDownloadReceiver(Context context) {
        try {
            if (isReceiverRegistered) {
                PluginLogger.log("unRegisterDownloadBroadcast");
                localBroadcastManager.unregisterReceiver(downloadReceiver);
                isReceiverRegistered = false;
            }
        } catch (Exception ex) {
            PluginLogger.log("unRegisterDownloadBroadcast error, " + ex.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        PluginLogger.log("onBackPressed");
    }

    @Override
    public void onClick(View v) {

        CrashTrail.getInstance().onClickEventEnter(v,this);
        // Only the close button is handled, and it finishes the screen without waiting for the
        // download.
        if (v.getId() == closeButton.getId()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(ProgressActivity.class.getName());
        super.onCreate(savedInstanceState);
        PluginLogger.log("onCreate");
        setContentView(R.layout.layout_plugin_update);
        initViews();
        initListeners();
        parseIntent();


        ActivityInfo.endTraceActivity(ProgressActivity.class.getName());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginLogger.log("onDestroy");

        // PluginDownloader is released only if this screen created a listener. Nulling the
        // broadcast manager makes any later listener callback skip its broadcast.
        if (localBroadcastManager != null) {
            localBroadcastManager = null;
        }
        if (downloadListener != null) {
            PluginDownloader.getInstance().release();
            downloadListener = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluginLogger.log("onNewIntent");
        // setIntent comes first because parseIntent reads getIntent(); the new plugin id is used
        // when the following onResume restarts the download.
        setIntent(intent);
        parseIntent();
    }


    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(ProgressActivity.class.getName());
        super.onPause();
        PluginLogger.log("onPause");
        // Once unregistered, result broadcasts sent while the screen is paused are not received.
        unregisterDownloadReceiver(this);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(ProgressActivity.class.getName(), ProgressActivity.class.getName());
        super.onResume();
        PluginLogger.log("onResume");
        // Each resume restarts PluginDownloader for the current pluginId and registers the
        // receiver again, pairing with the unregister in onPause.
        PluginLogger.log("current PluginId : " + pluginId);

        // 调用下载逻辑
        PluginDownloader.getInstance().startDownload(getApplicationContext(),
                pluginId, downloadListener);

        // 注册下载进度广播
        registerDownloadReceiver(this);
        ActivityInfo.endResumeTrace(ProgressActivity.class.getName());
    }


    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(ProgressActivity.class.getName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStaticUtils.onAppRestart(ProgressActivity.class.getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(ProgressActivity.class.getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(ProgressActivity.class.getSimpleName());
    }


    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    // 插件下载监听
    public class ProgressDownloadListener implements PluginDownloadListener {

        @Override
        public void onFail(String msg) {

            // Empty messages are dropped. The reason travels in the broadcast's reason extra and
            // ends up in a statistics event before the screen finishes.
            if (TextUtils.isEmpty(msg)) {
                return;
            }

            PluginLogger.log("onFail -- pluginId :" + pluginId + "  reason: " + msg);
            Intent intent = new Intent("apk-downloadPluginstatus");
            intent.putExtra("result", "fail");
            intent.putExtra("reason", msg);
            if (localBroadcastManager != null) {
                localBroadcastManager.sendBroadcast(intent);
            }
        }

        @Override
        public void onDownloading(String pluginId, int currentBytes, int totalBytes, float progress) {
            PluginLogger.log("onDownloading -- pluginId: " + pluginId + "  currentBytes: " + currentBytes + "  totalBytes: " + totalBytes);
            updateProgress(currentBytes, totalBytes, progress);

        }

        @Override
        public void onSuccess(String pluginId) {

            // A success for any plugin other than this screen's pluginId is ignored, so only the
            // awaited plugin gets opened.
            if (TextUtils.isEmpty(pluginId) || !ProgressActivity.this.pluginId.equals(pluginId)) {
                return;
            }

            PluginLogger.log("onSuccess -- pluginId :" + ProgressActivity.this.pluginId);
            Intent intent = new Intent("apk-downloadPluginstatus");
            intent.putExtra("result", "success");
            if (localBroadcastManager != null) {
                localBroadcastManager.sendBroadcast(intent);
            }
        }

    }

}
