/*
 * Reads and clears the unread-message count of one chat in the local message store for JavaScript,
 * keyed by doctorId and personId. initialize creates the LocalMessageClient. Until then, or
 * whenever params is null, both calls reject with "not exe".
 */
package com.pingan.rn.impl.im;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.LocalMessageClient;

import framework.platform.reactnative.bridge.module.im.plugin.api.UnreadChatMessageImpl;

/**
 * Unread count of the chat between doctorId and personId in the local message store.
 */
public class RNUnreadChatMessageImpl implements UnreadChatMessageImpl {
    /**
     * Null until initialize runs; both promise methods check it before use.
     */
    private LocalMessageClient mLocalMessageClient;

    @Override
    public void getUnreadMessageCount(ReactContext context, ReadableMap params, Promise promise) {
        if (mLocalMessageClient == null || params == null) {
            promise.reject("failed", "not exe");
            return;
        }
        // Resolves with whatever getUnreadMessageCount returns; ids missing from params are read
        // as 0.
        promise.resolve(mLocalMessageClient.getUnreadMessageCount(getLong(params, "doctorId"), getLong(params, "personId")));
    }

    @Override
    public void clearUnreadMessageCount(ReactContext context, ReadableMap params, Promise promise) {
        if (mLocalMessageClient == null || params == null) {
            promise.reject("failed", "not exe");
            return;
        }
        // Resolves "successful" as soon as clearUnreadMessageCount returns; no outcome of the
        // clear itself is reported back.
        mLocalMessageClient.clearUnreadMessageCount(getLong(params, "doctorId"), getLong(params, "personId"));
        promise.resolve("successful");
    }

    /**
     * Same conversion as in the read-receipt module: a number is truncated (8.9 gives 8), a string
     * is parsed, and a missing key or any other type gives 0.
     */
    private static long getLong(ReadableMap map, String key) {
        if (map.hasKey(key)) {
            if (map.getType(key) == ReadableType.Number) {
                return (long) map.getDouble(key);
            } else if (map.getType(key) == ReadableType.String) {
                return Long.parseLong(map.getString(key));
            }
        }
        return 0;
    }

    @Override
    public void initialize(ReactContext context) {
        // Each initialize creates a fresh client from the ConsultImClient singleton, replacing any
        // earlier one.
        mLocalMessageClient = ConsultImClient.get().newLocalMessageClient();
    }

    @Override
    public void onDestroy(ReactContext context) {
    }

    @Override
    public void operation(ReactContext context, String action, Object... params) {
    }
}
