package file.io.gateway.api.upload;

/**
 * Progress of one file upload: percent sent, then the key the file gateway stored it under.
 */
public interface UploadProgressListener {
    void onProgress(int percent);

    void onFinish(String remoteName);
}
