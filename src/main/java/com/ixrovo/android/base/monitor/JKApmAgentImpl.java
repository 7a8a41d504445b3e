/*
 * Singleton implementation of ApmAgent that turns write and flush calls into pooled tasks for a
 * worker thread. It also forwards text logs to Logan, starts the tracer, and re-uploads log files
 * left over from failed uploads. init must run first with a valid config. It stores the config,
 * starts the WorkerThread, and sets the initialized flag that write, logan and flush check. It
 * then sets up Logan and the tracer as configured and registers for app lifecycle callbacks.
 * Upload header values come from the ApmInfoInterface, with fixed defaults when none is set, and
 * uploads run on a shared executor through JKAppLogRunnable.
 */
package com.ixrovo.android.base.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.dianping.logan.Logan;
import com.ixrovo.android.apm.ApmTracerManager;
import com.ixrovo.android.apm.config.TraceConfig;
import com.ixrovo.android.apm.core.ApplicationLifeObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * APM日志记录实现类
 */
class JKApmAgentImpl extends ApmAgent implements ApplicationLifeObserver.IObserver {
    static final JKApmAgentImpl mApmAgent = new JKApmAgentImpl();
    private WorkerThread mWorkerThread;

    //是否开启日志模式
    private boolean mEnabled = true;
    //是否已经初始化
    private volatile boolean initialized = false;
    private JKApmMonitor mJkApmMonitor = null;
    private JKLogan mJklogan = null;
    private volatile IStatusCallback mStatusCallback = null;

    private Context mContext = null;
    //apm相关配置
    private ApmConfig mCondfig = null;
    //执行器
    private final ExecutorService executorService = new ThreadPoolExecutor(0, 64, 30L, TimeUnit.SECONDS, new SynchronousQueue());
    private ApmTracerManager mApmTracerManager;
    private ApmInfoInterface mApmInfoInterface;

    public JKApmAgentImpl() {
    }

    public static final JKApmAgentImpl getInstance(){
        return mApmAgent;
    }

    @Override
    public void init(@NonNull Application application, ApmConfig config){
        if (config == null || !config.isValid()){
            android.util.Log.w("apmlog", "Apm initialize failed due to error configuration.");
            return;
        }

        // A second init returns here even with a different config, so the first config stays in
        // effect.
        if (initialized){
            if (config.isEnableDebug()){
                android.util.Log.i("apmlog", "initialized, skipped.");
            }
            return;
        }

        mContext = application;
        mCondfig = config;

        // The worker is created and started before the flag is set, so write and flush never
        // enqueue onto a missing thread.
        mWorkerThread = new WorkerThread(this);
        mWorkerThread.start();
        initialized = true;

        if (config.isEnableDebug()){
            android.util.Log.i("apmlog", "initialized success.");
        }
        if (config.isEnableLogan()) {
            if (mJklogan == null) {
                mJklogan = new JKLogan();
            }
            mJklogan.init(application, config.getExternalFolder());
            Logan.setDebug(config.isEnableDebug());
        }

        if (config.isEnableTracer()) {
            String splashScreenName = config.getSplashScreenName();
            TraceConfig traceConfig = new TraceConfig.Builder().splashActivity(splashScreenName).build();
            mApmTracerManager = new ApmTracerManager(traceConfig);
            mApmTracerManager.init(application);
            mApmTracerManager.start();
        }

        //注册app前后台变化监听器，进入后台时flush日志
        ApplicationLifeObserver.getInstance().register(this);
    }

    public final ApmConfig getConfig(){
        return mCondfig;
    }

    /**
     * JKAppLogRunnable stores each payload in the apmlog_v3 folder before posting, so this resends
     * online uploads that never got a 200.
     */
    void reloadFailedOnlineLogs(){
        reloadFailedLogs("apmlog_v3");
    }

    void reloadFailedOfflineLogs(){
        reloadFailedLogs("apmlog_v4");
    }

    /**
     * Needs init to have run, since mCondfig is read without a null check. Example: folder /ext
     * with tag apmlog_v3 scans /ext/apmlog_v3, creating it if absent.
     */
    private void reloadFailedLogs(String folderTag){
        String folder = mCondfig.getExternalFolder();
        if (TextUtils.isEmpty(folder) || TextUtils.isEmpty(folderTag)){
            return;
        }

        String log_folder = folder + File.separatorChar + folderTag;
        File f_logFolder = null;
        File f_array[] = null;

        try {
            f_logFolder = new File(log_folder);

            if (!f_logFolder.exists()){
                f_logFolder.mkdir();
            }
            f_array = f_logFolder.listFiles();
        }catch (Exception e){
            return;
        }

        if (f_array == null || f_array.length == 0){
            return;
        }

        // readLine drops line breaks, so multi-line files are joined into one string. Payloads are
        // stored Base64 without wrapping, so they come back unchanged.
        for(File f : f_array){
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(f.getAbsoluteFile()));
                StringBuilder sb = new StringBuilder();
                String line = br.readLine();
                while(line != null) {
                    sb.append(line);
                    line = br.readLine();
                }
                String log = sb.toString();
                if (log != null && log.length() > 0){
                    // Retry mode: the runnable posts this content and deletes this file only on a
                    // 200 response; otherwise the file stays for the next reload.
                    JKAppLogRunnable myRunnable = new JKAppLogRunnable(this, log, f.getAbsolutePath());
                    try {
                        executorService.execute(myRunnable);
                    }catch (Exception e){
                        e.printStackTrace();
                        Thread thread = new Thread(myRunnable);
                        thread.start();
                    }
                }else{
                    // Empty files carry nothing to send and are removed.
                    try {
                        f.delete();
                    }catch (Exception e2){}
                }
            }catch(Exception ee){}finally {
                if (br != null){
                    try {
                        br.close();
                    }catch (Exception eee){}
                }
            }
        }
    }


    /**
     * Unlike reloadFailedLogs, this passes a rejection from the full pool on to the caller.
     */
    public void execute(Runnable runnable){
        executorService.execute(runnable);
    }



    public void write(String type, String jsonLog){
        if (!mEnabled || !initialized){
            android.util.Log.i("apmlog", "write action, skipped.");
            return;
        }

        // Action 1 marks a log entry; the task holds an ApmLogData stamped with the current time.
        ApmLogTask task = ApmLogTaskCache.getInstance().pop();
        task.setValue(type, jsonLog, 1);
        mWorkerThread.enqueue(task);
    }


    public void logan(int type, String tag, String log) {
        if (!mEnabled || !initialized) {
            android.util.Log.i("apmlog", "logan action, skipped.");
            return;
        }
        if(!TextUtils.isEmpty(log) && mCondfig.isEnableLogan()){
            // Tabs and newlines are stripped so each entry stays on one line before it goes to
            // Logan with the given type.
            String newLog = log.replace("\t","").replace("\n","");
            Logan.w(tag, newLog, type);
        }
    }


    @Override
    public ApmAgent setApmInfoInterface(ApmInfoInterface infoInterface) {
        mApmInfoInterface = infoInterface;
        return this;
    }

    @Override
    public void enable(boolean enable){
        mEnabled = enable;
    }

    public boolean isEnableDebug(){
        return mCondfig == null ? false : mCondfig.isEnableDebug();
    }

    @Override
    public void flush(){
        if (!mEnabled || !initialized){
            android.util.Log.i("apmlog", "flush action, skipped.");
            return;
        }

        ApmLogTask task = ApmLogTaskCache.getInstance().pop();
        // Action 3 with null content produces a task whose ApmData is null.
        task.setValue(null, null, 3);
        mWorkerThread.enqueue(task);
    }


    public final String getUrl() {
        return mCondfig == null ? null : mCondfig.getUrl();
    }

    public final String getExternalFolder(){
        return mCondfig == null ? null : mCondfig.getExternalFolder();
    }

    /**
     * Defaults used in upload headers before an info interface is set: app id "0", version 10000,
     * empty dtk and user id 0.
     */
    public final String getAppId(){
        return mApmInfoInterface != null ? mApmInfoInterface.getAppId() : "0";
    }

    public final long getVersionCode(){
        return mApmInfoInterface != null ? mApmInfoInterface.getVersionCode() : 10000;
    }

    public final String getDtk(){
        return mApmInfoInterface != null ? mApmInfoInterface.getDtk() : "";
    }

    public final long getUserId(){
        return mApmInfoInterface != null ? mApmInfoInterface.getUserId() : 0;
    }


    @Override
    public void onFront(Activity activity) {

    }

    @Override
    public void onBackground(Activity activity) {
        // On going to the background, Logan's buffered logs are flushed with Logan.f when Logan is
        // enabled. A flush task is then queued, which is skipped if logging is disabled.
        if (mCondfig.isEnableLogan()){
            Logan.f();
        }
        flush();
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onChange(Activity activity, Fragment fragment) {

    }
}
