/*
 * Android service, both bound and started, that fetches plugin update info, queues plugin
 * downloads, polls the download manager for one plugin's progress and passes results to download
 * listeners. The first start of a session sets isRunning, records the requested plugin id or id
 * list and runs requestThread. Later starts in the same session only trigger a progress query.
 * Polling runs through the CallbackHandler: message 8192 reads the download row and reschedules
 * itself, and message 12288 carries a finished plugin's result from CompletionListener.
 * Update-request errors, a missing download manager and the last finished task each end in
 * shutdown, which clears isRunning and stops the service.
 */
package com.ixrovo.ondemand;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixrovo.androidtools.CallbackHandler;
import com.ixrovo.download.PajkDownloadManager;
import com.ixrovo.plugin.ui.PluginCompleteCallback;
import com.ixrovo.plugin.ui.PluginDownloadListener;

import lib.base.plugin.update.PluginTaskManager;
import lib.base.plugin.update.PluginUpdater;
import lib.base.plugin.update.download.PluginDownloadHelper;
import video.sdk.core.service.EventReporter;
import com.ixrovo.im.core.xmpp.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import com.pingan.doctor.R;

public class DemandResService extends Service implements CallbackHandler.Callback {

    /**
     * onBind returns this single LocalBinder, which declares no members of its own.
     */
    public LocalBinder binder = new LocalBinder();
    private CallbackHandler handler;
    /**
     * Created in onCreate. It is true from the first handled start until shutdown and decides
     * whether a start intent begins a session or only queries progress.
     */
    private AtomicBoolean isRunning;
    /**
     * The plugin whose progress is polled and whose result is passed to listeners. It may be empty
     * when only an id list was given.
     */
    private String pluginId;
    /**
     * Looked up again from PluginDownloadHelper on every 8192 poll rather than cached.
     */
    private long downloadId;
    /**
     * Replaced by the intent's "pluginIdArray" extra at the start of each session, so it can
     * become null. When it is non-empty, it takes priority over pluginId when tasks are queued.
     */
    private ArrayList<String> pluginIds = new ArrayList<String>();
    private List<PluginDownloadListener> listeners = new ArrayList<PluginDownloadListener>();
    /**
     * Completion sink registered with PluginTaskManager. It is created lazily at session start and
     * cleared in onDestroy, so a recreated service registers a new one.
     */
    private CompletionListener callback = null;
    /** Asks for the plugin list and queues the downloads; run by the first start intent of each session. */
    private Thread requestThread;

    public class LocalBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DemandLog.log("create PluginManager Service");
        // isRunning starts false, so the first start intent begins a session.
        isRunning = new AtomicBoolean(false);
        handler = new CallbackHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DemandLog.log("onStartCommand");
        // A null intent is reported and then ignored. START_NOT_STICKY asks the system not to
        // recreate the service on its own after it is killed.
        if (intent == null) {
            reportNullIntent();
            return START_NOT_STICKY;
        }

        if (isRunning.get()) {
            // During a session a new intent can only fill in a pluginId that is still empty; an id
            // already being tracked is never replaced.
            if (!TextUtils.isEmpty(intent.getStringExtra("pluginId")) && TextUtils.isEmpty(pluginId)) {
                pluginId = intent.getStringExtra("pluginId");
            }
            if (!TextUtils.isEmpty(pluginId)) {
                DemandLog.log("PluginManagerService is Running, query pluginId:" + pluginId + " progress status");
                handler.sendEmptyMessage(8192);
            } else {
                DemandLog.log("PluginManagerService is Running, pluginId is null");
            }
        } else {
            // Both extras are read fresh for a new session, so a missing extra clears the value
            // left from an earlier session.
            pluginId = intent.getStringExtra("pluginId");
            pluginIds = intent.getStringArrayListExtra("pluginIdArray");
            // Set before the thread starts, so a start intent that arrives in the meantime takes
            // the running branch instead of starting a second request.
            isRunning.set(true);
            if (callback == null) {
                callback = new CompletionListener();
            }
            DemandLog.log("onStartCommand receive pluginId : " + pluginId);
            // A Thread can be started only once. The first session starts requestThread itself;
            // later sessions wrap it as a Runnable in a new Thread, which runs the same run()
            // again.
            if (requestThread != null && requestThread.getState() == Thread.State.NEW) {
                requestThread.start();
            } else if (requestThread != null) {
                new Thread(requestThread).start();
            }
        }
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Calls onFail with a negative code string on each listener, then ends the session. The update
     * callback uses -100 for empty content, -101 for an empty JSON array, -103 for unparsable
     * JSON, -104 when no task was queued and -105 for a request error.
     */
    private void notifyListenersError(String code) {
        for (PluginDownloadListener listener : listeners) {
            listener.onFail(code);
        }
        shutdown();
    }

    public DemandResService() {
        // Built in the constructor so that its run() can use this service's fields. The callback
        // reads pluginId and pluginIds when the update info arrives, not when the thread starts.
        requestThread = new Thread() {
            @Override
            public void run() {
                PluginUpdater.getInstance().requestUpdateInfo(new PluginUpdater.UpdateCallback() {
                    @Override
                    public void onSuccess(String content) {
                        DemandLog.log("has content " + content);

                        if (TextUtils.isEmpty(content)) {
                            notifyListenersError("-100");
                            return;
                        }
                        try {
                            // The content is parsed only to check that it is a non-empty JSON
                            // array. The raw string, not the parsed array, is what gets passed to
                            // PluginTaskManager.
                            JSONArray jsonArray = new JSONArray(content);
                            if (jsonArray.length() == 0) {
                                notifyListenersError("-101");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyListenersError("-103");
                            return;
                        }
                        boolean isCompleted;
                        // Registered before any task is queued.
                        PluginTaskManager.getInstance().setCompleteListener(callback);
                        // The id list wins over a single id, and a false return from addTasks or
                        // addTask is read as nothing queued. For example, pluginIds ["a","b"] with
                        // addTasks returning false makes isCompleted true, and listeners get -104.
                        if (pluginIds != null && pluginIds.size() != 0) {
                            isCompleted = !PluginTaskManager.getInstance().addTasks(getApplicationContext(), pluginIds, content);
                        } else if (!TextUtils.isEmpty(pluginId)) {
                            isCompleted = !PluginTaskManager.getInstance().addTask(getApplicationContext(), pluginId, content);
                        } else {
                            isCompleted = true;
                        }
                        if (isCompleted) {
                            DemandLog.log("current no task");
                            notifyListenersError("-104");
                            return;
                        } else if (pluginIds != null && pluginIds.size() != 0) {
                            DemandLog.log("add " + String.valueOf(pluginIds) + " task, status : success");
                        } else if (!TextUtils.isEmpty(pluginId)) {
                            DemandLog.log("add " + pluginId + " task, status : success");
                        }

                        DemandLog.log("has getted all plugin lists");
                        // Polling starts only when a single id is tracked. A session given only
                        // the list queues downloads but reports no progress.
                        if (!TextUtils.isEmpty(pluginId)) {
                            handler.sendEmptyMessage(8192);
                        } else {
                            DemandLog.log("pluginId is empty,no need query download status");
                        }
                    }

                    @Override
                    public void onError(String code) {
                        DemandLog.log("requestUpdateInfo is error");
                        notifyListenersError("-105");
                    }
                });
                super.run();
            }
        };
    }

    @Override
    public void handleMessage(Message msg) {
        // Handles messages posted through handler: 8192 polls the download row of pluginId, and
        // 12288 delivers a finished plugin's result.
        switch (msg.what) {
            case 8192: {
                // query pluginId download status
                DemandLog.log("query pluginId:" + pluginId + " download status");
                Map<String, String> failMap = new HashMap<String, String>();

                downloadId = PluginDownloadHelper.getDownloadId(getApplicationContext(), pluginId);

                PajkDownloadManager downloadManager = PajkDownloadManager.getInstance(getApplicationContext());
                // Without a download manager nothing can be polled, so the user sees a toast and
                // the session ends.
                if (downloadManager == null) {
                    ToastUtil.show(getApplicationContext(), R.string.plugin_download_dont_startservice);
                    failMap.put("filename", DemandResService.class.getSimpleName());
                    DemandLog.log("PajkDownloadManager is null");
                    shutdown();
                    return;
                }
                PajkDownloadManager.Query query = new PajkDownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);

                // Only the first row is read. When no row exists, nothing is reported and no new
                // poll is scheduled, but the cursor is still closed below.
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex("status"));
                    String pluginUri = c.getString(c.getColumnIndex("uri"));
                    DemandLog.log("current downloadId Id Stauts: " + status + " pluginUri:" + pluginUri);
                    // Status values follow the names in the logs: 1 pending, 2 running, 4 paused,
                    // 8 successful, 16 failed. Pending polls again in 200 ms, running and paused
                    // in 500 ms; the other states stop polling.
                    switch (status) {
                        case 1:
                            DemandLog.log("STATUS_PENDING pluginId:" + pluginId + " pluginUri:" + pluginUri);
                            handler.sendEmptyMessageDelayed(8192, 200);
                            break;
                        case 4:
                            DemandLog.log("STATUS_PAUSED pluginId:" + pluginId + " pluginUri:" + pluginUri);
                            handler.sendEmptyMessageDelayed(8192, 500);
                            break;
                        // A finished download reports a fraction of 1 and stops polling. Whether
                        // the plugin itself succeeded is delivered by message 12288.
                        case 8:
                            DemandLog.log("STATUS_SUCCESSFUL pluginId:" + pluginId + " pluginUri:" + pluginUri);
                            int total = c.getInt(c.getColumnIndex("bytes_so_far"));
                            int all = c.getInt(c.getColumnIndex("total_size"));
                            for (PluginDownloadListener listener : listeners) {
                                listener.onDownloading(pluginId, total, all, 1f);
                            }
                            break;
                        case 2:
                            int bytesSoFar = c.getInt(c.getColumnIndex("bytes_so_far"));
                            int totalBytes = c.getInt(c.getColumnIndex("total_size"));
                            DemandLog.log("STATUS_RUNNING pluginId:" + pluginId + " pluginUri:" + pluginUri + " bytes_downloaded:" + bytesSoFar + " bytes_total:" + totalBytes);
                            for (PluginDownloadListener listener : listeners) {
                                // Float division, e.g. 512 of 2048 bytes gives 0.25. A total that
                                // is not yet known (0 or less) gives 0.
                                listener.onDownloading(pluginId, bytesSoFar, totalBytes, totalBytes > 0 ? bytesSoFar / (totalBytes * 1.0f) : 0f);
                            }
                            handler.sendEmptyMessageDelayed(8192, 500);
                            break;
                        // A failed download is logged and reported to EventReporter only. Polling
                        // stops and listeners are not told here.
                        case 16:
                            DemandLog.log("STATUS_FAILED pluginId:" + pluginId + " pluginUri:" + pluginUri);
                            int errorCode = c.getInt(c.getColumnIndex("reason"));
                            DemandLog.log("download error code: " + errorCode);
                            reportDownloadError(errorCode);
                            break;
                    }
                }
                if (c != null) {
                    c.close();
                }
                break;
            }
            // Posted by CompletionListener, and only for the tracked plugin id.
            case 12288: {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // Drops every pending message, including a scheduled 8192 poll, so no progress
                    // is reported after the result.
                    handler.removeCallbacksAndMessages(null);
                    boolean isCompleted = bundle.getBoolean("isSuccess");
                    for (PluginDownloadListener listener : listeners) {
                        if (isCompleted) {
                            DemandLog.log("plugin veryfication is success--pluginId:" + pluginId);
                            listener.onSuccess(pluginId);
                        } else {
                            DemandLog.log("plugin veryfication is fail--pluginId:" + pluginId);
                            // On failure, listeners get the plugin id as the onFail argument,
                            // unlike the negative code strings passed by notifyListenersError.
                            listener.onFail(pluginId);
                        }
                    }
                } else {
                    DemandLog.log("find illegal data in PluginManager service");
                }
                break;
            }
        }
    }

    /**
     * Reports a start without an intent as a development event; nothing else happens.
     */
    private void reportNullIntent() {
        Map<String, Object> failMap = new HashMap<String, Object>();
        failMap.put("data", "onStartCommand intent = null");
        EventReporter.report(getApplicationContext(), "Pajk_1_Develop_Plugin_onStartCommand", failMap);
    }

    /**
     * Logs a name for each reason code from 1000 to 1009 that the switch lists. Codes outside that
     * list skip the log line and go straight to the report.
     */
    private void reportDownloadError(int errorCode) {
        Map<String, Object> failMap = new HashMap<String, Object>();
        switch (errorCode) {
            case 1000:
                DemandLog.log("ERROR_UNKNOWN");
                failMap.put("reason", "ERROR_UNKNOWN");
                break;
            case 1001:
                DemandLog.log("ERROR_FILE_ERROR");
                failMap.put("reason", "ERROR_FILE_ERROR");
                break;
            case 1002:
                DemandLog.log("ERROR_UNHANDLED_HTTP_CODE");
                failMap.put("reason", "ERROR_UNHANDLED_HTTP_CODE");
                break;
            case 1004:
                DemandLog.log("ERROR_HTTP_DATA_ERROR");
                failMap.put("reason", "ERROR_HTTP_DATA_ERROR");
                break;
            case 1005:
                DemandLog.log("ERROR_TOO_MANY_REDIRECTS");
                failMap.put("reason", "ERROR_HTTP_DATA_ERROR");
                break;
            case 1006:
                DemandLog.log("ERROR_INSUFFICIENT_SPACE");
                failMap.put("reason", "ERROR_INSUFFICIENT_SPACE");
                break;
            case 1007:
                DemandLog.log("ERROR_DEVICE_NOT_FOUND");
                failMap.put("reason", "ERROR_DEVICE_NOT_FOUND");
                break;
            case 1008:
                DemandLog.log("fERROR_CANNOT_RESUME");
                failMap.put("reason", "fERROR_CANNOT_RESUME");
                break;
            case 1009:
                DemandLog.log("ERROR_FILE_ALREADY_EXISTS");
                failMap.put("reason", "ERROR_FILE_ALREADY_EXISTS");
                break;
        }
        // This put replaces any name the switch stored, so the reported map holds the decimal
        // code, for example reason "1006".
        failMap.put("reason", errorCode + "");
        EventReporter.report(getApplicationContext(), "Pajk_1_Develop_Plugin_DownloadError", failMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DemandLog.log("onDestroy");
        // Unregisters the completion callback, so PluginTaskManager no longer calls into this
        // instance.
        PluginTaskManager.getInstance().setCompleteListener(null);
        callback = null;
    }

    /**
     * Clearing isRunning before stopSelf means a start intent handled afterwards begins a new
     * session.
     */
    private void shutdown() {
        DemandLog.log("stopService");
        isRunning.set(false);
        stopSelf();
    }

    /**
     * Called by PluginTaskManager as each queued task ends, with the number of tasks still left
     * and whether this one succeeded.
     */
    private class  CompletionListener implements PluginCompleteCallback {

        @Override
        public void onComplete(String pluginId, int remainCount, boolean isCompleted, String rawData) {
            DemandLog.log(String.format("pluginId:%s complete,remainCout:%d, isSuccess:%b", pluginId, remainCount, isCompleted));
            // Results for any other plugin are not passed to listeners; they only count toward
            // remainCount.
            if (TextUtils.isEmpty(pluginId) || !pluginId.equals(DemandResService.this.pluginId)) {
                if (remainCount == 0) {
                    shutdown();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("remainCount", remainCount);
                bundle.putBoolean("isSuccess", isCompleted);
                bundle.putString("pluginId", pluginId);
                // The result reaches listeners through handleMessage as message 12288 instead of
                // being delivered from this callback.
                Message msg = new Message();
                msg.what = 12288;
                msg.setData(bundle);
                handler.sendMessage(msg);

            }

            // When no task remains the session ends, after any 12288 message for the tracked
            // plugin has already been queued.
            if (remainCount == 0) {
                DemandLog.log("current task count is zero,prepare to stop PluginManager service");
                shutdown();
            }
        }
    }

}
