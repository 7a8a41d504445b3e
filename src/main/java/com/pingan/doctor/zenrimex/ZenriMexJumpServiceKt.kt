package com.pingan.doctor.zenrimex

/**
 * Runs [empty] when [o] is null and returns [o] unchanged.
 */
fun <T> check(o: T?, empty: () -> Unit): T? {
    if (o == null) {
        empty()
    }
    // Returning o unchanged lets callers chain ?.let for the non-null case.
    return o
}
