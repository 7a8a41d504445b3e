/*
 * Maintains the shared whitelist of (message type, sub type) pairs that MessageBodyTypeParser
 * consults for each incoming message. Built-in pairs are read from the app's assets, and the
 * client's optional WhiteMessageListProvider can add to the same map. isSupportMessage queries the
 * map that the base type's load() returns.
 */
package com.ixrovo.consult.im.internal.recv;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.SupportMessage;
import com.ixrovo.consult.im.SupportMessageMap;
import com.ixrovo.consult.im.WhiteMessageListProvider;
import com.ixrovo.consult.im.common.WeakExtensionFun;
import com.ixrovo.consult.im.internal.common.DefaultWhiteMessageListParser;
import com.ixrovo.consult.im.internal.common.Singleton;

import java.util.List;
import java.util.Map;

public class WhiteMessageManager extends WeakExtensionFun<SupportMessageMap> {

    private static Singleton<WhiteMessageManager> sDefault = new Singleton<WhiteMessageManager>() {
        @Override
        protected WhiteMessageManager create() {
            return new WhiteMessageManager();
        }
    };


    public static final WhiteMessageManager get() {
        return sDefault.get();
    }

    private WhiteMessageManager() {

    }

    public boolean isSupportMessage(int msgType, int subMsgType) {
        return load().isSupportMessage(msgType, subMsgType);
    }

    @Override
    protected SupportMessageMap create() {
        return new SupportMessageMap();
    }

    @Override
    protected void loadDefault(SupportMessageMap map) {
        // The asset data maps each message type, as a string key, to a list of sub types read as
        // numbers.
        Map<String, List<Number>> chatMsgType = DefaultWhiteMessageListParser.getChatMsgTypeMap(ConsultImClient.get().getAppContext().getAssets());
        convertChatMsgTypeMap(chatMsgType, map);
    }

    @Override
    protected void loadExt(SupportMessageMap map) {
        WhiteMessageListProvider provider = ConsultImClient.get().getWhiteMessageListProvider();
        if (provider != null) {
            provider.supportMessageList(map);
        }
    }

    /**
     * Each key together with each number in its list becomes one pair; for example key "12" with
     * [1, 3.0] adds (12, 1) and (12, 3). A null map adds nothing.
     */
    private void convertChatMsgTypeMap(Map<String, List<Number>> chatMsgType, SupportMessageMap map) {
        if (chatMsgType != null) {
            for (String key : chatMsgType.keySet()) {
                List<Number> v = chatMsgType.get(key);
                for (Number item : v) {
                    addSupportMessage(map, key, item.doubleValue());
                }
            }
        }
    }

    /**
     * The sub type arrives as a double and intValue truncates it, so 3.7 becomes 3. Exceptions
     * thrown by map.addSupportMessage itself are swallowed as well.
     */
    private void addSupportMessage(SupportMessageMap map, String msgType, Double subMsgType) {
        try {
            map.addSupportMessage(new SupportMessage(Integer.valueOf(msgType), subMsgType.intValue()));
        }catch (Exception e){
            // entries that cannot be parsed are skipped
        }
    }
}
