package com.pingan.doctor.ui.view.im;

import android.view.LayoutInflater;
import android.view.View;

import com.pingan.im.core.model.MessageIm;

/**
 * Shared base of the sent and received voice message rows.
 */
public abstract class AudioMessageView extends MessageView {

    public AudioMessageView(MessageIm mIm) {
        super(mIm);
    }

    @Override
    public View getView(LayoutInflater layoutInflater, View convertView) {
        return inflateAndBind(layoutInflater, convertView);
    }
}
