package com.pingan.doctor.zenrimex.ui.call.video

import foundation.ui.widget.common.dialog.MessageRepository

class FinishDialogCancelListener(private val delegate: VideoCallActionViewDelegate) : MessageRepository.ClickListener() {
    /**
     * onCancelClick answers false on every call, whatever state the dialog is in.
     */
    override fun onCancelClick(): Boolean {
        return false
    }
}
