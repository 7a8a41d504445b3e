package com.pingan.doctor.main.logging;

import com.ixrovo.component.log.AppLogger;

/**
 * Log of the app's start-up steps, under the tag "DoctorMain".
 */
public final class DoctorMainLogger {
    public static final DoctorMainLogger logger = new DoctorMainLogger();

    private final AppLogger mLogger = AppLogger.tag("DoctorMain");

    private DoctorMainLogger() {
    }

    public void log(String msg) {
        mLogger.info(msg);
    }
}
