package com.pingan.doctor.zenrimex.ui.call.video

import framework.ui.common.widget.dialog.MessageRepository

class FinishDialogCancelListener(private val delegate: VideoCallActionViewDelegate) : MessageRepository.DialogClickListener() {
    /**
     * onCancelClick answers false on every call, whatever state the dialog is in.
     */
    override fun onCancelClick(): Boolean {
        return false
    }
}
