/*
 * Forwards each APM event's tag, event name and message unchanged to APM.apm.
 */
package com.ixrovo.zenrimex.ext

import com.ixrovo.zenrimex.apm.APM
import com.ixrovo.videodelegate.ApmCallback

object ApmCallbackImpl : ApmCallback {
    override fun onApmEvent(tag: String, event: String, msg: String) {
        APM.apm(tag, event, msg)
    }

}
