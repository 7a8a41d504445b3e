/*
 * Exposes the MemoryCache singleton to JavaScript as a native module named JKNMemoryCache. Each
 * bridge method forwards to the matching MemoryCache call and answers through its Promise, so
 * JavaScript and native code using the same key share one value.
 */
package com.pingan.rn.cache

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 *  RN 内存换成 功能模块
 */
class JKNMemoryCache(app: ReactApplicationContext) : ReactContextBaseJavaModule(app) {
    override fun getName(): String {
        return "JKNMemoryCache"
    }

    @ReactMethod
    fun clear(promise: Promise) {
        try {
            MemoryCache.clear()
            promise.resolve("")
        } catch (throwable: Throwable) {
        }
    }

    @ReactMethod
    fun getVal(key: String, promise: Promise) {
        try {
            promise.resolve(MemoryCache.getVal(key))
        } catch (throwable: Throwable) {
        }
    }

    /**
     * Resolves with the value it was given; a null value removes the key rather than storing it,
     * and a failure from the cache rejects the promise.
     */
    @ReactMethod
    fun putVal(key: String, value: String?, promise: Promise) {
        try {
            MemoryCache.putVal(key, value)
            promise.resolve(value)
        } catch (throwable: Throwable) {
            promise.reject(throwable)
        }
    }

    @ReactMethod
    fun remove(key: String, promise: Promise) {
        try {
            promise.resolve(MemoryCache.remove(key))
        } catch (throwable: Throwable) {
        }
    }
}
