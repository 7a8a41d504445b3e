package com.ixrovo.component.init

import android.content.Context
import com.ixrovo.component.cofing.EnvConfigSync

/**
 * Starts the component services the screens after login rely on: the env / URL config (local
 * copy first, then the server). Repeat calls do nothing.
 */
object ComponentInitializer {
    private var inited = false

    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        if (inited) return
        inited = true
        EnvConfigSync.sync(context.applicationContext)
    }
}
