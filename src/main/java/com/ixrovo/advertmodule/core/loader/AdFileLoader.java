/*
 * Runs one startup-ad refresh. load asks the ad API for booth SP002; on success a new thread
 * downloads the first material of each creative into CreativeCache and then calls the callback. An
 * error reply and a request that throws also end in onFinished, so the caller hears back on each
 * of the three paths.
 */
package com.ixrovo.advertmodule.core.loader;

import android.content.Context;

import com.ixrovo.advertmodule.core.helper.CreativeCache;
import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.log.AdLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches the startup ads (booth SP002) and downloads the creatives' images into CreativeCache,
 * at most maxFiles files per run. The callback is told once the run has ended.
 */
public class AdFileLoader {
    private static final String BOOTH_STARTUP = "SP002";
    private final Context context;
    private final int maxFiles;

    public AdFileLoader(Context context, int maxFiles) {
        this.context = context;
        this.maxFiles = maxFiles;
    }

    public void load(final LoadCallback callback) {
        try {
            new ADApiRequest(context).request(Collections.singletonList(BOOTH_STARTUP), new OnADResultListener() {
                @Override
                public void onSuccess(final ADNewModel.Api_ADROUTER_AdAppResponse model) {
                    // The downloads run off the listener's thread, and onFinished is then called
                    // on this worker thread, so a callback that touches views must switch to the
                    // main thread itself.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            download(model);
                            callback.onFinished();
                        }
                    }, "startup_ads_download").start();
                }

                @Override
                public void onError(String error) {
                    AdLog.d("zzh", "startup ads request failed: " + error);
                    callback.onFinished();
                }
            });
        } catch (Exception e) {
            AdLog.d("zzh", "startup ads request failed: " + e);
            callback.onFinished();
        }
    }

    /**
     * Collects each creative's first material URL in response order, dropping nulls and repeats,
     * then downloads the uncached ones until maxFiles new files are stored.
     */
    private void download(ADNewModel.Api_ADROUTER_AdAppResponse model) {
        List<String> urls = new ArrayList<>();
        if (model != null && model.adResponse != null) {
            for (ADNewModel.Api_ADROUTER_AdMatched matched : model.adResponse) {
                if (matched == null || matched.creatives == null) {
                    continue;
                }
                for (ADNewModel.Api_ADROUTER_Creative creative : matched.creatives) {
                    String url = CreativeCache.materialUrl(creative);
                    if (url != null && !urls.contains(url)) {
                        urls.add(url);
                    }
                }
            }
        }
        int count = 0;
        for (String url : urls) {
            // Only stored downloads count. With maxFiles 2 and three uncached URLs where the first
            // fails, count is still 0 after it, so the second and third are both tried.
            if (count >= maxFiles) {
                break;
            }
            File file = CreativeCache.fileFor(context, url);
            // An already cached, non-empty file is skipped without using up the limit.
            if (file == null || (file.isFile() && file.length() > 0)) {
                continue;
            }
            // Writing to a .tmp file and renaming it afterwards means an interrupted download
            // never leaves a partial file under the cache name, which getCreativeFile would accept
            // as soon as it is non-empty.
            File tmp = new File(file.getPath() + ".tmp");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                if (tmp.renameTo(file)) {
                    count++;
                }
            } catch (Exception e) {
                // Removes any partial temp file so that the next run starts this download over.
                tmp.delete();
                AdLog.d("zzh", "startup ad download failed: " + url + " " + e);
            }
        }
    }
}
