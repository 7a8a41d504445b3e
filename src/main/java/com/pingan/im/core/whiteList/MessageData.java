/*
 * Entry for a type pair fixed at construction. It excludes no list kind and no content, so as the
 * first entry for its pair it always passes.
 */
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
    public boolean isBlack(String sipMessageString) {
        return false;
    }

    @Override
    public List<Integer> getBlackListTypes() {
        return null;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getSubType() {
        return subType;
    }
}
