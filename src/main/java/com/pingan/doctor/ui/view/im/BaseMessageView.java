package com.pingan.doctor.ui.view.im;

import android.view.LayoutInflater;
import android.view.View;

import com.pingan.im.core.model.MessageIm;

/**
 * Abstract base that shares getView and isTfsPath among message views.
 */
public abstract class BaseMessageView extends MessageView {

    public BaseMessageView(MessageIm message) {
        super(message);
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        return inflateAndBind(inflater, convertView);
    }

    protected boolean isTfsPath(String filePath) {
        return filePath != null && filePath.startsWith("tfs://");
    }
}
