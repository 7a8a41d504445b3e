/*
 * Keeps, per message key, a JSON description of the latest file-upload failure, which is read back
 * when a message's failure cause is worked out. One shared instance is reached through
 * getInstance, and entries stay until they are removed by key or cleared.
 */
package com.ixrovo.im.core.xmpp.monitor;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录文件上传的失败信息
 */
@Instrumented
public class FileUploadMonitor {
    private static volatile FileUploadMonitor instance;

    /**
     * Maps a key to a JSON string with code, reason and detail; an entry's presence alone means
     * the upload for that key failed.
     */
    private final ConcurrentHashMap<String, String> mUploadFailedMap;

    public static FileUploadMonitor getInstance() {
        if (instance == null) {
            synchronized (FileUploadMonitor.class) {
                if (instance == null) {
                    instance = new FileUploadMonitor();
                }
            }
        }
        return instance;
    }

    public FileUploadMonitor() {
        mUploadFailedMap = new ConcurrentHashMap<>();
    }

    public void clear() {
        mUploadFailedMap.clear();
    }

    public String getErrorInfo(String key) {
        return mUploadFailedMap.get(key);
    }

    public boolean getUploadState(String key) {
        return mUploadFailedMap.get(key) != null ? true : false;
    }

    public void init() {
        clear();
    }

    public void removeUploadErrorInfo(String key) {
        mUploadFailedMap.remove(key);
    }

    /**
     * The reason text is looked up by code and falls back to UPLOAD_FILE_ERROR, so code 999 is
     * stored with code 999 and reason 文件上传出错. A later failure for the same key overwrites the
     * earlier one, and if building the JSON throws, nothing is stored.
     */
    public void setUploadFailedErrorInfo(String key, int errorCode, String errorMsg) {
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("code", errorCode);
            errorJson.put("reason", IMErrorCode.getErrorInfoByCode(errorCode).reason);
            errorJson.put("detail", errorMsg);
            mUploadFailedMap.put(key, JSONObjectInstrumentation.toString(errorJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
