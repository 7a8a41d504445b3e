package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * Head of the receive chain. Offline messages always go on; a live packet goes on only when it
 * is a message stanza, anything else (a stray IQ or presence) ends here.
 */
public class MessagePackerTypeParser extends MessageParser<MessagePacker> {

    @Override
    public void parser(MessagePacker packer) {
        LogUtils.log2File("MessageParser", "MessagePackerTypeParser.....");
        if (MessagePacker.MSG_TYPE_IM == packer.msgFromType() && packer.message() == null) {
            LogUtils.log2File("MessageParser", "MessagePackerTypeParser packet is not a message, dropped");
            return;
        }
        preformNextParser(packer);
    }
}
