package com.garnonia.pavc.crm.sdk.speech.library.listener;

/**
 * A callback that can be told of an error by code and description.
 */
public interface ErrorAble {

    void onError(int code, String description);
}
