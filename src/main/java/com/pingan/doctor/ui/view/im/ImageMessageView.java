package com.pingan.doctor.ui.view.im;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pingan.im.core.model.MessageIm;

public abstract class ImageMessageView extends MessageView {

    /**
     * Package-visible and not final. ImageMessageSendedView also keeps its own final copy of the
     * same listener.
     */
    IResendLisenter resendLisenter;

    public ImageMessageView(MessageIm mIm, IResendLisenter resendLisenter) {
        super(mIm);
        this.resendLisenter = resendLisenter;
    }

    @Override
    public native View getView(LayoutInflater layoutInflater, View convertView);

    protected native void initLinster(ImageView rivImg, MessageIm mIm);

    protected native void loadImg(MessageIm msg, ImageView rivImg);

    /**
     * Static, so it needs no message view and reads only its three arguments.
     */
    public static native void loadImage(float size, String mImgUrl, ImageView rivImg);
}
