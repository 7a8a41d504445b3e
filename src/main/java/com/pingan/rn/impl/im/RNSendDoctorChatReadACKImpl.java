/*
 * Sends a read receipt for one consult chat through the chat client that RNIMServiceImpl holds,
 * taking the four ids from the JS params map. The promise rejects with "not exe" when there is no
 * client or no params. It rejects with the exception when an id string doesn't parse, and
 * otherwise resolves with "successful" once readMessage returns.
 */
package com.pingan.rn.impl.im;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.ixrovo.consult.im.ConsultChatClient;
import com.pingan.rn.impl.inter.RNIMServiceImpl;

import framework.platform.reactnative.bridge.module.im.plugin.api.SendDoctorChatReadACKImpl;

/**
 * Sends the read receipt of a chat through the chat client; ids may come as numbers or strings.
 */
public class RNSendDoctorChatReadACKImpl implements SendDoctorChatReadACKImpl {

    @Override
    public void sendDoctorChatReadACK(ReactContext context, ReadableMap params, Promise promise) {
        ConsultChatClient client = RNIMServiceImpl.getInstance().getImCoreService();
        if (client == null || params == null) {
            promise.reject("failed", "not exe");
            return;
        }
        try {
            // All four ids are read before readMessage runs, so a bad string in any of them
            // rejects without sending anything.
            client.readMessage(getLong(params, "doctorId"), getLong(params, "personId"),
                    getLong(params, "serviceId"), getLong(params, "consultRecordId"));
            promise.resolve("successful");
        } catch (NumberFormatException e) {
            promise.reject("failed", e);
        }
    }

    /**
     * Reads a long id that JS may send as a number or a string: 12.7 becomes 12 by truncation,
     * "345" becomes 345, and a missing key or any other type gives 0. A string such as "abc"
     * throws NumberFormatException, which the caller turns into a rejection.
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
    }

    @Override
    public void onDestroy(ReactContext context) {
    }

    @Override
    public void operation(ReactContext context, String action, Object... params) {
    }
}
