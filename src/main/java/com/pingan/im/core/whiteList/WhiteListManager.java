/*
 * A singleton answers whether a message may be received, or shown and stored, by handing its type
 * pair, list kind and text to WhiteParser. It also builds a list of type and sub type parameter
 * objects, one for each registered entry that the UI-and-database list accepts. The instance is
 * created when the class loads, and its constructor runs createData before get can hand it out.
 */
package com.pingan.im.core.whiteList;

import com.pingan.im.core.entity.Api_DOCPLATFORM_ChatMsgTypeParam;
import com.pingan.im.core.model.MessageIm;

import java.util.ArrayList;
import java.util.List;

public class WhiteListManager {
    /**
     * These list kinds are passed as listType; each entry names the kinds it is excluded from
     * through getBlackListTypes.
     */
    public static final int LIST_TYPE_RECEIVE = 0;
    public static final int LIST_TYPE_UI_AND_DATABASE = 1;

    private static final WhiteListManager mInstance = new WhiteListManager();

    private WhiteListManager() {
        createData();// 创建数据最先
    }

    public static WhiteListManager get() {
        return mInstance;
    }

    private void createData() {
        new Model();
    }

    /**
     * A message's main type is its type, its sub type the msgType; the text is checked against
     * the entry's black rules.
     */
    public boolean isInList(MessageIm message, int listType) {
        // A null message is refused rather than passed on.
        if (message == null) {
            return false;
        }
        return isInList(message.type, message.msgType, listType, message.msgText);
    }

    public boolean isInList(int type, int subType, int listType, String msg) {
        return WhiteParser.get().isInList(type, subType, listType, msg);
    }

    private void addToChatParamList(int type, int subType, List<Api_DOCPLATFORM_ChatMsgTypeParam> list) {
        Api_DOCPLATFORM_ChatMsgTypeParam param = new Api_DOCPLATFORM_ChatMsgTypeParam();
        param.type = type;
        param.subType = subType;
        list.add(param);
    }

    public List<Api_DOCPLATFORM_ChatMsgTypeParam> getChatMsgTypeParamList() {
        List<Api_DOCPLATFORM_ChatMsgTypeParam> chatMsgTypeParamList = new ArrayList<>();
        for (IWhiteData data : WhiteParser.get().getWhiteDataList()) {
            // Null text skips isBlack, so only list-kind exclusions count. An
            // InquiryProcessMessage entry is left out because it excludes
            // LIST_TYPE_UI_AND_DATABASE, while an AudioVideoMessage entry, with a null exclusion
            // list, is kept. If two entries share a pair, the first one decides for both and the
            // pair is added twice.
            if (!WhiteParser.get().isInList(data.getType(), data.getSubType(), LIST_TYPE_UI_AND_DATABASE, null)) continue;
            addToChatParamList(data.getType(), data.getSubType(), chatMsgTypeParamList);
        }
        return chatMsgTypeParamList;
    }
}
