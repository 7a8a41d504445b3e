/*
 * Sends upload diagnostics to APM under one fixed tag. Callers pass one of the event names below
 * with a free-text message; each call builds, fills and sends one log record.
 */
package com.pingan.rn.tfs.upload;

import com.ixrovo.consult.im.support.apm2.AmpLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>上傳文件日志</p>
 *
 */

public class TfsFileUploadApmLog {

    private static final String APM_LOG_TAG = "tfsUpload";

    public static final String EVENT_IMAGE_SEND_NAME = "im_tfs_img_send";
    public static final String EVENT_UPLOAD_IMAGE_WIHT_ZIP_NAME = "im_tfs_img_zip_upload";
    public static final String EVENT_VIDEO_SEND_NAME = "im_tfs_video_send";

    /**
     * Every event shares the tag "tfsUpload", and eventName separates the kinds.
     */
    public static void postApmLog(String eventName, String message) {
        AmpLogger.newApmLog(APM_LOG_TAG).log(eventName
                , message).send();
    }

    /**
     * SOURCE retention, so the annotation is dropped from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventNAME {
    }
}
