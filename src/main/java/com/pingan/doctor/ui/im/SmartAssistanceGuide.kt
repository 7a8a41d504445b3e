/*
 * When GuideManager reports the guide should show, addGuide lays a full-screen overlay over the
 * activity's content view. The overlay is a FrameLayout tinted 70% opaque black that holds the
 * inflated guide layout. Its image is resized to screen width, keeping the drawable's aspect
 * ratio. A tap anywhere on the overlay removes it.
 */
package com.pingan.doctor.ui.im

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pingan.doctor.R
import com.pingan.doctor.ui.view.im.getDrawable
import core.app.base.widget.guide.GuideManager

object SmartAssistanceGuide {
    fun addGuide(activity: Activity) {
        if (GuideManager.getInstance().shouldShowGuide()) {
            val window = activity.window
            val decorView = window.decorView
            val content = decorView.findViewById<ViewGroup>(android.R.id.content)
            content?.let {
                val guide = FrameLayout(activity)
                // argb(0.7f, 0, 0, 0) gives alpha 0.7*255+0.5 = 179, so the tint is 0xB3000000.
                guide.setBackgroundColor(argb(0.7f, 0f, 0f, 0f))
                View.inflate(guide.context, R.layout.guide_smart_assistant, guide)
                guide.setOnClickListener { (guide.parent as? ViewGroup)?.removeView(guide) }

                val srcImg = guide.findViewById<View>(R.id.imageView2)
                srcImg?.let {
                    getDrawable(R.drawable.guide_im_smart_assistant_2).apply {
                        // Example: a 1080 px wide screen and a 540x960 drawable give 1080 x
                        // (1080*960/540) = 1080 x 1920 px; integer division truncates any
                        // remainder.
                        val sw = it.context.resources.displayMetrics.widthPixels * 1
                        val windowWidth = sw
                        // keep the image's aspect ratio at full screen width
                        val windowHeight = windowWidth * intrinsicHeight / intrinsicWidth
                        it.invalidate()
                        val p = it.layoutParams
                        p?.let {
                            p.width = windowWidth
                            p.height = windowHeight
                            srcImg.layoutParams = p
                        }
                    }
                }
                // -1 is MATCH_PARENT both ways, and as the last child added the overlay draws
                // above the existing content.
                content.addView(guide, FrameLayout.LayoutParams(-1, -1))
            }
        }
    }

    // components are given in the 0..1 range
    private fun argb(alpha: Float, red: Float, green: Float, blue: Float): Int {
        return ((alpha * 255.0f + 0.5f).toInt() shl 24) or
                ((red * 255.0f + 0.5f).toInt() shl 16) or
                ((green * 255.0f + 0.5f).toInt() shl 8) or
                (blue * 255.0f + 0.5f).toInt()
    }
}
