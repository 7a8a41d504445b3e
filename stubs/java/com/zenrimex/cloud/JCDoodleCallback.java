package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's doodle callback (the SDK is not available here). */
public interface JCDoodleCallback {
    void onDoodleActionGenerated(JCDoodleAction doodleAction);
}
