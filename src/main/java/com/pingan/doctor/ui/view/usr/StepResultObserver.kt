/*
 * Passes each step result to the activity, which picks what to show; a null step throws
 * NullPointerException.
 */
package com.pingan.doctor.ui.view.usr

import androidx.lifecycle.Observer

import com.pingan.doctor.ui.view.usr.model.StepResult

internal class StepResultObserver(private val activity: UserDeleteActivity) : Observer<StepResult> {

    override fun onChanged(step: StepResult?) {
        activity.run { processUserDeleteStep(step!!) }
    }

}
