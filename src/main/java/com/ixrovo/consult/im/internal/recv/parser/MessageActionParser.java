/*
 * Handles the parser chain link that lets a packer continue only if its act type is in
 * MessageActTypeManager's list. Otherwise it records a rejection code and sends an ack, which ends
 * the chain.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.internal.recv.MessageActTypeManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

import java.util.List;

/**
 * 校验messageAction是否为本端支持的动作
 */
public class MessageActionParser extends MessageParser<MessagePacker> {

    private boolean isSupportActType(int actType) {
        List<Integer> act = MessageActTypeManager.get().load();

        return act.contains(actType);
    }

    @Override
    public void parser(MessagePacker packer) {
        int actType = packer.getMessageActType();
        if (isSupportActType(actType)) {
            LogUtils.log2File("MessageParser", "MessageActionParser... ");
            preformNextParser(packer);
        } else {
            LogUtils.log2File("MessageParser", "MessageActionParser:not support act message actType=" + actType);
            // With only the built-in list [1, 4], act type 4 passes, 3 is rejected with 404901
            // and, for example, 2 with 404902.
            if (3 == actType) {
                packer.addAckStatus2List(AckStatus.CODE_404901);
            } else {
                packer.addAckStatus2List(AckStatus.CODE_404902);
            }
            sendAckMessage(packer);
        }

    }
}
