/*
 * Holds a listener weakly, and prints its referent, or null once collected.
 */
package com.ixrovo.zenrimex.core

import java.lang.ref.WeakReference

class JpCallListenerWrapper<T>(referent: T) : WeakReference<T>(referent) {

    override fun toString(): String {
        return "JpCallListenerWrapper.referent=${get()}"
    }
}
