/*
 * Sends a tracking event for the balance dialog's cancel button, then asks the view model to
 * update the step and check deletion again.
 */
package com.pingan.doctor.ui.view.usr

import com.ixrovo.component.tracker.EventTracker

internal class GiveUpAction(private val activity: UserDeleteActivity) : () -> Unit {
    override fun invoke() {
        EventTracker.create().run {
            setEventId("social_doctor.Cancel_account.give_up.1")
            send()
        }
        activity.run {
            mViewMode.updateStepAndCheckDelete()
        }
    }

}
