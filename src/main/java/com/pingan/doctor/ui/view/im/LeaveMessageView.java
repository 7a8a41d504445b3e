/*
 * Base for the received and sent leave message rows; getView runs MessageView's shared
 * inflate-and-bind flow.
 */
package com.pingan.doctor.ui.view.im;

import android.view.LayoutInflater;
import android.view.View;

import com.pingan.im.core.model.MessageIm;

public abstract class LeaveMessageView extends MessageView {

    public LeaveMessageView(MessageIm mIm) {
        super(mIm);
    }

    @Override
    public View getView(LayoutInflater layoutInflater, View convertView) {
        return inflateAndBind(layoutInflater, convertView);
    }
}
