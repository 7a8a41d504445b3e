/*
 * Receives values from the view model's mode stream and changes nothing on screen.
 */
package com.pingan.doctor.ui.view.usr

import androidx.lifecycle.Observer

internal class ModeObserver(private val activity: UserDeleteActivity) : Observer<Int> {

    override fun onChanged(mode: Int?) {}

}
