/*
 * Configures the Logan logging library once per JKLogan instance. Logs are cached in the app's
 * internal files directory and written under an apmlog_v1 subfolder of the given folder. They are
 * encrypted with a 16-byte key and IV and kept to at most 10 files and 7 days. Every protocol
 * status code is echoed to logcat.
 */
package com.ixrovo.android.base.monitor;

import android.content.Context;
import android.util.Log;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.dianping.logan.OnLoganProtocolStatus;

import java.io.File;

class JKLogan {

    private boolean init = false;

    public JKLogan() {
    }

    public void init(Context context, String externalFolder) {
        // A null context is ignored and leaves init false, so a later call with a valid context
        // can still initialise.
        if (!init && context != null) {
            // 防止会重复初始化， 只能初始化一次
            init = true;

            // Uses the application context, so the cache path does not depend on which component's
            // context was passed in.
            Context appContext = context.getApplicationContext();
            LoganConfig config = new LoganConfig.Builder()
                    .setCachePath(appContext.getFilesDir().getAbsolutePath())
                    .setPath(externalFolder + File.separator + "apmlog_v1")
                    .setEncryptKey16("YOUR_ENC_KEY_16B".getBytes())
                    .setEncryptIV16("YOUR_ENC_IV_16BY".getBytes())
                    .setMaxFile(10)// 本地最大缓存文件篇数
                    .setDay(7) // 本地最大缓存几天的日志
                    .build();


            Logan.setDebug(true);
            Logan.setOnLoganProtocolStatus(new OnLoganProtocolStatus() {
                @Override
                public void loganProtocolStatus(String cmd, int code) {
                    Log.d("JKLogan", "clogan > cmd : " + cmd + " | code : " + code);
                }
            });
            Logan.init(config);
        }


    }

}
