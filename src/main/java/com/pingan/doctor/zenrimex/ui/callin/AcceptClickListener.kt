/*
 * Forwards a tap on the accept button to the fragment's jumpCallActivity, which answers the
 * incoming call.
 */
package com.pingan.doctor.zenrimex.ui.callin

import android.view.View
import com.ixreza.agent.android.instrumentation.Instrumented

@Instrumented
class AcceptClickListener(private val fragment: BaseCallInFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.jumpCallActivity()
    }
}
