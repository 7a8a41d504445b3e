/*
 * Passes each counter value to the delete button label; a null value throws NullPointerException.
 */
package com.pingan.doctor.ui.view.usr

import androidx.lifecycle.Observer

internal class CounterObserver(private val activity: UserDeleteActivity) : Observer<Int> {

    override fun onChanged(delta: Int?) {
        activity.updateDeleteAction(delta!!)
    }

}
