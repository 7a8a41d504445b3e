/*
 * Serializable download-progress event holding sizes, a derived percentage, optional error state,
 * and a tag set through the chainable withEventTag. The sizes and progress are final, while the
 * error fields and the tag stay mutable.
 */
package com.pingan.doctor.event;

import java.io.Serializable;

public class DownloadEvent implements Serializable {

    private static final long serialVersionUID = 8952951038749497293L;
    public final int progress, currentSize, totalSize;
    public boolean error;
    public String errorMessage;
    public String eTag;

    public DownloadEvent(int currentSize, int totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        // Uses float division and then truncates: 512 of 2048 gives 25, and 999 of 1000 gives 99.
        // A totalSize of 0 gives Integer.MAX_VALUE when currentSize is positive and 0 when both
        // sizes are 0.
        progress = (int) (currentSize * 1f / totalSize * 100);
    }

    public DownloadEvent(int currentSize, int totalSize, boolean error) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        progress = (int) (currentSize * 1f / totalSize * 100);
        this.error = error;
    }

    public DownloadEvent(int currentSize, int totalSize, boolean error, String message) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        progress = (int) (currentSize * 1f / totalSize * 100);
        this.error = error;
        this.errorMessage = message;
    }


    public DownloadEvent withEventTag(String tag) {
        this.eTag = tag;
        return this;
    }

    public String getProgressStr() {
        return progress + "";
    }

}
