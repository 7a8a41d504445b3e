package com.pingan.im.core.whiteList;

import java.util.List;

public class AudioVideoMessage extends AbsDirectionMessage implements IWhiteData {
    public static final int TYPE_AUDIO = 2;//语音通话
    public static final int TYPE_VIDEO = 1;//视频通话
    public int type;
    public String msg;
    public int direction;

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
