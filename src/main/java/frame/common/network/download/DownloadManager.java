/*
 * Copies a URL's body to a temporary file on a pooled worker thread, then moves the file into
 * place and reports the result through the callback. Progress updates and the final result are
 * posted through a main-looper handler, so the copy loop runs off the main thread while the
 * callback runs on it. Each failure, including a non-200 answer or a failed rename, lands in one
 * catch block that deletes the temporary file and reports failure.
 */
package frame.common.network.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a URL into dir/fileName on a background thread. The file is written under a temporary
 * name and renamed when complete, so a broken download leaves no half file under the final name.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * At most three downloads copy at once; later calls wait in the pool's queue until a thread is
     * free.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(final String url, final String dir, final String fileName, final DownloadCallback callback) {
        mExecutor.execute(() -> {
            File target = new File(dir, fileName);
            // The temporary file sits beside the target, so the final rename stays inside one
            // folder.
            File temp = new File(dir, fileName + ".tmp");
            HttpURLConnection connection = null;
            try {
                // Creates any missing folders; if that cannot be done, opening the output stream
                // below throws and the catch reports failure.
                new File(dir).mkdirs();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                // Any status other than 200, such as 206 or 304, becomes an exception so the catch
                // block handles it like any other failure.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("http " + connection.getResponseCode());
                }
                // getContentLength gives -1 when the server sends no length; total then stays -1
                // and every progress value is 0.
                final long total = connection.getContentLength();
                long written = 0;
                int lastProgress = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        written += n;
                        // Example: 4,096 bytes written of 10,000 gives 409,600 / 10,000 = 40.
                        // Multiplying first, in long arithmetic, keeps the whole percent exact.
                        final int progress = total > 0 ? (int) (written * 100 / total) : 0;
                        // A message is posted only when the whole percent changes, about one per
                        // percent instead of one per 8 KB buffer.
                        if (progress != lastProgress && callback != null) {
                            lastProgress = progress;
                            // The posted lambda needs an effectively final value, and written
                            // keeps changing, so the current count is copied here.
                            final long current = written;
                            mMainHandler.post(() -> callback.onProgress(progress, current, total));
                        }
                    }
                }
                // renameTo reports failure by returning false rather than throwing; this turns it
                // into an exception so the same cleanup path runs.
                if (!temp.renameTo(target)) {
                    throw new java.io.IOException("cannot rename " + temp);
                }
                finish(callback, target.getAbsolutePath(), true);
            } catch (Exception e) {
                // Removes the partial file; nothing happens if it was never created.
                temp.delete();
                finish(callback, "", false);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * Posts the outcome to the main thread; with a null callback the download still runs but
     * reports nothing.
     */
    private void finish(final DownloadCallback callback, final String path, final boolean success) {
        if (callback != null) {
            mMainHandler.post(() -> callback.onFinish(path, success));
        }
    }
}
