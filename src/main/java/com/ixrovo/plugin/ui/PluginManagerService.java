/*
 * Runs one plugin-fetch session. onStartCommand records either a single plugin id or an id list
 * and sets running. startRequestThread then asks PluginUpdater for update info on its own thread,
 * and a non-empty JSON array that comes back is handed to PluginTaskManager as download tasks. For
 * a single id, handleMessage polls the download manager by that plugin's download id and passes
 * byte progress to the registered PluginDownloadListeners. DownloadCompleteListener receives each
 * finished task, routes the tracked plugin's result through the handler as onSuccess or onFail,
 * and stops the service once no tasks remain. Request, parse and task-add errors stop it earlier.
 */
package com.ixrovo.plugin.ui;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixrovo.support.util.MessageHandler;
import com.ixrovo.download.PajkDownloadManager;

import lib.base.plugin.PluginLogger;
import lib.base.plugin.stats.StatisticsUtil;
import lib.base.plugin.update.PluginTaskManager;
import lib.base.plugin.update.PluginUpdater;
import lib.base.plugin.update.download.PluginDownloadHelper;
import lib.base.res.R;
import com.ixrovo.im.core.xmpp.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 插件控制服务，负责是否要下载插件的逻辑
 * 1. 启动PluginManagerService
 * 2. 触发请求插件信息的逻辑，获取插件信息列表
 * 3. 添加下载任务，查询PajkDownloadManager并更新下载进度
 * 4. 如果条件满足，调用插件检验逻辑
 * 5. 下载检验完成或失败，销毁PluginManagerService
 */
public class PluginManagerService extends Service implements MessageHandler.Callback {

    /**
     * Returned from onBind, so an in-process client that binds gets this service instance itself
     * and can call its public methods such as addListener and startRequestThread.
     */
    public class LocalBinder extends Binder {
        public PluginManagerService getService() {
            return PluginManagerService.this;
        }
    }

    public LocalBinder binder = new LocalBinder();

    // 单插件下载
    private String pluginId;

    // 多插件下载
    private ArrayList<String> pluginIds = new ArrayList<>();

    // 下载监听列表
    private List<PluginDownloadListener> listeners = new ArrayList<>();

    // 是否正在运行
    private AtomicBoolean running;

    /**
     * Set from PluginDownloadHelper on each status query and used only to filter that query's
     * cursor.
     */
    private long downloadId;

    // 请求插件信息线程
    private Thread requestThread;

    // 主线程Handler
    private MessageHandler handler;

    // 插件下载完成监听
    private CompleteCallback completeListener = null;

    /**
     * Message what codes for handleMessage. QUERYSTATUS triggers one poll of the download status,
     * and PLUGINCOMPLETE carries a finished task's result in its Bundle, so the two values must
     * stay distinct.
     */
    static final int MSGWHAT_QUERYSTATUS = 0x2000;

    static final int MSGWHAT_PLUGINCOMPLETE = 0x3000;


    /**
     * Only builds the request thread; nothing runs until startRequestThread calls start. When the
     * callbacks below fire they read listeners, pluginId, pluginIds, completeListener and handler,
     * so onCreate, onStartCommand and addListener have to have set these first.
     */
    public PluginManagerService() {
        requestThread = new Thread() {
            @Override
            public void run() {
                // Each failure exit below ends with finishService, after giving listeners a
                // distinct code string: -105 for a request error, -100 for an empty body, -101 for
                // an empty array, -103 for malformed JSON and -104 when no task was added.
                PluginUpdater.getInstance().requestUpdateInfo(new PluginUpdater.UpdateCallback() {
                    @Override
                    public void onError(String msg) {
                        PluginLogger.log("requestUpdateInfo is error");
                        // On a request error, listeners are told only when a single pluginId was
                        // requested; the service ends either way.
                        if (!listeners.isEmpty() && !TextUtils.isEmpty(pluginId)) {
                            Iterator<PluginDownloadListener> iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                PluginDownloadListener downloadListener = iterator.next();
                                downloadListener.onFail("-105");
                            }
                        }
                        finishService();
                    }

                    @Override
                    public void onSuccess(String msg) {
                        PluginLogger.log("has content " + msg);
                        // An empty body counts as a failure, and parsing is skipped.
                        if (TextUtils.isEmpty(msg)) {
                            // broadcast update fail

                            Iterator<PluginDownloadListener> iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                PluginDownloadListener downloadListener = iterator.next();
                                downloadListener.onFail("-100");
                            }
                            finishService();
                            return;
                        }

                        // 解析JSONARRAY
                        try {
                            // The body is parsed here only to reject empty or malformed arrays;
                            // the task manager receives the raw msg string, not this array.
                            JSONArray array = new JSONArray(msg);
                            // 没有获取到信息，断掉服务
                            if (array.length() == 0) {
                                // broadcast update fail
                                Iterator<PluginDownloadListener> iterator = listeners.iterator();
                                while (iterator.hasNext()) {
                                    PluginDownloadListener downloadListener = iterator.next();
                                    downloadListener.onFail("-101");
                                }
                                finishService();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // broadcast update fail
                            Iterator<PluginDownloadListener> iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                PluginDownloadListener downloadListener = iterator.next();
                                downloadListener.onFail("-103");
                            }
                            finishService();
                            return;
                        }

                        // The completion callback is installed before tasks are added, so it is
                        // already in place when any of them finishes.
                        PluginTaskManager.getInstance().setCompleteListener(completeListener);
                        boolean addTask;
                        // A non-empty id list takes priority over pluginId. addTask ends up true
                        // when nothing was added: either the add call returned false, or neither
                        // an id list nor a pluginId was given.
                        if (pluginIds != null && pluginIds.size() != 0) {
                            addTask = !PluginTaskManager.getInstance().addTasks(getApplicationContext(), pluginIds, msg);
                        } else {
                            if (!TextUtils.isEmpty(pluginId)) {
                                addTask = !PluginTaskManager.getInstance().addTask(getApplicationContext(), pluginId, msg);
                            } else {
                                addTask = true;
                            }
                        }

                        if (addTask) {
                            PluginLogger.log("current no task");
                            Iterator<PluginDownloadListener> iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                PluginDownloadListener downloadListener = iterator.next();
                                downloadListener.onFail("-104");
                            }
                            finishService();
                            return;
                        }
                        PluginLogger.log("add " + pluginId + " task, status : success");
                        PluginLogger.log("has getted all plugin lists");

                        // Status polling follows a single plugin only. In list mode with no
                        // pluginId, progress is never polled and only completion callbacks report
                        // back.
                        if (!TextUtils.isEmpty(pluginId)) {
                            handler.sendEmptyMessage(MSGWHAT_QUERYSTATUS);
                        } else {
                            PluginLogger.log("pluginId is empty");
                        }
                    }
                });
                super.run();
            }
        };
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The running flag and handler are created here rather than in the constructor. onStartCommand
     * uses both, and Android runs onCreate before it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        PluginLogger.log("create PluginManager Service");
        // 这里初始化各种变量
        running = new AtomicBoolean(false);

        // This service is passed as the MessageHandler.Callback, so QUERYSTATUS and PLUGINCOMPLETE
        // messages sent through handler end up in handleMessage.
        handler = new MessageHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PluginLogger.log("onDestroy");
        // 释放请求线程引用
        requestThread = null;
        // Detaches completeListener from the PluginTaskManager singleton and drops it, so later
        // task completions no longer call into this instance.
        PluginTaskManager.getInstance().setCompleteListener(null);
        completeListener = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PluginLogger.log("onStartCommand");
        // A null intent names no plugin, so it is only reported as a statistics event and the
        // service state stays as it was.
        if (intent == null) {
            Map<String, Object> params = new HashMap<>();
            params.put("data", "onStartCommand intent = null");
            StatisticsUtil.onEvent(getApplicationContext(), "Pajk_1_Develop_Plugin_onStartCommand", params);
            return START_NOT_STICKY;
        }

        // While a session runs, a new start can fill in pluginId only if none is set yet and never
        // replaces it; it also triggers an immediate status poll. Id lists in later intents are
        // ignored.
        if (running.get()) {
            if (!TextUtils.isEmpty(intent.getStringExtra("pluginId")) && TextUtils.isEmpty(pluginId)) {
                pluginId = intent.getStringExtra("pluginId");
            }
            if (!TextUtils.isEmpty(pluginId)) {
                PluginLogger.log("PluginManagerService is Running, query pluginId:" + pluginId + " progress status");
                handler.sendEmptyMessage(MSGWHAT_QUERYSTATUS);
            } else {
                PluginLogger.log("PluginManagerService is Running, pluginId is null");
            }
        } else {
            // The customdownload extra selects list mode and reads pluginIdArray; otherwise the
            // single pluginId extra is used. A new completeListener is made only when the previous
            // one was dropped by onDestroy.
            if (intent.getBooleanExtra("customdownload", false)) {
                pluginIds = intent.getStringArrayListExtra("pluginIdArray");
            } else {
                pluginId = intent.getStringExtra("pluginId");
            }

            // Once this flag is set, further starts take the branch above and cannot reset the ids
            // of the running session.
            running.set(true);
            if (completeListener == null) {
                completeListener = new DownloadCompleteListener();
            }
            PluginLogger.log("onStartCommand receive pluginId : " + pluginId);
        }

        return START_NOT_STICKY;
    }

    // 启动请求插件列表线程
    public void startRequestThread() {
        // A Thread can be started only once, so this works once per service instance. The
        // callbacks it triggers read the ids that onStartCommand stored.
        requestThread.start();
    }

    /**
     * Logs a readable label for the known download error codes and sends a download-error
     * statistics event; codes outside the switch are sent without a log line.
     */
    private void reportDownloadError(int errorCode) {
        Map<String, Object> statisticsMap = new HashMap<String, Object>();
        switch (errorCode) {
            case 1000:
                // 未明错误
                PluginLogger.log("ERROR_UNKNOWN");
                statisticsMap.put("reason", "ERROR_UNKNOWN");
                break;

            case 1001:
                // 文件错误
                PluginLogger.log("ERROR_FILE_ERROR");
                statisticsMap.put("reason", "ERROR_FILE_ERROR");
                break;

            case 1007:
                // 设备未找到
                PluginLogger.log("ERROR_DEVICE_NOT_FOUND");
                statisticsMap.put("reason", "ERROR_DEVICE_NOT_FOUND");
                break;

            case 1004:
                // HTTP_DATA_ERROR
                PluginLogger.log("ERROR_HTTP_DATA_ERROR");
                statisticsMap.put("reason", "ERROR_HTTP_DATA_ERROR");
                break;

            case 1005:
                // 下载地址重定向次数过多
                PluginLogger.log("ERROR_TOO_MANY_REDIRECTS");
                statisticsMap.put("reason", "ERROR_HTTP_DATA_ERROR");
                break;

            case 1002:
                // 未知Http错误
                PluginLogger.log("ERROR_UNHANDLED_HTTP_CODE");
                statisticsMap.put("reason", "ERROR_UNHANDLED_HTTP_CODE");
                break;

            case 1006:
                // 磁盘空间不足
                PluginLogger.log("ERROR_INSUFFICIENT_SPACE");
                statisticsMap.put("reason", "ERROR_INSUFFICIENT_SPACE");
                break;

            case 1008:
                // 无法断点续传
                PluginLogger.log("fERROR_CANNOT_RESUME");
                statisticsMap.put("reason", "fERROR_CANNOT_RESUME");
                break;

            case 1009:
                // 文件已经存在
                PluginLogger.log("ERROR_FILE_ALREADY_EXISTS");
                statisticsMap.put("reason", "ERROR_FILE_ALREADY_EXISTS");
                break;

            default:
                break;
        }

        statisticsMap.put("reason", errorCode + "");
        StatisticsUtil.onEvent(getApplicationContext(), "Pajk_1_Develop_Plugin_DownloadError", statisticsMap);
    }

    /**
     * 结束运行服务
     */
    private void finishService() {
        // Clears running so that a later onStartCommand begins a fresh session, asks Android to
        // stop the service, and calls onDestroy directly so the task-manager callback is detached
        // at once.
        PluginLogger.log("onDestroy");
        running.set(false);
        stopSelf();
        onDestroy();
    }

    public void addListener(PluginDownloadListener listener) {
        // Each listener is kept once, compared by equals; null is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Once cleared, callbacks that fire afterwards reach no listener.
     */
    public void clearListeners() {
        listeners.clear();
    }

    // 主线程Handler消息响应
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSGWHAT_QUERYSTATUS:
                // 查询
                PluginLogger.log("query pluginId:" + pluginId + " download status");
                // Each poll resolves pluginId's download id afresh and queries only that id.
                downloadId = PluginDownloadHelper.getDownloadId(getApplicationContext(), pluginId);
                PajkDownloadManager downloadManager = PajkDownloadManager.getInstance(getApplicationContext());

                // Without a download manager there is nothing to poll, so a toast is shown and the
                // session ends.
                if (downloadManager == null) {
                    ToastUtil.showToast(getApplicationContext(), R.string.plugin_download_dont_startservice);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("filename", PluginManagerService.class.getSimpleName());
                    PluginLogger.log("PajkDownloadManager is null");
                    finishService();
                } else {
                    PajkDownloadManager.Query query = new PajkDownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    // An empty cursor, meaning no row for that id, schedules no further poll, so
                    // polling stops until another QUERYSTATUS arrives.
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        String pluginUri = cursor.getString(cursor.getColumnIndex("uri"));

                        PluginLogger.log("current downloadId Id Stauts: " + status + " pluginUri:" + pluginUri);
                        // The status values are handled as their log lines name them. Failed
                        // reports the reason code and stops polling, pending re-polls after 200
                        // ms, and any other value stops polling.
                        switch (status) {
                            case 16:
                                // 失败
                                PluginLogger.log("STATUS_FAILED pluginId:" + pluginId + " pluginUri:" + pluginUri);

                                // The reason column holds a numeric code such as 1006, which
                                // reportDownloadError turns into a statistics event.
                                int error = cursor.getInt(cursor.getColumnIndex("reason"));
                                PluginLogger.log("download error code: " + error);
                                reportDownloadError(error);
                                break;
                            // Paused keeps polling every 1000 ms until the download resumes.
                            case 4:
                                // 停靠
                                PluginLogger.log("STATUS_PAUSED pluginId:" + pluginId + " pluginUri:" + pluginUri);
                                handler.sendEmptyMessageDelayed(MSGWHAT_QUERYSTATUS, 1000);
                                break;
                            case 8:
                                // 完成
                                PluginLogger.log("STATUS_SUCCESSFUL pluginId:" + pluginId + " pluginUri:" + pluginUri);
                                // A finished download is reported as progress 1.0 with the
                                // cursor's byte counts, and no further poll is scheduled. The
                                // success or fail result comes separately through
                                // DownloadCompleteListener.
                                int bytesSoFar = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                                int totalSize   = cursor.getInt(cursor.getColumnIndex("total_size"));
                                for (PluginDownloadListener listener : listeners) {
                                    listener.onDownloading(pluginId,  bytesSoFar, totalSize, 1.0f);
                                }
                                // The cursor is closed here because the return skips the close
                                // after the switch.
                                if (cursor != null) {
                                    cursor.close();
                                }

                                return;

                            // Polls again every 1000 ms. For example, 512000 of 2048000 bytes
                            // gives 0.25. A total that is not yet known (0 or less) gives 0.
                            case 2:
                                // 下载中
                                PluginLogger.log("STATUS_RUNNING pluginId:" + pluginId + " pluginUri:" + pluginUri);
                                int bytesSoFar2 = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                                int totalSize2   = cursor.getInt(cursor.getColumnIndex("total_size"));
                                for (PluginDownloadListener listener : listeners) {
                                    listener.onDownloading(pluginId,  bytesSoFar2, totalSize2, totalSize2 > 0 ? (float)bytesSoFar2 / totalSize2 : 0f);
                                }
                                handler.sendEmptyMessageDelayed(MSGWHAT_QUERYSTATUS, 1000);
                                break;

                            case 1:
                                // 等待中
                                PluginLogger.log("STATUS_PENDING pluginId:" + pluginId + " pluginUri:" + pluginUri);
                                handler.sendEmptyMessageDelayed(MSGWHAT_QUERYSTATUS, 200);
                                break;

                            default:
                                break;
                        }
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case MSGWHAT_PLUGINCOMPLETE:

                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // Dropping every pending message first stops any scheduled status poll for the
                    // finished plugin.
                    handler.removeCallbacksAndMessages(null);
                    // A missing isSuccess reads as false and leads to onFail.
                    boolean isSuccess = (bundle.getBoolean("isSuccess"));

                    Iterator<PluginDownloadListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        PluginDownloadListener downloadListener = iterator.next();
                        // onFail receives the plugin id itself as its message, unlike the negative
                        // code strings sent on request failures.
                        if (isSuccess) {
                            PluginLogger.log("plugin veryfication is success" + "--" + "pluginId:" + pluginId);
                            downloadListener.onSuccess(pluginId);
                        } else {
                            PluginLogger.log("plugin veryfication is fail" + "--" + "pluginId:" + pluginId);
                            downloadListener.onFail(pluginId);
                        }
                    }
                } else {
                    PluginLogger.log("find illegal data in PluginManager service");
                }
                break;
            default:

                break;
        }
    }

    // 插件下载完成时回调
    private class DownloadCompleteListener implements CompleteCallback {

        /**
         * Installed on PluginTaskManager by the request callback. Each call names a finished
         * plugin and how many tasks remain.
         */
        @Override
        public void onComplete(String completedId, int remainCout, boolean isSuccess, String errorMsg) {
            PluginLogger.log(String.format("pluginId:%s complete,remainCout:%d, isSuccess:%b", completedId, remainCout, isSuccess));
            // Results for other plugins are not forwarded to listeners. For the tracked pluginId,
            // the result goes through the handler so listener callbacks run from handleMessage.
            // For example, completedId "a" with pluginId "b" and remainCout 2 does nothing, and
            // the service keeps running.
            if (TextUtils.isEmpty(completedId) || !completedId.equals(pluginId)) {
                if (remainCout == 0) {
                    finishService();
                }
            } else {

                final Bundle bundle = new Bundle();
                bundle.putInt("remainCount", remainCout);
                bundle.putBoolean("isSuccess", isSuccess);
                bundle.putString("pluginId", completedId);
                Message completeMsg = new Message();
                completeMsg.what = MSGWHAT_PLUGINCOMPLETE;
                completeMsg.setData(bundle);
                handler.sendMessage(completeMsg);
            }

            // When the last task finishes, the session ends no matter which plugin it was. With
            // remainCout 0 and the tracked id, the PLUGINCOMPLETE message is queued before
            // finishService runs.
            if (remainCout == 0) {
                PluginLogger.log("current task count is zero,prepare to stop PluginManager service");
                finishService();
            }
        }
    }
}
