/*
 * Passes the deletion result to the activity; null counts as failure, because only true is treated
 * as success.
 */
package com.pingan.doctor.ui.view.usr

import androidx.lifecycle.Observer

internal class FlagObserver(private val activity: UserDeleteActivity) : Observer<Boolean> {

    override fun onChanged(flag: Boolean?) {
        activity.processDeleteUserResultOrLogout(flag == true)
    }

}
