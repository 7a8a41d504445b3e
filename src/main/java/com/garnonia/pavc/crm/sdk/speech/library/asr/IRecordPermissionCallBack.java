package com.garnonia.pavc.crm.sdk.speech.library.asr;

/**
 * Record permission callback
 */
public interface IRecordPermissionCallBack {
    /**
     * @param success Whether to authorize
     */
    void onPermission(boolean success);
}
