/*
 * Declares the module-internal log tag used by the listener manager's log calls.
 */
@file:JvmName("ZenrimexManagerKt")

package com.ixrovo.zenrimex.core

internal const val TAG = "ZenriMex"
