package com.pingan.im.core.whiteList;

import java.util.List;

public class InquirySystemMessage extends AbsDirectionMessage implements IWhiteData{
    public String msg;
    public int direction;

    @Override
    public List<Integer> getBlackListTypes() {
        return null;
    }

    @Override
    public native boolean isBlack(String sipMessageString);

    @Override
    public native int getType();

    @Override
    public native int getSubType();

}
