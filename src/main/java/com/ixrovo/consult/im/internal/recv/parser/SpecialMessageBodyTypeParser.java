/*
 * Drops a packet of type 5 and sub-type 80001 when its sender is the current user, and passes
 * every other packet to the next parser.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * 用于特殊的消息过滤，丢弃不需要继续解析的消息
 *
 */
public class SpecialMessageBodyTypeParser extends MessageParser<MessagePacker> {


    @Override
    public void parser(MessagePacker msgPacker) {
        int messageType = msgPacker.messageType();
        int subMessageType = msgPacker.messageSubType();
        long msgFromId = msgPacker.msgFromId();

        LogUtils.log2File("MessageParser","SpecialMessageBodyTypeParser message match(msgType=" + messageType + ",----subMsgType=" + subMessageType + ",----msgFromId=" + msgFromId + ")");

        // A dropped packet reaches no later parser, so it is neither stored nor notified.
        if(isMySelfHiddenMsg(messageType, subMessageType, msgFromId)) {//自己发出的隐藏消息直接丢弃
            LogUtils.log2File("MessageParser","SpecialMessageBodyTypeParser isMySelfHiddenMsg  message match(msgType=" + messageType + ",----subMsgType=" + subMessageType + ",----msgFromId=" + msgFromId + ")");
            return;
        }
        preformNextParser(msgPacker);
    }

    private boolean isMySelfHiddenMsg(int messageType, int subMessageType, long fromId) {
        // All three conditions must hold. For example, type 5 and sub-type 80001 from another
        // user's id still continues.
        return ConsultImClient.get().getUserInfoProvider().userId() == fromId && 5 == messageType && 80001 == subMessageType;
    }
}
