package com.zenrimex.cloud;

/** Stand-in for the RTC SDK's media device callback (the SDK is not available here). */
public interface JCMediaDeviceCallback {
    void onCameraUpdate();

    void onAudioOutputTypeChange(boolean isSpeakerOn);
}
