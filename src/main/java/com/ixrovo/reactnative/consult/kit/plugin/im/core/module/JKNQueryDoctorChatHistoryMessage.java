/*
 * Exposes chat-history queries to JS by forwarding six React methods to a
 * QueryDoctorChatHistoryMessageImpl resolved in initialize. Each passes the application context
 * and the promise, and every method except queryHistoryMessagesAscending also passes a single
 * ReadableMap of parameters. Nothing is forwarded while the impl is null. The methods cover
 * updating the read marker, history queries (plain, ascending, person_ and filtered variants) and
 * fetching unread messages.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import framework.platform.reactnative.bridge.module.im.plugin.api.QueryDoctorChatHistoryMessageImpl;

public class JKNQueryDoctorChatHistoryMessage extends BasicMedicJavaModule<QueryDoctorChatHistoryMessageImpl> {

    public static final String RN_NAME = "JKNQueryDoctorChatHistoryMessage";

    private QueryDoctorChatHistoryMessageImpl queryDoctorChatHistoryMessageImpl;

    public JKNQueryDoctorChatHistoryMessage(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        queryDoctorChatHistoryMessageImpl = getImpl(QueryDoctorChatHistoryMessageImpl.class);
    }

    /**
     * Sends the JS map to updateMaxReadedMessageId; the impl decides which keys it reads.
     */
    @ReactMethod
    public void updateMaxReadedMessageId(ReadableMap param, final Promise promise) {
        if (queryDoctorChatHistoryMessageImpl != null) {
            queryDoctorChatHistoryMessageImpl.updateMaxReadedMessageId(getReactApplicationContext(), param ,promise);
        }
    }

    @ReactMethod
    public void queryHistoryMessages(ReadableMap param, final Promise promise) {
        if (queryDoctorChatHistoryMessageImpl != null) {
            queryDoctorChatHistoryMessageImpl.queryHistoryMessages(getReactApplicationContext(), param ,promise);
        }
    }

    /**
     * This is the only method with positional arguments. JS must pass fromIMMID, toIMMID and count
     * in that order, and they go to queryHistoryMessagesASC unchanged. count arrives as an int
     * converted from the JS number.
     */
    @ReactMethod
    public void queryHistoryMessagesAscending(String fromIMMID, String toIMMID, int count, final Promise promise) {
        if (queryDoctorChatHistoryMessageImpl != null) {
            queryDoctorChatHistoryMessageImpl.queryHistoryMessagesASC(getReactApplicationContext(), fromIMMID, toIMMID, count,promise);
        }
    }

    @ReactMethod
    public void person_queryHistoryMessages(ReadableMap param, final Promise promise) {
        if (queryDoctorChatHistoryMessageImpl != null) {
            queryDoctorChatHistoryMessageImpl.person_queryHistoryMessages(getReactApplicationContext(), param ,promise);
        }
    }

    /**
     * Has the same shape as person_queryHistoryMessages but is routed to the impl's WithFilter
     * variant, so any filter keys travel inside the same parameter map.
     */
    @ReactMethod
    public void person_queryHistoryMessagesWithFilter(ReadableMap param, final Promise promise) {
        if (queryDoctorChatHistoryMessageImpl != null) {
            queryDoctorChatHistoryMessageImpl.person_queryHistoryMessagesWithFilter(getReactApplicationContext(), param ,promise);
        }
    }

    @ReactMethod
    public void fetchUnreadMessages(ReadableMap param, final Promise promise) {
        if (queryDoctorChatHistoryMessageImpl != null) {
            queryDoctorChatHistoryMessageImpl.fetchUnreadMessages(getReactApplicationContext(), param,promise);
        }
    }

}
