/*
 * A single shared instance downloads one URL per call, using the app's OkHttp client queue, and
 * reports through the callback. download works out the target file, creates its folder and
 * enqueues the request. The response is streamed into the temporary file, progress is reported
 * whenever the whole percentage changes, and the temporary file then replaces the target. onFinish
 * receives the absolute target path on success, or null and false for a bad URL, a network
 * failure, an unsuccessful status, a missing body, an I/O error or a failed rename.
 */
package framework.transfer.download.core;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.OKHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL to a local file over the app's OkHttp client. The file is written to
 * "&lt;name&gt;.tmp" first and renamed when complete, so a broken download leaves no partial file.
 * Callbacks run on OkHttp's thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    protected DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param path the target folder, or the target file itself when its last part equals name
     */
    public void download(String url, String path, String name, final DownloadCallback callback) {
        File p = new File(path);
        // For example, path "/a/b/x.pdf" with name "x.pdf" targets that file itself, while path
        // "/a/b" with the same name targets "/a/b/x.pdf".
        final File target = p.getName().equals(name) ? p : new File(p, name);
        File dir = target.getParentFile();
        // The result of mkdirs is not checked. If the folder is missing, opening the temporary
        // file fails with an IOException, which is reported as a failure.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException for a URL it cannot parse. This
            // failure is reported synchronously on the caller's thread, unlike every other
            // outcome.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFinish(null, false);
            return;
        }
        OKHttpManager.getInstant().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFinish(null, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File tmp = new File(target.getPath() + ".tmp");
                boolean ok = false;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        // contentLength is -1 when the server sends no length. In that case total
                        // stays -1 in onProgress and the percentage stays 0, so only the first
                        // chunk is reported.
                        long total = body.contentLength();
                        long written = 0;
                        int lastPercent = -1;
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                                written += n;
                                // For example, 40960 of 81920 bytes gives 50. A value is reported
                                // only when it differs from the previous one.
                                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    callback.onProgress(percent, written, total);
                                }
                            }
                        }
                        // How renameTo behaves when the destination exists depends on the
                        // platform, so the old target is removed first to leave the name free.
                        target.delete();
                        ok = tmp.renameTo(target);
                    }
                } catch (IOException e) {
                    ok = false;
                }
                // Deletes any partial temporary file after a failure, so only a completed download
                // ends up at the target name.
                if (!ok) {
                    tmp.delete();
                }
                callback.onFinish(ok ? target.getAbsolutePath() : null, ok);
            }
        });
    }
}
