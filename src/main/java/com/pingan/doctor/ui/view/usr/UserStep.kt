/*
 * Step codes compared with StepResult.step when the activity picks its next screen.
 */
package com.pingan.doctor.ui.view.usr

object UserStep {
    const val STEP_INIT = 0
    const val STEP_ORDER_CHECK = 1
    const val STEP_MONEY_CHECK = 2
    const val STEP_DELETE_USER = 3
}
