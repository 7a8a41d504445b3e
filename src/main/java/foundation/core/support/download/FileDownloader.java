package foundation.core.support.download;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files in the background (three at a time) into a folder, reporting to a listener.
 * A file is written under a temporary name and renamed once complete.
 */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public void download(final String url, final String dir, final String fileName, final DownloadListener listener) {
        mExecutor.execute(() -> {
            File folder = new File(dir);
            folder.mkdirs();
            File target = new File(folder, fileName);
            File temp = new File(folder, fileName + "_dw");
            long size = network.gateway.api.client.core.FileDownloader.download(url, null, temp);
            boolean success = size >= 0 && temp.renameTo(target);
            if (!success) {
                temp.delete();
            }
            if (listener != null) {
                if (success) {
                    listener.onProgress(100, size, size);
                }
                listener.onFinish(success ? target.getAbsolutePath() : null, success);
            }
        });
    }
}
