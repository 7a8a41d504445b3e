/*
 * Confirm in the final warning dialog starts the account deletion in the view model; cancel only
 * returns false.
 */
package com.pingan.doctor.ui.view.usr

import foundation.ui.widget.common.dialog.MessageDialog

class DeleteConfirmDialogListener(private val activity: UserDeleteActivity) : MessageDialog.ClickListener() {

    override fun onConfirmClick() = false.also { activity.run { mViewMode.startUserDelete() } }

    override fun onCancelClick() = false

}
