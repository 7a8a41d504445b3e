/*
 * Loads a bundled JSON asset of message-type whitelists and returns it as a map from string keys
 * to lists of numbers. The two static methods do the same thing and differ only in the asset file
 * they read. Each returns null when the AssetManager is null, when the loaded text is null or
 * empty, or when the parsed JSON is not a Map.
 */
package com.ixrovo.consult.im.internal.common;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ixrovo.im.core.xmpp.util.AssetUtil;
import com.ixrovo.im.core.xmpp.util.JsonMapper;

import java.util.List;
import java.util.Map;

/**
 * 默认的消息白名单Parser
 */

public class DefaultWhiteMessageListParser {

    //获取ChatCallback接收消息白名单
    public static  Map<String, List<Number>> getChatCallbackMsgTypeMap(AssetManager assetManager) {
        if(assetManager == null){
            return null;
        }
        String msgTypeStr = AssetUtil.loadJson(assetManager, "chat_callback_white_list.json");
        if (TextUtils.isEmpty(msgTypeStr)) {
            return null;
        }
        // The first parse only tests the result's type; the returned map comes from a second parse
        // of the same text.
        Object am = JsonMapper.json2map(msgTypeStr);
        if (am instanceof Map) {
            // The cast is unchecked, so values that are not lists of numbers only fail later, when
            // a caller reads them as such.
            return (Map<String, List<Number>>) JsonMapper.json2map(msgTypeStr);
        }
        return null;
    }

    //获取chatview接收消息白名单
    public static  Map<String, List<Number>> getChatMsgTypeMap(AssetManager assetManager) {
        if(assetManager == null){
            return null;
        }
        String msgTypeStr = AssetUtil.loadJson(assetManager, "chat_msg_white_list.json");
        if (TextUtils.isEmpty(msgTypeStr)) {
            return null;
        }
        Object am = JsonMapper.json2map(msgTypeStr);
        if (am instanceof Map) {
            return (Map<String, List<Number>>) JsonMapper.json2map(msgTypeStr);
        }
        return null;
    }
}
