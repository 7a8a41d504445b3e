/*
 * Wraps a MemberEventCallback weakly and bases equality on referent identity, so list lookups find
 * the wrapper for the same live callback.
 */
package com.pingan.doctor.zenrimex.sdk

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

internal class WeakReferenceWrapper : WeakReference<MemberEventCallback> {

    override fun equals(obj: Any?): Boolean {
        // A cleared wrapper equals nothing, not even itself.
        return obj is WeakReferenceWrapper && get() != null && get() === obj.get()
    }

    override fun toString(): String {
        return "JpSdkManager.MemberEventCallback.referent=" + get()
    }


    constructor(referent: MemberEventCallback?) : super(referent) {}

    constructor(referent: MemberEventCallback?, q: ReferenceQueue<in MemberEventCallback>?) : super(referent, q) {}

}
