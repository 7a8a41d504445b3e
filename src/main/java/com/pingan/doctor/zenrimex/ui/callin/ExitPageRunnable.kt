/*
 * Closes the fragment's activity when run; posted after a call timeout.
 */
package com.pingan.doctor.zenrimex.ui.callin

class ExitPageRunnable(private val fragment: BaseCallInFragment) : Runnable {
    override fun run() {
        fragment.activity?.finish()
    }
}
