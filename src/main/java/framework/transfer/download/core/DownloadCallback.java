package framework.transfer.download.core;

/**
 * Progress (percent, bytes written, total bytes or -1) and result of one file download. onFinish
 * gets the saved file's path, or null when the download failed.
 */
public interface DownloadCallback {
    void onProgress(int progress, long writtenLength, long totalLength);

    void onFinish(String localPath, boolean isSuccess);
}
