/*
 * Entry for inquiry system control messages; it excludes no list kind and blocks a message whose
 * JSON direction AbsDirectionMessage does not show.
 */
package com.pingan.im.core.whiteList;

import com.pingan.im.core.model.MessageSubType;
import com.pingan.im.core.model.MessageType;

import java.util.List;

public class InquirySystemMessage extends AbsDirectionMessage implements IWhiteData{
    public String msg;
    public int direction;

    @Override
    public List<Integer> getBlackListTypes() {
        return null;
    }

    @Override
    public boolean isBlack(String sipMessageString) {
        InquirySystemMessage content = parse(sipMessageString, InquirySystemMessage.class);
        // For example, direction 3 or 2 passes and 1 is blocked. Content that does not parse gives
        // null and passes.
        return content != null && !isShow(content.direction);
    }

    @Override
    public int getType() {
        return MessageType.CONTROL;
    }

    @Override
    public int getSubType() {
        return MessageSubType.Control.INQUIRY_SYSTEM_MESSAGE;
    }

}
