/*
 * Exposes one lazily created manager, with static helpers so Java callers can query call state or
 * register without holding the instance.
 */
package com.ixrovo.zenrimex.core

import kotlin.jvm.JvmStatic

/**
 * Every IZenrimex call goes to one Zenrimex instance, created with the lazy singleton.
 */
class ZenrimexManager private constructor() : IZenrimex by Zenrimex() {

    companion object {

        @get:JvmName("instance")
        val instance: ZenrimexManager by lazy(::ZenrimexManager)

        @JvmStatic
        fun getInstance(): ZenrimexManager = instance

        @JvmStatic
        fun talking(): Boolean {
            return instance.isTalking()
        }

        @JvmStatic
        fun inCall(): Boolean {
            return !instance.isFinish()
        }

        fun register(appKey: String, host: String) = instance.register(appKey, host)
    }
}
