package com.garnonia.pavc.crm.sdk.speech.library.log;

/**
 * A logger the host app supplies in place of logcat; type is an android.util.Log priority.
 */
public interface PaicILog {

    void log(int type, String tag, String msg, Throwable throwable);
}
