/*
 * Handles the consult-order dialog: confirm opens the consultation order list for this step and
 * returns false, and cancel only returns false.
 */
package com.pingan.doctor.ui.view.usr

import com.pingan.doctor.ui.view.usr.model.StepResult

import foundation.ui.widget.common.dialog.MessageDialog

class ConsultOrderDialogListener(private val activity: UserDeleteActivity, private val step: StepResult) : MessageDialog.ClickListener() {

    override fun onConfirmClick() = false.also { activity.run { goConsultOrderPage(step) } }

    override fun onCancelClick() = false

}
