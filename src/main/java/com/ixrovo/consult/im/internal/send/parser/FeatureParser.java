/*
 * Turns an ImMessage's feature JSON into a UserBasicInfo. The nickname comes from c3, or from c1
 * when c3 gives nothing usable. The icon URL comes from c2, and the user id from the message's
 * fromId. Returns null when feature is empty or the JSON yields no map.
 */
package com.ixrovo.consult.im.internal.send.parser;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.im.core.xmpp.util.JsonMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析服务端下发的 feature 内容
 *
 */
public class FeatureParser implements IParser<ImMessage, UserBasicInfo> {
    private static final String TAG = "FeatureParser";

    @Override
    public UserBasicInfo parser(ImMessage imMessage) {

        String feature = imMessage.feature;
        if( TextUtils.isEmpty(feature) ){
            LogUtils.e(TAG,"parser: ImMessage feature maybe not empty!");
            return null;
        }

        // Values are turned into text with String.valueOf, which gives the text "null" for a key
        // that is present with a null value.
        Map featureMap = JsonMapper.json2pojo(feature, HashMap.class);
        if (featureMap == null) {
            LogUtils.e(TAG,"parser: featureMap maybe not null!");
            return null;
        }
        UserBasicInfo userBasicInfo = new UserBasicInfo();

        if (featureMap.containsKey("c3")) {
            if (null != featureMap.get("c3")) {
                userBasicInfo.nickName = String.valueOf(featureMap.get("c3"));
            } else { userBasicInfo.nickName = ""; }
        }

        if (featureMap.containsKey("c1")) {
            //c3 为空时取 c1
            if (TextUtils.isEmpty(userBasicInfo.nickName) || null == featureMap.get("c3")) {
                userBasicInfo.nickName = String.valueOf(featureMap.get("c1"));
            }
        }

        if (featureMap.containsKey("c2")) {
            // A c2 key whose value is null yields the text "null" here.
            userBasicInfo.userIconUrl = String.valueOf(featureMap.get("c2"));
        }

        // Set in every non-null result, whatever keys the map had.
        userBasicInfo.uId = imMessage.fromId;

        return userBasicInfo;
    }
}
