package com.pingan.doctor.ui.view.usr

import foundation.ui.widget.common.dialog.MessageRepository

class DeleteConfirmDialogListener(private val activity: UserDeleteActivity) : MessageRepository.ClickListener() {

    /**
     * Confirm starts the deletion. The result comes back through flagLiveData to
     * processDeleteUserResultOrLogout.
     */
    override fun onConfirmClick() = false.also { activity.run { mViewMode.startUserDelete() } }

    override fun onCancelClick() = false

}
