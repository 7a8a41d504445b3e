package com.pingan.im.core.whiteList;

import java.util.List;

public class MessageData implements IWhiteData{
    int type;
    int subType;

    public MessageData(int type, int subType){
        this.type = type;
        this.subType = subType;
    }

    @Override
    public native boolean isBlack(String sipMessageString);

    @Override
    public List<Integer> getBlackListTypes() {
        return null;
    }

    @Override
    public native int getType();

    @Override
    public native int getSubType();
}
