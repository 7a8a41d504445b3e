/*
 * Title bar view. Each constructor inflates the same layout into this view and then calls the
 * native a(). setTile is the only setter written in Kotlin; every other setter is external and
 * runs through JNI.
 */
package com.ixrovo.ui.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrovo.ui.R

class TitleBar : LinearLayout {
    /**
     * No Kotlin code here assigns these lateinit fields. Reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var container : ViewGroup
    private lateinit var leftIcon : ImageView
    private lateinit var leftText : TextView
    private lateinit var titleText : TextView
    private lateinit var rightText : TextView

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Inflation must come before a(), so the child views exist when they are bound.
        inflate(this.context, R.layout.base_activity_title_bar_layout, this)
        a()
    }

    fun setTile(title: String) {
        // Needs titleText to be assigned already.
        titleText.text = title
    }

    /**
     * External calls resolve through JNI when they run. With no registered native implementation
     * they throw UnsatisfiedLinkError.
     */
    external fun setTileRes(resTile : Int)

    external fun setTileColor(color : Int)

    external fun setRightTextColor(color : Int)

    external fun setRightTextEnable(enable : Boolean)

    external fun setLeftTextVisibility(visibility : Int)

    external fun setLeftTextColor(color : Int)

    external fun setLeftIconVisibility(visibility : Int)

    external fun setRightTextVisibility(visibility : Int)

    external fun setTitleBarVisibility(visibility : Int)

    external fun setLeftVisibility(visibility: Int)

    /** Binds the inflated child views; implemented natively. */
    private external fun a()

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.base_activity_title_bar_layout, this)
        a()
    }
}
