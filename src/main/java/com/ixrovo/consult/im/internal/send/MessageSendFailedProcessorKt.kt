/*
 * Holds the log tag, which Java reaches as MessageSendFailedProcessorKt.TAG.
 */
@file:JvmName("MessageSendFailedProcessorKt")

package com.ixrovo.consult.im.internal.send

const val TAG = "MessageSendFailedProcessor"
