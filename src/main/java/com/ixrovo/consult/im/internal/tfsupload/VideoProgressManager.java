/*
 * Process-wide registry of throttled progress reporters, keyed by message uuid. The video uploader
 * registers a uuid with addProgressSender before uploading, calls fireProgress for each value, and
 * removes the entry when it finishes. Only values for registered uuids reach the client's
 * FileUploadProgressCallback. The backing ConcurrentHashMap lets entries be added and removed from
 * different threads.
 */
package com.ixrovo.consult.im.internal.tfsupload;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.FileUploadProgressCallback;
import com.ixrovo.consult.im.internal.common.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoProgressManager {

    private static Singleton<VideoProgressManager> singleton = new Singleton<VideoProgressManager>() {
        @Override
        protected VideoProgressManager create() {
            return new VideoProgressManager();
        }
    };

    private Map<String, ProgressSender> callbackMap;

    public VideoProgressManager() {
        this.callbackMap = new ConcurrentHashMap<String, ProgressSender>();
    }

    public static VideoProgressManager get() {
        return singleton.get();
    }

    /**
     * If the uuid is already registered, the existing sender is kept, and so is its lastFireTime.
     */
    public void addProgressSender(String uuid) {
        if (!callbackMap.containsKey(uuid)) {
            callbackMap.put(uuid, new ProgressSender());
        }
    }

    public void fireProgress(String uuid, int progress) {
        fireProgress(uuid, progress, false);
    }

    public void removeProgressSender(String uuid) {
        callbackMap.remove(uuid);
    }

    public void stop(String uuid) {
        callbackMap.remove(uuid);
    }

    /**
     * Values for unregistered uuids are dropped silently. The sender is called through its
     * two-argument form, so values of 0 or below are discarded there.
     */
    public void fireProgress(String uuid, int progress, boolean isCancel) {
        ProgressSender ps = callbackMap.get(uuid);
        if (ps != null) {
            ps.fireProgress(uuid, progress);
        }
    }

    private void doFireProgress(String uuid, int progress) {
        FileUploadProgressCallback fileUploadProgressCallback = ConsultImClient.get().getFileUploadProgressCallback();
        if (fileUploadProgressCallback != null) {
            fileUploadProgressCallback.onProgress(uuid, progress);
        }
    }

    private class ProgressSender {
        long lastFireTime;
        long FIRE_PERIOD_TIME = 100L;

        private boolean isTimeOver() {
            return (System.currentTimeMillis() - lastFireTime) >= FIRE_PERIOD_TIME;
        }

        public void fireProgress(final String uuid, final int progress) {
            fireProgress(uuid, progress, false);
        }


        /**
         * Throttles to one callback per 100 ms. Values of 0 or below are dropped unless isChancel
         * is set, and values under 100 pass only after 100 ms have elapsed since the last fire. A
         * value of 100 always passes and unregisters the uuid. lastFireTime starts at 0, so the
         * first positive value fires. For example, 30 at t=0 fires, 45 at t=60 ms is dropped, and
         * 100 at t=80 ms fires.
         */
        public void fireProgress(final String uuid, int progress, boolean isChancel) {
            if (progress <= 0 && !isChancel) {
                return;
            }
            if ((progress < 100) && !isTimeOver()) {
                return;
            }
            lastFireTime = System.currentTimeMillis();
            if (progress == 100) {
                callbackMap.remove(uuid);
            }
            doFireProgress(uuid, progress);
        }
    }
}
