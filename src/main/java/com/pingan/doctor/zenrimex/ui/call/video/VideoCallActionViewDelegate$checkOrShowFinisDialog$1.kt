package com.pingan.doctor.zenrimex.ui.call.video

import foundation.ui.widget.common.dialog.MessageDialog

class FinishDialogCancelListener(private val delegate: VideoCallActionViewDelegate) : MessageDialog.ClickListener() {
    /**
     * onCancelClick answers false on every call, whatever state the dialog is in.
     */
    override fun onCancelClick(): Boolean {
        return false
    }
}
