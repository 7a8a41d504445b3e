/*
 * Bridges React Native requests to delete chat messages to a local message client. initialize must
 * run first, because it creates that client from the IM client singleton. Until then, every delete
 * method rejects its promise with code "failed". Each method turns the JS array into a Java list,
 * passes it to one client call and resolves "successful" once that call returns; no result from
 * the client is read. Auto-ID deletes pass elements as toArrayList gives them, while message-ID
 * deletes read each element as a string.
 */
package com.pingan.rn.impl.im;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.LocalMessageClient;

import framework.platform.reactnative.bridge.module.im.plugin.api.DeleteDoctorChatMessageImpl;

import java.util.ArrayList;
import java.util.List;

public class RNDeleteDoctorChatMessageImpl implements DeleteDoctorChatMessageImpl {

    /**
     * Null until initialize runs; the null check in each method alone decides between resolve and
     * reject.
     */
    private LocalMessageClient mLocalMessageClient;

    @Override
    public void deleteChatMessageWithAutoIDs(ReactContext context, ReadableArray autoIDs, final Promise promise) {
        // The elements keep the types toArrayList produces; no conversion to a particular ID type
        // happens here.
        List objectList = autoIDs.toArrayList();
        if (mLocalMessageClient != null) {
            mLocalMessageClient.deleteMessageByAutoIds(objectList);
            promise.resolve("successful");
        } else {
            promise.reject("failed", "not exe");
        }

    }

    @Override
    public void deleteChatMessageWithMessageID(ReactContext context, ReadableArray messageIDs, Promise promise) {
        // The IDs are copied one by one with getString, so the client receives a List of String.
        List<String> idList = new ArrayList<String>();
        for (int i = 0; i < messageIDs.size(); i++) {
            idList.add(messageIDs.getString(i));
        }
        if (mLocalMessageClient != null) {
            mLocalMessageClient.deleteMessageByMsgids(idList);
            promise.resolve("successful");
        } else {
            promise.reject("failed", "not exe");
        }
    }

    @Override
    public void deleteUnsendChatMessagesWithAutoIDs(ReactContext context, ReadableArray autoIDs, Promise promise) {
        if (mLocalMessageClient != null) {
            // This is the same client call as deleteChatMessageWithAutoIDs, so unsent messages are
            // removed the same way as any auto-ID delete.
            mLocalMessageClient.deleteMessageByAutoIds((List) autoIDs.toArrayList());
            promise.resolve("successful");
        } else {
            promise.reject("failed", "not exe");
        }
    }

    @Override
    public void logicDeleteChatMessagesWithMessageIDs(ReactContext context, ReadableArray messageIDs, Promise promise) {
        List<String> logicdelList = new ArrayList<>();
        for (int i = 0; i < messageIDs.size(); i++) {
            logicdelList.add(messageIDs.getString(i));
        }
        if (mLocalMessageClient != null) {
            // This uses the client's logical-delete call rather than deleteMessageByMsgids, which
            // is what separates it from deleteChatMessageWithMessageID.
            mLocalMessageClient.logicDeleteMessageByMsgIds(logicdelList);
            promise.resolve("successful");
        } else {
            promise.reject("failed", "not exe");
        }
    }

    @Override
    public void initialize(ReactContext context) {
        // Each call builds a new client and replaces any earlier one held in the field.
        mLocalMessageClient = ConsultImClient.get().newLocalMessageClient();
    }

    @Override
    public void onDestroy(ReactContext context) {
    }

    @Override
    public void operation(ReactContext context, String tag, Object... params) {
    }
}
