/*
 * Bridges file downloads and uploads from JS to a NetFileManagerImpl resolved in initialize. Each
 * React method passes the application context, the JS parameter map and the promise through
 * unchanged, and forwards nothing while the impl is null. getConstants publishes the progress
 * event names so JS can use the same strings the native side defines.
 */
package com.ixrovo.reactnative.consult.kit.plugin.file.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.file.NetFileManagerImpl;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNNetFileManager  extends BasicMedicJavaModule<NetFileManagerImpl> {

    /**
     * These are the values JS reads under the keys set in getConstants, so editing them changes
     * the event names JS sees.
     */
    public static final String DOWNLOAD_FILE_PROGRESS = "DownloadFileProgress";
    public static final String UPLOAD_FILE_PROGRESS = "UploadFileProgress";
    public static final String RN_NAME = "JKNNetFileManager";

    public JKNNetFileManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    private NetFileManagerImpl netFileManager;
    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        netFileManager = getImpl(NetFileManagerImpl.class);
    }

    @Override
    public @Nullable
    Map<String, Object> getConstants() {
        // Maps each JS-facing key to its event name; for example,
        // JKNUploadFileProgressEventEmitter maps to "UploadFileProgress".
        final Map<String, Object> constants = new HashMap<>();
        constants.put("JKNDownloadFileProgressEventEmitter", DOWNLOAD_FILE_PROGRESS);
        constants.put("JKNUploadFileProgressEventEmitter", UPLOAD_FILE_PROGRESS);
        return constants;
    }


    @ReactMethod
    public void downloadFile(ReadableMap param, Promise promise) {
        if (netFileManager != null) {
            netFileManager.downloadFile(getReactApplicationContext(), param,promise);
        }
    }


    @ReactMethod
    public void uploadFile(ReadableMap param, Promise promise) {
        if (netFileManager != null) {
            netFileManager.uploadFile(getReactApplicationContext(), param,promise);
        }
    }

    /**
     * Unlike uploadFile, this goes to the impl's uploadFiles. The impl defines the shape of the
     * parameter map for several files.
     */
    @ReactMethod
    public void uploadFiles(ReadableMap param, Promise promise) {
        if (netFileManager != null) {
            netFileManager.uploadFiles(getReactApplicationContext(), param,promise);
        }
    }
}
