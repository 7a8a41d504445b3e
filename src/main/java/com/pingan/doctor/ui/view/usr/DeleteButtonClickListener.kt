/*
 * A click on the delete button asks the view model to start the step sequence and run the deletion
 * checks.
 */
package com.pingan.doctor.ui.view.usr

import android.view.View

import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
internal class DeleteButtonClickListener(private val activity: UserDeleteActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.run { mViewMode.startStepAndCheckDelete() }
    }

}
