/*
 * Exposes deletion of doctor chat messages to JS. Each of four React methods forwards to a
 * DeleteDoctorChatMessageImpl resolved in initialize, passing the application context, the JS
 * array of ids and the promise. Calls are dropped while the impl is null. Two methods address
 * messages by auto IDs and two by message IDs, one of the latter through
 * logicDeleteChatMessagesWithMessageIDs.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.platform.reactnative.bridge.module.im.plugin.api.DeleteDoctorChatMessageImpl;

public class JKNDeleteDoctorChatMessage extends BasicMedicJavaModule<DeleteDoctorChatMessageImpl> {

    public static final String RN_NAME = "JKNDeleteDoctorChatMessage";

    DeleteDoctorChatMessageImpl deleteDoctorChatMessageImpl;

    public JKNDeleteDoctorChatMessage(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        deleteDoctorChatMessageImpl = getImpl(DeleteDoctorChatMessageImpl.class);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Adds nothing beyond the base-class teardown.
        super.onCatalystInstanceDestroy();
    }

    @ReactMethod
    public void deleteChatMessageWithAutoIDs(ReadableArray ids, Promise promise){
        if (deleteDoctorChatMessageImpl != null){
            deleteDoctorChatMessageImpl.deleteChatMessageWithAutoIDs(getReactApplicationContext(), ids, promise);
        }
    }

    /**
     * Uses the impl's deleteUnsendChatMessagesWithAutoIDs, a separate entry point from
     * deleteChatMessageWithAutoIDs that takes the same argument shape.
     */
    @ReactMethod
    public void deleteUnsendChatMessagesWithAutoIDs(ReadableArray ids, Promise promise){
        if (deleteDoctorChatMessageImpl != null){
            deleteDoctorChatMessageImpl.deleteUnsendChatMessagesWithAutoIDs(getReactApplicationContext(), ids, promise);
        }
    }

    @ReactMethod
    public void logicDeleteChatMessagesWithMessageIDs(ReadableArray ids, Promise promise){
        if (deleteDoctorChatMessageImpl != null){
            deleteDoctorChatMessageImpl.logicDeleteChatMessagesWithMessageIDs(getReactApplicationContext(), ids, promise);
        }
    }

    @ReactMethod
    public void deleteChatMessagesWithMessageIDs(ReadableArray ids, Promise promise){
        // The JS name is plural, but the impl method is deleteChatMessageWithMessageID; it still
        // receives the whole ids array.
        if (deleteDoctorChatMessageImpl != null){
            deleteDoctorChatMessageImpl.deleteChatMessageWithMessageID(getReactApplicationContext(), ids, promise);
        }
    }

}
