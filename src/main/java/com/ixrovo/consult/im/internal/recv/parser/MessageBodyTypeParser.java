/*
 * Handles the parser chain link that drops messages whose (msgType, subMsgType) pair is not in
 * WhiteMessageManager's whitelist and passes the rest on.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.recv.WhiteMessageManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * 根据msgType和 subMsgType
 * 校验是否为支持的消息
 */
public class MessageBodyTypeParser extends MessageParser<MessagePacker> {
    private String TAG = "MessageParser";

    @Override
    public void parser(MessagePacker messagePacker) {
        LogUtils.log2File(TAG, "MessageBodyTypeParser... ");
        int msgType = messagePacker.messageType();
        int subMsgType = messagePacker.messageSubType();

        // Unlike the other rejecting parsers, this drop records no status code and sends no ack;
        // the packer simply goes no further.
        if (!isSupportMessage(msgType,subMsgType)){
            LogUtils.log2File(TAG, "MessageBodyTypeParser not support message(msgType=" +msgType+",subMsgType=" + subMsgType + ")");
            return;
        }

        preformNextParser(messagePacker);
    }

    /**
     * 判断消息类型是否在白名单中
     */
    private boolean isSupportMessage(int msgType, int subMsgType) {
        return WhiteMessageManager.get().isSupportMessage(msgType, subMsgType);
    }
}
