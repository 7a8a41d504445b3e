/*
 * Keeps process-wide key–value pairs in one ConcurrentHashMap that every caller of this singleton
 * shares.
 */
package com.pingan.rn.cache

import java.util.concurrent.ConcurrentHashMap

object MemoryCache {
    private var mCache: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()

    fun clear() {
        mCache.clear()
    }

    fun getVal(key: String): Any? {
        return mCache[key]
    }

    fun putVal(key: String, value: Any?) {
        // ConcurrentHashMap rejects null values, so a null put is turned into a removal.
        if (value == null) {
            mCache.remove(key)
        } else {
            mCache[key] = value
        }
    }

    fun remove(key: String): Any? {
        return mCache.remove(key)
    }
}
