package com.pingan.doctor.interf;

import com.pingan.doctor.ui.view.im.IMessageView;
import com.pingan.doctor.ui.view.im.MessageAdapter;
import com.pingan.im.core.model.MessageIm;

/**
 * The chat screen as its presenter drives it: message list, history loading and calls.
 */
public interface ImChatDetailActivityIf extends IBaseView {
    void clickCall(boolean isVideo);

    MessageAdapter getMessageAdapter();

    long getMinMessageImMsgId();

    void setMinTag(long min);

    void showMessageLoading();

    void hideMessageLoading();

    void setListViewTranscriptMode(int mode);

    IMessageView msg2IMessageView(MessageIm messageIm);
}
