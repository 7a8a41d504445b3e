/*
 * Android service that fetches plugin update info, queues plugin download tasks and reports each
 * plugin's outcome to registered PluginDownloadListener callbacks. A start command marks the
 * service running and records the requested pluginId, and a LocalBinder holder calls
 * startDownload, which runs the update request on a new thread. For a single plugin that still
 * needs installing, the request starts MSG_DOWNLOADING polling: it waits for the answer, then
 * queries PajkDownloadManager every 300 ms and forwards progress. Finished tasks return through
 * TaskListener as MSG_UNZIP_FINISH messages. The status field, pluginId and the listener list are
 * shared by these paths, and finishService stops the service when the request fails or finds
 * nothing, and after the last task.
 */
package com.ixrovo.reactnative.download;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixrovo.download.PajkDownloadManager;
import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

import framework.infra.platform.helper.CrossingBridgeNotifier;
import plugin.support.core.helper.DownloadHandler;

/**
 * RN插件资源下载Service
 */
public class DLPluginDownloadService extends Service implements DownloadHandler.HandlerCallback {
    /**
     * 下载状态 nothing
     */
    private static final int STATUS_NOTHING = 10;
    /**
     * 下载状态 downloading
     */
    private static final int STATUS_DOWNLOADING = 11;
    /**
     * Set by both update-request callbacks once an answer arrives; MSG_DOWNLOADING polling only
     * gets past its wait while status holds this value.
     */
    private static final int STATUS_REQUESTING = 12;

    private static final int MSG_DOWNLOADING = 1;// 下载中
    private static final int MSG_UNZIP_FINISH = 2;// 解压资源并完成任务

    protected int status = STATUS_NOTHING;// 下载状态，保证只进行1次下载初始化
    private int retryCount;// DOWNLOADING 重试次数
    private AtomicBoolean isRunning;// 对于onStartCommand同步控制
    private TaskListener taskListener;
    /**
     * Listeners are one-shot: notifyListeners clears the whole list after any final result, so a
     * caller must add itself again for the next one; progress calls leave the list intact.
     */
    private ArrayList<PluginDownloadListener> listeners = new ArrayList<>();
    DownloadHandler handler;
    /**
     * Plugin whose result is reported; an empty value means a download of every plugin, and then
     * notifyListeners reports nothing, so results only drive task bookkeeping.
     */
    private String pluginId;

    /**
     * 发送下载更新请求
     */
    private Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            // Runs on the thread started by startDownload; both callbacks first set
            // STATUS_REQUESTING, which releases the MSG_DOWNLOADING wait and lets the next
            // startDownload send a new request.
            log("requestUpdateInfo begin");
            UpdateRequester.getInstance().requestUpdateInfo(DLPluginDownloadService.this, new UpdateRequester.UpdateCallback() {
                @Override
                public void onError(String errMsg) {
                    status = STATUS_REQUESTING;
                    log("requestUpdateInfo onError:" + errMsg);
                    notifyListeners(false, pluginId, 0, 1001);
                    finishService();
                }

                @Override
                public void onSuccess(String content) {
                    status = STATUS_REQUESTING;
                    log("requestUpdateInfo onSuccess content=" + content);
                    // An empty answer and an empty JSON array both mean no update, reported with
                    // code 1000 before the service stops.
                    boolean isNoUpdate = TextUtils.isEmpty(content);
                    if (isNoUpdate) {
                        notifyListeners(false, pluginId, 0, 1000);
                        finishService();
                    } else {
                        try {
                            final JSONArray jsonArray = new JSONArray(content);
                            if (jsonArray.length() == 0) {
                                notifyListeners(false, pluginId, 0, 1000);
                                finishService();
                            } else {
                                // Goes on for a full download, or when containsPlugin finds the
                                // requested plugin in the answer; otherwise the plugin gets code
                                // 1000 and the service stops.
                                if (TextUtils.isEmpty(pluginId) || CrossingBridgeNotifier.containsPlugin(pluginId, content)) {
                                    // Attaching taskListener here routes the store's task results
                                    // into MSG_UNZIP_FINISH messages on handler.
                                    PluginTaskStore.getInstance().setTaskListener(taskListener);
                                    if (TextUtils.isEmpty(pluginId)) {//全量插件下载
                                        // With no task to add, the service stops; otherwise it
                                        // keeps running and results arrive through TaskListener,
                                        // with no polling.
                                        if (!PluginTaskStore.getInstance().addAllTasks(DLPluginDownloadService.this, content)) {
                                            log("current no task");
                                            finishService();
                                        }
                                    } else {// 单个插件下载
                                        if (PluginTaskStore.getInstance().addTask(DLPluginDownloadService.this,
                                                content, pluginId)) {
                                            // A new task for an already installed plugin is
                                            // reported as success at once; otherwise polling
                                            // starts for its download.
                                            if (CrossingBridgeNotifier.isPluginInstalled(DLPluginDownloadService.this, pluginId)) {
                                                notifyListeners(true, pluginId, PluginTaskRegistry.getInstance().getRemainCount(), 0);
                                            } else {
                                                handler.sendEmptyMessage(MSG_DOWNLOADING);
                                            }
                                        } else {
                                            // When addTask adds nothing, the plugin is also
                                            // reported as success with the registry's remaining
                                            // count, and the service keeps running.
                                            notifyListeners(true, pluginId, PluginTaskRegistry.getInstance().getRemainCount(), 0);
                                        }
                                    }
                                } else {
                                    notifyListeners(false, pluginId, 0, 1000);
                                    finishService();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response is printed, reported as a request failure and
                            // the service stops.
                            e.printStackTrace();
                            notifyListeners(false, pluginId, 0, 1001);
                            finishService();
                        }
                    }
                }
            });
        }
    };

    /**
     * Only writes a name for each known reason code to the log; unknown codes are ignored, and no
     * listener is told either way.
     */
    private void reportDownloadError(int downloadErrorCode) {
        switch (downloadErrorCode) {
            case 1000:
                log("ERROR_UNKNOWN");
                break;
            case 1001:
                log("ERROR_FILE_ERROR");
                break;
            case 1002:
                log("ERROR_UNHANDLED_HTTP_CODE");
                break;
            case 1004:
                log("ERROR_HTTP_DATA_ERROR");
                break;
            case 1005:
                log("ERROR_TOO_MANY_REDIRECTS");
                break;
            case 1006:
                log("ERROR_INSUFFICIENT_SPACE");
                break;
            case 1007:
                log("ERROR_DEVICE_NOT_FOUND");
                break;
            case 1008:
                log("fERROR_CANNOT_RESUME");
                break;
            case 1009:
                log("ERROR_FILE_ALREADY_EXISTS");
                break;
            default:
                break;
        }
    }

    private void log(String msg) {
        CrossingBridgeNotifier.log("[DLPluginDownloadService]:" + msg);
    }

    /**
     * 按本地插件是否已就绪通知结果
     */
    private void notifyFailure(String pluginId, int remainCount, int errCode) {
        // The outcome comes from the install check alone, so a poll error still reaches listeners
        // as onSuccess when the plugin is installed; errCode is only used by onFail.
        boolean isSuccess = CrossingBridgeNotifier.isPluginInstalled(this, pluginId);
        notifyListeners(isSuccess, pluginId, remainCount, errCode);
    }

    /**
     * 通知状态
     *
     * @param code 错误码
     */
    private void notifyListeners(boolean isSuccess, String notifyPluginID, int remainCount, int code) {
        // With no listeners or an empty id, as in a full download, nothing is reported and the
        // list is kept.
        if (listeners.size() <= 0) return;
        if (TextUtils.isEmpty(notifyPluginID)) return;

        log("notifyListener isSuccess:" + isSuccess + " ,pluginId:" + notifyPluginID + ",code:" + code + " ,leftNumber:" + remainCount);

        for (int i = 0; i < listeners.size(); i++) {
            PluginDownloadListener listener = listeners.get(i);
            if (listener == null) continue;
            if (isSuccess) listener.onSuccess(notifyPluginID, remainCount);
            else listener.onFail(notifyPluginID, remainCount, code);
        }

        listeners.clear();
    }

    private void finishService() {
        log("serviceFinished() " + this.toString());
        // isRunning is cleared before stopSelf so a later onStartCommand takes the fresh-start
        // path; status is left as it is.
        isRunning.set(false);
        // Dropping queued messages keeps a pending 300 ms poll from running after the finish.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        stopSelf();
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * 消息回调
     */
    @Override
    public void handleMessage(Message message) {
        try {
            final int what = message.what;
            if (what == MSG_DOWNLOADING) {
                // Waits for the update answer: up to 10 re-posts 300 ms apart, about 3 seconds,
                // then failure with code 1008. retryCount is only cleared once the wait ends, so
                // after it is used up a later wait fails at once.
                if (status == STATUS_DOWNLOADING || status == STATUS_NOTHING) {
                    if (retryCount < 10) {
                        handler.sendEmptyMessageDelayed(MSG_DOWNLOADING, 300);
                        retryCount++;
                        log("MSG_DOWNLOADING retry count:" + retryCount);
                    } else {
                        notifyFailure(pluginId, 0, 1008);
                    }
                    return;
                }
                retryCount = 0;

                // Registry and store counts together decide whether anything is left; for example
                // 0 and 0 fail with 1007, while 0 and 1 go on.
                int remainCount = PluginTaskRegistry.getInstance().getRemainCount();
                int validTaskCount = PluginTaskStore.getInstance().getValidTaskCount();
                // 剩余有效插件总数为 0，则直接发送失败
                if (remainCount <= 0 && validTaskCount <= 0) {
                    notifyFailure(pluginId, remainCount, 1007);
                    return;
                }
                // 没有下载任务且不在待更新插件列表中时，通知失败
                long downloadId = PluginTaskRegistry.getInstance().getDownloadId(pluginId);
                // With no download id yet, a plugin still among valid tasks is left alone, but no
                // poll is posted, so polling resumes only when another MSG_DOWNLOADING is sent,
                // such as from onStartCommand.
                if (downloadId <= 0) {
                    boolean inValidTask = PluginTaskStore.getInstance().containsValidTask(pluginId);
                    if (!inValidTask) {
                        notifyFailure(pluginId, remainCount, 1007);
                    }
                    return;
                }
                PajkDownloadManager dm = PajkDownloadManager.getInstance(getApplicationContext());
                if (dm == null) {
                    log("downloadmanger is null");
                    notifyFailure(pluginId, remainCount, 1002);
                    HashMap<String, Object> eventMap = new HashMap<>();
                    eventMap.put("reason", "downloadmanager is null");
                    ServiceManager.get().getAnalysisService().onEventMap(this, "pajk_rn_download_err", null, eventMap);
                    finishService();
                    return;
                }

                PajkDownloadManager.Query query = new PajkDownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = null;
                try {
                    c = dm.query(query);
                    if (c.moveToFirst()) {
                        int column = c.getColumnIndex("status");
                        // This local status shadows the field, so the service's status is not
                        // changed by the download state.
                        int status = c.getInt(column);
                        switch (status) {
                            // State 1 only polls again; 2 reports progress and polls again; 8
                            // reports full progress and posts no poll; 16 logs its reason and
                            // posts no poll. Any other state, or an empty cursor, also ends
                            // polling without telling listeners.
                            case 1:
                                handler.sendEmptyMessageDelayed(MSG_DOWNLOADING, 300);
                                break;
                            case 2:
                                int bytesSoFar = c.getInt(c.getColumnIndex("bytes_so_far"));
                                int bytesTotal = c.getInt(c.getColumnIndex("total_size"));

                                // Progress is sent only with a positive total, which also avoids
                                // dividing by zero; for example 512 of 2048 bytes gives 0.25.
                                if (bytesTotal > 0) {
                                    for (int i = 0; i < listeners.size(); i++) {
                                        PluginDownloadListener listener = listeners.get(i);
                                        if (listener == null) continue;
                                        listener.onDownloading(pluginId, bytesSoFar, bytesTotal, (float) bytesSoFar / bytesTotal);
                                    }
                                }

                                handler.sendEmptyMessageDelayed(MSG_DOWNLOADING, 300);
                                break;
                            case 8:
                                int bytesSoFar2 = c.getInt(c.getColumnIndex("bytes_so_far"));
                                int bytesTotal2 = c.getInt(c.getColumnIndex("total_size"));

                                if (bytesTotal2 > 0) {
                                    for (int i = 0; i < listeners.size(); i++) {
                                        PluginDownloadListener listener = listeners.get(i);
                                        if (listener == null) continue;
                                        // Completion sends a fraction of 1 and posts no poll; the
                                        // final result is left to the TaskListener path.
                                        listener.onDownloading(pluginId, bytesSoFar2, bytesTotal2, 1f);
                                    }
                                }
                                break;
                            case 16:
                                int columnIndex = c.getColumnIndex("reason");
                                int downloadErrorCode = c.getInt(columnIndex);
                                log("downloadErrorCode:" + downloadErrorCode);
                                reportDownloadError(downloadErrorCode);
                                break;

                            default:

                                break;
                        }
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                return;
            }
            if (what == MSG_UNZIP_FINISH) {
                Bundle bundle = message.getData();
                if (bundle != null) {
                    int remainCount = bundle.getInt("remainCount");
                    boolean isSuccess = bundle.getBoolean("isSuccess");
                    int errCode = bundle.getInt("errType");
                    String mPluginId = bundle.getString("pluginId");
                    log("unZip finish mPluginId:" + mPluginId);
                    // 调用解压接口完成执行
                    PluginTaskStore.getInstance().onUnzipFinish(mPluginId);
                    if (!TextUtils.isEmpty(mPluginId) && mPluginId.equals(pluginId)) {
                        notifyListeners(isSuccess, pluginId, remainCount, errCode);
                    }
                }

                int total = PluginTaskRegistry.getInstance().getRemainCount();
                // The service stops only when neither the registry nor the store has anything
                // left; otherwise it waits for more task results.
                if (total <= 0) {
                    int validCount = PluginTaskStore.getInstance().getValidTaskCount();
                    if (validCount <= 0) {
                        finishService();
                    } else {
                        log("unZip finish finish service fail :" + validCount);
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(PluginDownloadListener listener) {
        if (listener == null) {
            return;
        }
        log("setRNPluginDownloadListener " + listener);
        // Duplicates by equals are ignored, so a listener is called at most once per result.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * 开始请求更新信息并下载插件
     */
    public void startDownload(String pluginId) {
        // The answer is handled under the plugin this check asks for (empty: every plugin), even
        // when the start that carries the same id reaches onStartCommand after it. As there, while
        // running an empty id keeps the plugin it has.
        if (!isRunning.get() || !TextUtils.isEmpty(pluginId)) this.pluginId = pluginId;
        if (status == STATUS_DOWNLOADING) return;
        // Each start sends a new update request: a bound service outlives its finish.
        status = STATUS_DOWNLOADING;
        new Thread(updateThread).start();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, and getService on any of them returns this one
        // instance, whose startDownload and addListener the holder can then call.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        log("onCreate() " + this.toString());
        super.onCreate();
        isRunning = new AtomicBoolean(false);
        handler = new DownloadHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending polls are dropped and the store no longer holds this service's listener, so
        // later task results are not posted here.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        PluginTaskStore.getInstance().setTaskListener(null);
        updateThread = null;
        taskListener = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While running, a non-empty intent id replaces the current plugin, and polling starts for
        // whichever plugin is current; no update request is sent here.
        if (isRunning.get()) {
            String intentPluginId = intent.getStringExtra("pluginId");
            if (!TextUtils.isEmpty(intentPluginId)) {
                pluginId = intentPluginId;
            }
            log("onStartCommand() isRunning = true, intentPluginId=" + intentPluginId + " ,this.pluginId:" + pluginId);
            if (!TextUtils.isEmpty(pluginId)) {
                handler.sendEmptyMessage(MSG_DOWNLOADING);
            }
            return Service.START_NOT_STICKY;
        }
        try {
            String intentPluginId = intent.getStringExtra("pluginId");
            // A fresh start takes the intent's id as is, so a missing extra means a download of
            // every plugin.
            pluginId = intentPluginId;
            if (taskListener == null) {
                taskListener = new TaskListener();
            }
            isRunning.set(true);
            log("onStartCommand() isRunning = false,pluginId=" + pluginId);
        } catch (Exception e) {
            // Reached if reading the intent throws, for example when intent is null; pluginId then
            // still holds its earlier value, so listeners hear 1004 only if that value is
            // non-empty.
            notifyListeners(false, pluginId, 0, 1004);
            finishService();
            e.printStackTrace();
        }

        return Service.START_NOT_STICKY;
    }

    public class LocalBinder extends Binder {
        public DLPluginDownloadService getService() {
            return DLPluginDownloadService.this;
        }
    }

    /**
     * 每次下载任务的监听
     */
    private class TaskListener implements PluginTaskListener {
        @Override
        public void onTaskFinished(String taskPluginId, int remainCount, boolean isSuccess, int errCode) {
            if (TextUtils.isEmpty(taskPluginId)) return;
            Bundle bundle = new Bundle();
            bundle.putInt("remainCount", remainCount);
            bundle.putBoolean("isSuccess", isSuccess);
            bundle.putInt("errType", errCode);
            bundle.putString("pluginId", taskPluginId);
            Message message = new Message();
            message.what = MSG_UNZIP_FINISH;
            message.setData(bundle);
            // The result is queued on handler for the MSG_UNZIP_FINISH branch, which reads back
            // these same bundle keys.
            handler.sendMessage(message);
            log("onComputerTask pluginId=" + taskPluginId + ",isSuccess=" + (isSuccess) + ",errType=" + errCode);
        }
    }
}
