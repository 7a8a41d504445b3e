package foundation.core.support.download;

/**
 * Told how a FileDownloader download goes. Both calls come on the download thread.
 */
public interface DownloadListener {
    /** progress 0-100 of totalSize bytes (-1 when the server gives no length); size bytes so far. */
    void onProgress(int progress, long size, long totalSize);

    /** path of the saved file (null on failure). */
    void onFinish(String path, boolean isSuccess);
}
