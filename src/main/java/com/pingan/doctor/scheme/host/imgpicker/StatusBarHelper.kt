/*
 * Turns the given window into a full-width bottom sheet: a transparent background so the content's
 * own shape shows, bottom gravity, a height that fits the content, and the screen behind dimmed to
 * half.
 */
package com.pingan.doctor.scheme.host.imgpicker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

/** Lays the picker out as a bottom sheet over a dimmed screen. */
class StatusBarHelper {
    fun setupWindow(window: Window) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.5f)
    }
}
