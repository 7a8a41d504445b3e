/*
 * Sends a tracking event for the balance dialog's confirm button, then routes to the mine page and
 * closes the deletion screen.
 */
package com.pingan.doctor.ui.view.usr

import com.ixrovo.component.tracker.EventTracker

internal class BalanceCheckAction(private val activity: UserDeleteActivity) : () -> Unit {
    override fun invoke() {
        EventTracker.create().run {
            setEventId("social_doctor.Cancel_account.balance.1")
            send()
        }
        activity.run {
            getMinePage()
            finish()
        }
    }

}
