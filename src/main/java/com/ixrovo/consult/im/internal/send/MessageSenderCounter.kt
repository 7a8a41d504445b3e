/*
 * Counts send attempts per message uuid in a map shared across threads.
 */
package com.ixrovo.consult.im.internal.send

import java.util.concurrent.ConcurrentHashMap

object MessageSenderCounter {

    var msgCounter: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    @JvmStatic
    fun addCounter(uuid: String) {
        val count = msgCounter[uuid]
        if (count != null) {
            // The first call for a uuid stores 1 and a second call stores 2.
            msgCounter[uuid] = count + 1
            return
        }
        msgCounter[uuid] = 1
    }

    @JvmStatic
    fun getCounter(uuid: String): Int {
        // A uuid that was never counted reads as 1, the same as after a single addCounter.
        return msgCounter[uuid] ?: 1
    }

    @JvmStatic
    fun remove(uuid: String) {
        msgCounter.remove(uuid)
    }

}
