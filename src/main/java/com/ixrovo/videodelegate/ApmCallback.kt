package com.ixrovo.videodelegate

/**
 * Lets an SDK backend report monitoring events to the app.
 */
interface ApmCallback {
    fun onApmEvent(tag: String, event: String, msg: String)
}
