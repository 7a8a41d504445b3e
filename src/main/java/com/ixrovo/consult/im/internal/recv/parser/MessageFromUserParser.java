/*
 * Saves the sender's nickname and icon, as parsed into the ImMessage, to the user store keyed by
 * the body's fromId. It then continues the chain whether or not anything was saved.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import android.text.TextUtils;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.ext.cache.UserManager;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessageBody;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * ImUser
 *
 */
public class MessageFromUserParser extends MessageParser<MessagePacker> {

    @Override
    public void parser(MessagePacker msgPacker) {
        LogUtils.log2File("MessageParser","MessageFromUserParser...");
        updateImUserTable(msgPacker);
        preformNextParser(msgPacker);
    }

    private void updateImUserTable(MessagePacker msgPacker) {
        // Packets flagged for doctor conversion by MessageFeatureParser save no user record.
        if(msgPacker.isConvertDoctor()) {
            return;
        }
        ImMessage imMessage = msgPacker.messageIm();
        MessageBody messageBody = msgPacker.optMessageBody();

        // Needs body data together with a nickname or an icon.
        if(messageBody.data == null || (TextUtils.isEmpty(imMessage.nickName) && TextUtils.isEmpty(imMessage.userIconUrl))) {
            return;
        }
        UserBasicInfo localIMUser = new UserBasicInfo();
        // By this point fromId may already be the entrance doctor id that MessageFeatureParser
        // wrote into the body.
        localIMUser.uId = messageBody.data.fromId;
        localIMUser.nickName = imMessage.nickName;
        localIMUser.userIconUrl = imMessage.userIconUrl;
        updateOrInsertLocalImUser(localIMUser);
    }


    private void updateOrInsertLocalImUser(UserBasicInfo localIMUser) {
        LogUtils.log2File("MessageParser","MessageFromUserParser updateOrInsertLocalImUser=" + localIMUser);
        UserManager.get().saveOrUpdate(localIMUser);
    }
}
