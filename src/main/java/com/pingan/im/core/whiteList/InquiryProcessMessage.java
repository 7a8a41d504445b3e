package com.pingan.im.core.whiteList;

import java.util.List;

public class InquiryProcessMessage implements IWhiteData {

    @Override
    public native boolean isBlack(String sipMessageString);

    @Override
    public List<Integer> getBlackListTypes() {
        return WhiteParser.createBlackListTypes(WhiteListManager.LIST_TYPE_UI_AND_DATABASE);
    }

    @Override
    public native int getType();

    @Override
    public native int getSubType();

}
