/*
 * Reads the call-record fields of a message whose msgText holds JSON for an AudioVideoMessage,
 * parsed with fastjson. setMessageIm must be called before getText or getImageId, both of which
 * dereference the stored message.
 */
package com.pingan.doctor.ui.view.im;

import androidx.annotation.DrawableRes;

import com.alibaba.fastjson.JSON;
import com.pingan.doctor.R;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.whiteList.AudioVideoMessage;

class AudioVideoPresenter {
    private MessageIm mMessageIm;

    public void setMessageIm(MessageIm message) {
        mMessageIm = message;
    }

    protected String getText() {
        // Parsed again on each call with nothing cached; when parsing yields null the text is
        // empty.
        AudioVideoMessage message = JSON.parseObject(mMessageIm.msgText, AudioVideoMessage.class);
        return message == null ? "" : message.msg;
    }

    @DrawableRes
    protected int getImageId() {
        AudioVideoMessage message = JSON.parseObject(mMessageIm.msgText, AudioVideoMessage.class);
        // A null parse counts as type 0. Type 1 gives the video icon, 2 the audio icon, and any
        // other type returns 0.
        int type = message == null ? 0 : message.type;
        switch (type) {
            case 1:
                return R.drawable.icon_video;
            case 2:
                return R.drawable.icon_audio;
        }
        return 0;
    }

    public int getViewType() {
        // Reports the image-and-text row type rather than a separate audio or video row type.
        return MessageRowType.MSG_IMAGE_AND_TEXT.ordinal();
    }


}
