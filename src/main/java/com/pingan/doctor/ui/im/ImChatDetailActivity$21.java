package com.pingan.doctor.ui.im;

import com.pingan.doctor.ui.dialog.MessageItemActionDialog;
import com.pingan.im.core.model.MessageIm;

/**
 * Action menu listener bound to the single message the menu was opened for. Each chosen item
 * applies to that message.
 */
class ImChatDetailActivity$21 implements MessageItemActionDialog.OnItemClickListener {
    final ImChatDetailActivity activity;
    final MessageIm val$item;

    ImChatDetailActivity$21(ImChatDetailActivity imChatDetailActivity, MessageIm messageIm) {
        this.activity = imChatDetailActivity;
        this.val$item = messageIm;
    }

    @Override
    public void onItemClick(Object item, MessageItemActionDialog.ItemType type) {

    }
}
