/*
 * Serves the flutter host of pajk links for the scheme router, and only the /open path is taken.
 * The content parameter is parsed with fastjson, and its page name and params become a
 * FlutterBoost new-engine intent for FlutterActivity. Returning false leaves the link unhandled.
 */
package com.pingan.doctor.scheme.host

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.dispatcher.core.HostDispatcher
import com.pingan.doctor.ui.activities.FlutterActivity

/**
 * pajk://flutter/open?content={"name":<page>,"params":{...}}: opens the Flutter page container
 * (FlutterActivity) on that page with those params. Content that names no page, or whose params
 * are not an object, opens nothing.
 */
class FlutterHostDispatcher : HostDispatcher {

    override fun getHost(): String {
        return "flutter"
    }

    override fun dispatcher(schemeRequest: SchemeRequest): Boolean {
        val context = schemeRequest.context ?: return false
        val uri = schemeRequest.uri
        if (uri == null || "/open" != uri.path) {
            return false
        }
        // A missing or malformed content, or params that are not an object, fail inside the try
        // and leave the link unhandled; absent params give an empty map.
        val (content, params) = try {
            JSON.parseObject(uri.getQueryParameter("content")).let { it to (it.getJSONObject("params") ?: emptyMap<String, Any>()) }
        } catch (e: Exception) {
            null
        } ?: return false
        val name = content.getString("name")
        if (name.isNullOrEmpty()) {
            return false
        }
        val intent = BoostFlutterActivity.NewEngineIntentBuilder(FlutterActivity::class.java)
                .url(name)
                .params(params)
                .build(context)
        // A non-activity context can only start the page in a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }
}
