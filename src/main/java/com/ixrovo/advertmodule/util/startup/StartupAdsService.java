/*
 * Runs startup ad file syncs in the background. A start command is accepted only when no sync is
 * running, the network is available and the intent action equals "action_sync_adimage", ignoring
 * case. An accepted command starts a new HandlerThread that runs AdFileLoader, and its onFinished
 * callback stops the service and quits that thread. The running flag blocks overlapping syncs, and
 * shutdown clears it on each rejection, on an exception and on completion. START_NOT_STICKY is
 * returned on every path.
 */
package com.ixrovo.advertmodule.util.startup;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ixrovo.advertmodule.util.log.AdLog;
import com.ixrovo.advertmodule.core.loader.AdFileLoader;
import com.ixrovo.advertmodule.core.loader.LoadCallback;
import com.ixrovo.bricksandroid.framework.Library.NetworkUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class StartupAdsService extends Service {

    /**
     * Set when a command is accepted and cleared by shutdown, which may be called from the
     * loader's completion callback rather than from onStartCommand.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        AdLog.i("zzh", "服务 onCreate");
        super.onCreate();
        running = new AtomicBoolean(false);
        AdLog.i("zzh", "Start the StartupAdsManager services");
    }

    @Override
    public void onDestroy() {
        AdLog.d("zzh", "服务 onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdLog.i("zzh", "服务 onStartCommand");
        try {
            // A start that arrives during a sync is dropped rather than queued.
            if (running.get()) {
                AdLog.d("zzh", "服务 Current is in process!");
                return START_NOT_STICKY;
            }
            // The flag is set before the network and intent checks, which is why each rejection
            // below calls shutdown to clear it again.
            running.set(true);
            if (!NetworkUtil.isNetworkAvailable(this)) {
                AdLog.d("zzh", "服务 Network is Unavailable!");
                shutdown();
                return START_NOT_STICKY;
            }
            if (intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase(
                    "action_sync_adimage")) {
                AdLog.d("zzh", "服务 Intent is error:" + intent);
                shutdown();
                return START_NOT_STICKY;
            }
            // A fresh thread is made for each accepted command, so file loading runs off the
            // thread that calls onStartCommand.
            final HandlerThread handlerThread = new HandlerThread("handler_startup_ads_file_thread");
            handlerThread.start();

            final Handler fileHandler = new Handler(handlerThread.getLooper());

            fileHandler.post(new Runnable() {
                @Override
                public void run() {
                    new AdFileLoader(getApplicationContext(), 50).load(new LoadCallback() {
                        @Override
                        public void onFinished() {
                            shutdown();
                            // Quitting the looper ends this command's thread once loading has
                            // finished.
                            handlerThread.quit();
                        }
                    });
                }
            });
        } catch (Exception e) {
            AdLog.d("zzh", "服务 Exception in Service onStartCommand!");
            e.printStackTrace();
            // Clears the flag so a later start command is not rejected as already in process.
            shutdown();
        }
        return START_NOT_STICKY;
    }

    private void shutdown() {
        AdLog.d("zzh", "服务 Stop the StartupAdsManager Service");
        // The flag is cleared before stopSelf so a start that arrives afterward can begin a new
        // sync.
        running.set(false);
        stopSelf();
    }

}
