/*
 * Handles packets whose act type is 4. It marks the message with action type 4 and sets its chat
 * id from the feature map's entranceDoctorId. It replaces the text of image, audio and type-5
 * messages with default strings. It clears the packer's save flag and always continues the chain.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.notify.summary.robot.DefaultTextFactory;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessageFeatureMap;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * 系统消息,单独的直接showmessage的咨询类系统消息解析
 */
public class ServiceImMessageParser extends MessageParser<MessagePacker> {

    @Override
    public void parser(MessagePacker msgPacker) {
        LogUtils.log2File("MessageParser", "ServiceImMessageParser... ");

        int actType = msgPacker.getMessageActType();
        if (4 == actType) {
            parseServiceMessage(msgPacker);
            // The save flag is cleared even when parseServiceMessage returns early for a missing
            // map or message.
            msgPacker.setSaveMessage(false);
        }

        LogUtils.log2File("MessageParser", "ServiceImMessageParser with  actType=" + actType);
        preformNextParser(msgPacker);
    }

    /**
     * 解析系统消息
     */
    private void parseServiceMessage(MessagePacker msgPacker) {
        MessageFeatureMap featureMap = msgPacker.featureMap();
        ImMessage imMessage = msgPacker.messageIm();

        if (featureMap == null || imMessage == null)
            return;

        imMessage.actionType = 4;
        parserChatId(featureMap, imMessage);
        parserMessageType(imMessage);
    }

    /**
     * 解析chatId
     */
    private void parserChatId(MessageFeatureMap featureMap, ImMessage imMessage) {
        // The value is read through toString and Double, so 123.0 or "1.23E5" gives 123 or 123000.
        // Non-numeric text is logged and the chat id set by MessageImContentParser stays.
        if (featureMap.containsKey("entranceDoctorId") && null != featureMap.get("entranceDoctorId")) {
            try {
                imMessage.setChatId(Double.valueOf(featureMap.get("entranceDoctorId").toString()).longValue());
            } catch (NumberFormatException e) {
                LogUtils.log2File("MessageParser", "parserChatId numberExceprion" + e.getMessage());
            }
        }
    }

    /**
     * 解析消息数据类型
     */
    private void parserMessageType(ImMessage imMessage) {

        // msgType was set by MessageImContentParser. Type 3 gets the image text, 2 the robot audio
        // text and 5 the text from getDefaultVideoText. Other types keep their text.
        int msgType = imMessage.getMsgType();
        switch (msgType) {
            case 3:
                imMessage.setMsgText(DefaultTextFactory.getDefaultImageText());
                break;
            case 2:
                imMessage.setMsgText(DefaultTextFactory.getDefaultRobotAudioText());
                break;
            case 5:
                imMessage.setMsgText(DefaultTextFactory.getDefaultVideoText());
                break;
            default:
                break;
        }
    }
}
