/*
 * Runs VideoSdk login, channel join and channel lookup on the main thread and reports each outcome
 * to both a ServerPing event and the caller. Each method posts its work to the main looper, gets
 * an event from ping and starts the sdk call. The sdk's result is posted back to the main thread,
 * passed to the event with its code or channel info, then handed to the caller with an empty
 * message. An exception thrown while starting a call reaches the caller as a failure with its
 * message and goes to APM as a one-line stack trace.
 */
package com.ixrovo.zenrimex.core

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.ixrovo.zenrimex.apm.APM
import com.ixrovo.videodelegate.ChannelInfo
import com.ixrovo.videodelegate.VideoSdk
import java.io.PrintWriter
import java.io.StringWriter

class ZenrimexRecord(val sdk: VideoSdk?, val ping: ServerPing) {
    val handler = Handler(Looper.getMainLooper())

    /**
     * Returns whether the block was queued on the main looper, not whether it ran.
     */
    internal fun main(block: (() -> Unit)?): Boolean = handler.post { block?.invoke() }

    // Stack trace flattened to a single line
    fun getExceptionStackTrace(exception: Throwable?): String {
        // A null exception gives an empty string.
        if (exception == null) return ""
        val writer = StringWriter()
        exception.printStackTrace(PrintWriter(writer))
        return writer.toString()
            .replace(Regex("\t"), " ")
            .replace(Regex("\r"), " ")
            .replace(Regex("\n"), " ")
    }


    fun join(
            param: HashMap<String, String>,
            allViews: Map<String, View>,
            callback: (Boolean, Int, String?) -> Unit,
    ) {
        main {
            try {
                val event = ping.join()
                sdk?.setParticipantViews(allViews)

                sdk?.joinChannel(param) { onResult, code ->
                    main {
                        // The event fires before the caller's callback, and both run on the main
                        // thread.
                        event(onResult, mapOf("code" to code.toString()))
                        callback(onResult, code, "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                main {
                    // A failure to start the join is reported with code -10000, while login uses
                    // -1000.
                    callback(false, -10000, e.message)
                }
                APM.apm("Exception", getExceptionStackTrace(e))
            }
        }
    }


    fun login(
            account: String,
            password: String,
            displayName: String,
            listener: (Boolean, Int, String?) -> Unit,
    ) {
        main {
            try {
                val event = ping.login()
                sdk?.loginWithAccount(account, password, displayName) { onResult, code ->
                    main {
                        event(onResult, mapOf("code" to code.toString()))
                        listener(onResult, code, "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                main {
                    listener(false, -1000, e.message)
                }
                APM.apm("Exception", getExceptionStackTrace(e))
            }
        }
    }

    fun setQueryChannelExist(
            channelId: String,
            callback: (Boolean, ChannelInfo?, String?) -> Unit,
    ) {
        main {
            val event = ping.checkRoom()
            try {
                sdk?.queryChannel(channelId) { onResult, info ->
                    main {
                        // The channel info is serialized to JSON with Gson for the event.
                        event(onResult, mapOf("info" to Gson().toJson(info)))
                        callback(onResult, info, "")
                    }
                }
            } catch (e: Exception) {
                main {
                    callback(false, null, e.message)
                }
                e.printStackTrace()
                APM.apm("Exception", getExceptionStackTrace(e))
            }
        }
    }


}
