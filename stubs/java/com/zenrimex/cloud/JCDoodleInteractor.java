package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's doodle view interactor (the SDK is not available here). */
public interface JCDoodleInteractor {
    void onDoodleReceived(JCDoodleAction doodleAction);
}
