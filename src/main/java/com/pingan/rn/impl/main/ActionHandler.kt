/*
 * Handles one named action, given listen arguments and a sink source.
 */
package com.pingan.rn.impl.main

interface ActionHandler {
    fun handler(arguments: Any?, esProvider: EventSinkProvider)
}
