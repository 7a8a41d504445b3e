package com.pingan.doctor.ui.view.im;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One row of the chat list: it builds or rebinds its view, and its view type tells the list which
 * recycled rows it may reuse.
 */
public interface IMessageView {
    View getView(LayoutInflater inflater, View convertView);

    int getViewType();
}
