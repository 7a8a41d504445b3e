package frame.common.network.download;

/**
 * Progress (percent and bytes) and end of a download; called on the main thread. A failed
 * download ends with an empty path.
 */
public interface DownloadCallback {
    void onProgress(int progress, long currentSize, long totalSize);

    void onFinish(String filePath, boolean isSuccess);
}
