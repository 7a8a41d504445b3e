/*
 * Serves the home host of pajk links. A request without a context, or any path other than /open,
 * returns false; otherwise MainActivity is started.
 */
package com.pingan.doctor.scheme.host

import android.app.Activity
import android.content.Intent
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.dispatcher.core.HostDispatcher
import com.pingan.doctor.ui.activities.MainActivity

/**
 * pajk://home/open: brings the main screen to the front.
 */
class HomeHostDispatcher : HostDispatcher {

    override fun getHost(): String {
        return "home"
    }

    override fun dispatcher(schemeRequest: SchemeRequest): Boolean {
        val context = schemeRequest.context ?: return false
        if ("/open" != schemeRequest.uri?.path) {
            return false
        }
        val intent = Intent(context, MainActivity::class.java)
        // A non-activity context can only start an activity in a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }
}
