package com.ixrovo.speech;

/**
 * Events of the speech synthesis player.
 */
public interface IPlayerCallback {
    void onCompleted();

    void onError(int errorCode, String errorMsg);

    void onInitialized();

    void onRelease();

    void onStart();

    void onStop();
}
