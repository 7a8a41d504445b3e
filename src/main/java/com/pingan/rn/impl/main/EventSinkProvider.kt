/*
 * Supplies the current event sink, or null when none is active.
 */
package com.pingan.rn.impl.main

import io.flutter.plugin.common.EventChannel

interface EventSinkProvider {

    fun provider(): EventChannel.EventSink?
}
