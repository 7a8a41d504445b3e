/*
 * Base class for video SDK adapters that stores the registration key and host and tracks init and
 * login state. Subclasses set the flags, and logout and destroy clear them.
 */
package com.ixrovo.zenrimex.core.sdk

import android.content.Context
import com.ixrovo.zenrimex.core.ServerPing

abstract class AbsVideoCallSdk(appContext: Context) : VideoCallSdk {

    var appContext = appContext

    /**
     * Volatile, so a flag set on an SDK callback thread is seen by callers on other threads.
     */
    @Volatile
    protected var init = false

    @Volatile
    protected var login = false

    protected var appkey = ""
    protected var host = ""
    protected var sp: ServerPing? = null

    override fun registerSdk(key: String, host: String): Boolean {
        appkey = key
        this.host = host
        return true
    }

    override fun login(
        account: String,
        password: String,
        displayName: String,
        listener: (Boolean, Int) -> Unit
    ) {
    }

    override fun isSdkInit(): Boolean {
        return init
    }

    override fun isLogin(): Boolean {
        return login
    }

    override fun logout() {
        login = false
    }

    override fun getServerPing(): ServerPing {
        // Without sp, each call builds a new ServerPing for the current host.
        return sp ?: ServerPing.create(host)
    }

    override fun destroy() {
        init = false
        login = false
    }

}
