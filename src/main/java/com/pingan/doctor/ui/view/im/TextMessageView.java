/*
 * Base for the received and sent text rows; getView runs MessageView's shared inflate-and-bind
 * flow.
 */
package com.pingan.doctor.ui.view.im;

import android.view.LayoutInflater;
import android.view.View;

import com.pingan.im.core.model.MessageIm;

/**
 * 文字消息
 */
public abstract class TextMessageView extends MessageView {

    public TextMessageView(MessageIm mIm) {
        super(mIm);
    }

    @Override
    public View getView(LayoutInflater layoutInflater, View convertView) {
        return inflateAndBind(layoutInflater, convertView);
    }
}
