/*
 * Two callbacks for crash log uploads: one takes an error string when an upload result arrives,
 * the other raises the uploaded count.
 */
package com.pingan.doctor.manager;

interface ICrashLogManager {

    void onUploadReceived(String error);

    void increaseUploadedSize();
}
