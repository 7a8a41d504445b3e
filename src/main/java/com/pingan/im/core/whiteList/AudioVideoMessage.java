/*
 * Entry for audio and video call control messages; it excludes no list kind and instead decides
 * each message from the direction in its JSON content.
 */
package com.pingan.im.core.whiteList;

import com.pingan.im.core.model.MessageSubType;
import com.pingan.im.core.model.MessageType;

import java.util.List;

public class AudioVideoMessage extends AbsDirectionMessage implements IWhiteData {
    public static final int TYPE_AUDIO = 2;//语音通话
    public static final int TYPE_VIDEO = 1;//视频通话
    public int type;
    public String msg;
    public int direction;

    @Override
    public boolean isBlack(String sipMessageString) {
        AudioVideoMessage content = parse(sipMessageString, AudioVideoMessage.class);
        // The content is parsed into a new instance, so this object's own fields are never read.
        // Content that is empty or does not parse gives null and passes. A missing direction reads
        // as 0, which is not shown, so the message is blocked.
        return content != null && !isShow(content.direction);
    }

    @Override
    public List<Integer> getBlackListTypes() {
        return null;
    }

    @Override
    public int getType() {
        return MessageType.CONTROL;
    }

    @Override
    public int getSubType() {
        return MessageSubType.Control.AUDIO_VIDEO_CALL;
    }
}
