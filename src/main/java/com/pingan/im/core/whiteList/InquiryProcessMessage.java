/*
 * Entry for inquiry process control messages. Its content never blocks it, but WhiteParser refuses
 * it for LIST_TYPE_UI_AND_DATABASE, so it passes only other list kinds, such as LIST_TYPE_RECEIVE.
 */
package com.pingan.im.core.whiteList;

import com.pingan.im.core.model.MessageSubType;
import com.pingan.im.core.model.MessageType;

import java.util.List;

public class InquiryProcessMessage implements IWhiteData {

    @Override
    public boolean isBlack(String sipMessageString) {
        return false;
    }

    @Override
    public List<Integer> getBlackListTypes() {
        return WhiteParser.createBlackListTypes(WhiteListManager.LIST_TYPE_UI_AND_DATABASE);
    }

    @Override
    public int getType() {
        return MessageType.CONTROL;
    }

    @Override
    public int getSubType() {
        return MessageSubType.Control.INQUIRY_PROCESS;
    }

}
