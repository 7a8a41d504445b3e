/*
 * TextView for screens where a clickable span sits inside a view that also has its own click
 * listener. The return value of onTouchEvent decides whether the touch counts as consumed, and
 * dontConsumeNonUrlClicks picks which value is returned.
 */
package com.ixrovo.login.ui.span

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

/**
 * clickspan + textview onclick点击事件的冲突
 * */
@SuppressLint("AppCompatCustomView")
class MultiClickTextView : TextView {

    var linkHit = false

    /**
     * When true, a touch only counts as consumed if it hit a link.
     */
    var dontConsumeNonUrlClicks = true

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {  }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {  }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Cleared before every dispatch, so a value left over from an earlier touch cannot count
        // as a link hit.
        this.linkHit = false
        val res: Boolean = super.onTouchEvent(event)
        // When true, the result is linkHit as it stands after super.onTouchEvent; otherwise it is
        // TextView's own result.
        return if (dontConsumeNonUrlClicks) {
            this.linkHit
        } else res
    }
}
