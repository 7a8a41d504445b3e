package com.ixrovo.consult.im;

/**
 * Upload progress (0-100) of the file attached to the message with this uuid.
 */
public interface FileUploadProgressCallback {
    void onProgress(String uuid, int progress);
}
