/*
 * Collects the (message type, sub type) pairs that callbacks accept and answers whether a given
 * pair is among them. The pairs come from two places: a default map parsed from the app's assets,
 * and whatever an optional provider adds. In that map each string key becomes a message type, and
 * each number in the key's list becomes a sub type. The WeakExtensionFun base uses the create,
 * loadDefault and loadExt hooks defined here, and its load() returns the map that is queried. The
 * shared instance is reached through get().
 */
package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.SupportMessage;
import com.ixrovo.consult.im.SupportMessageMap;
import com.ixrovo.consult.im.WhiteMessageListProvider;
import com.ixrovo.consult.im.common.WeakExtensionFun;
import com.ixrovo.consult.im.internal.common.DefaultWhiteMessageListParser;
import com.ixrovo.consult.im.internal.common.Singleton;

import java.util.List;
import java.util.Map;

public class CallbackWhiteMessageManager extends WeakExtensionFun<SupportMessageMap> {

    /**
     * The Singleton helper calls this create hook to build the instance that get() hands out; the
     * constructor is private, so this is the only place one is made.
     */
    private static Singleton<CallbackWhiteMessageManager> sDefault = new Singleton<CallbackWhiteMessageManager>() {
        @Override
        protected CallbackWhiteMessageManager create() {
            return new CallbackWhiteMessageManager();
        }
    };

    /**
     * Any exception is swallowed, so a bad entry is skipped without stopping the rest. A
     * non-numeric key makes Integer.valueOf throw NumberFormatException, and a null subType throws
     * on intValue. For example, type "10001" with subType 2.7 adds SupportMessage(10001, 2),
     * because intValue truncates.
     */
    private void addSupportMessage(SupportMessageMap supportMessageMap, String type, Double subType) {
        try {
            int messageType = Integer.valueOf(type);
            int messageSubType = subType.intValue();
            supportMessageMap.addSupportMessage(new SupportMessage(messageType, messageSubType ));
        } catch (Exception e) {

        }
    }

    private void convertChatMsgTypeMap(Map<String, List<Number>> chatMsgTypeMap,
                                       SupportMessageMap supportMessageList) {
        // A null map adds nothing, so loading still finishes with whatever other sources supply.
        if (chatMsgTypeMap != null) {
            for (String type : chatMsgTypeMap.keySet()) {
                for (Number subType : chatMsgTypeMap.get(type)) {
                    // Each Number is widened to double here and cut back to int in
                    // addSupportMessage, so any fractional part is dropped.
                    addSupportMessage(supportMessageList, type, subType.doubleValue());
                }
            }
        }
    }

    public static final CallbackWhiteMessageManager get() {
        return sDefault.get();
    }

    private CallbackWhiteMessageManager() {
    }

    @Override
    protected SupportMessageMap create() {
        return new SupportMessageMap();
    }

    @Override
    protected void loadDefault(SupportMessageMap supportMessages) {
        Map<String, List<Number>> map = DefaultWhiteMessageListParser
                .getChatCallbackMsgTypeMap(ConsultImClient.get().getAppContext().getAssets());
        convertChatMsgTypeMap(map, supportMessages);
    }

    @Override
    protected void loadExt(SupportMessageMap supportMessages) {
        // When no provider is registered, only the defaults from assets stay in the map. A
        // registered provider is handed the same map object, so anything it adds becomes part of
        // what isSupportMessage checks.
        WhiteMessageListProvider whiteMessageListProvider = ConsultImClient.get()
                .getCallbackWhiteMessageListProvider();
        if (whiteMessageListProvider != null) {
            whiteMessageListProvider.supportMessageList(supportMessages);
        }
    }

    public boolean isSupportMessage(int messageType, int messageSubType) {
        return load().isSupportMessage(messageType, messageSubType);
    }

}
