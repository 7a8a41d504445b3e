package com.pingan.flutter.plugs.webview

import android.hardware.display.DisplayManager
import android.os.Build

/**
 * On Android 8.x the WebView registers display listeners that crash when a virtual display (the
 * one a platform view is drawn into) goes away. prepare() notes the listeners present before the
 * WebView is built; restore() swaps the ones it added for a proxy that drops events for displays
 * that no longer exist.
 */
class DisplayWorkaround {
    private var before: List<DisplayManager.DisplayListener> = emptyList()

    fun prepare(displayManager: DisplayManager) {
        if (!needed()) return
        before = listeners(displayManager)
    }

    fun restore(displayManager: DisplayManager) {
        if (!needed()) return
        val added = listeners(displayManager).filter { l -> before.none { it === l } }
        if (added.isEmpty()) return
        added.forEach { displayManager.unregisterDisplayListener(it) }
        displayManager.registerDisplayListener(object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {
                added.forEach { it.onDisplayAdded(displayId) }
            }

            override fun onDisplayRemoved(displayId: Int) {
                added.forEach { it.onDisplayRemoved(displayId) }
            }

            override fun onDisplayChanged(displayId: Int) {
                if (displayManager.getDisplay(displayId) == null) return
                added.forEach { it.onDisplayChanged(displayId) }
            }
        }, null)
    }

    private fun needed() = Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1

    private fun listeners(displayManager: DisplayManager): List<DisplayManager.DisplayListener> {
        return try {
            val globalField = DisplayManager::class.java.getDeclaredField("mGlobal")
            globalField.isAccessible = true
            val global = globalField.get(displayManager)
            val listField = global.javaClass.getDeclaredField("mDisplayListeners")
            listField.isAccessible = true
            val delegates = listField.get(global) as List<*>
            delegates.mapNotNull { delegate ->
                val f = delegate!!.javaClass.getDeclaredField("mListener")
                f.isAccessible = true
                f.get(delegate) as DisplayManager.DisplayListener?
            }
        } catch (e: Throwable) {
            emptyList()
        }
    }
}
