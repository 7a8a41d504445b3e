package com.pingan.papd.log;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the log entries that the app broadcasts to a file. A subclass names the log directory,
 * the broadcast that carries an entry (EXTRA_TAG, EXTRA_MSG), the broadcast that starts a new log
 * file, and the tags it keeps (each padded with spaces, e.g. " SMACK  ImDataManager ").
 */
public abstract class LogService extends Service {
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_MSG = "msg";

    private File logFile;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getSwitchLogAction().equals(intent.getAction())) {
                logFile = null;
            } else {
                write(intent.getStringExtra(EXTRA_TAG), intent.getStringExtra(EXTRA_MSG));
            }
        }
    };

    public abstract String getLogDir();

    public abstract String getMonitorLogAction();

    public abstract String getSwitchLogAction();

    public abstract String getTags();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(getMonitorLogAction());
        filter.addAction(getSwitchLogAction());
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Appends the entry when its tag is one of getTags(); a new file is begun after a switch. */
    private synchronized void write(String tag, String msg) {
        String dir = getLogDir();
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(dir) || !getTags().contains(" " + tag + " ")) {
            return;
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);
        if (logFile == null) {
            new File(dir).mkdirs();
            String name = "log_" + time.format(new Date());
            logFile = new File(dir, name + ".txt");
            for (int n = 1; logFile.exists(); n++) {
                logFile = new File(dir, name + "_" + n + ".txt");
            }
        }
        try (FileWriter out = new FileWriter(logFile, true)) {
            out.write(time.format(new Date()) + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            logFile = null;
        }
    }
}
