/*
 * Declares the app-side file transfer calls of a consult-kit module: one download and single or
 * multiple uploads, each taking its options as a JS map and answering through a Promise.
 */
package com.ixrovo.reactnative.consult.kit.plugin.file;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNNetFileImpl).
 */
public interface NetFileManagerImpl extends ConsultBridge {
    void downloadFile(ReactContext context, ReadableMap params, Promise promise);

    void uploadFile(ReactContext context, ReadableMap params, Promise promise);

    void uploadFiles(ReactContext context, ReadableMap params, Promise promise);
}
