/*
 * Helpers using the application context's resources: getDp multiplies by display density, so 0.5
 * dp at density 3 is 1.5 px, and getDrawable loads by resource id.
 */
@file:JvmName("PieChartViewKt")

package com.pingan.doctor.ui.view.im

import android.graphics.drawable.Drawable
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication

fun getDp(dp: Int): Float {
    return getDp(dp.toFloat())
}

fun getDp(dp: Float): Float {
    return dp * BSBaseApplication.getAppContext().resources.displayMetrics.density
}

fun getDrawable(id: Int): Drawable {
    return BSBaseApplication.getAppContext().resources.getDrawable(id)
}
