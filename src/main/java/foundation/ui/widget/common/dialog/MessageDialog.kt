/*
 * The view tree is built fresh in each show() from the current property values, so settings
 * changed before show take effect and changes made while it is open wait for the next show. The
 * window then gets a transparent background, is placed by the align value and is sized to 80% of
 * the screen width, its height following the content. Buttons come out cancel first, then a thin
 * divider and confirm when both are present.
 */
package foundation.ui.widget.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A message dialog: optional title, a content text and a cancel and/or confirm button. A button
 * shows only when its text is set. A click goes to the registered listener first; unless the
 * listener answers true (handled) the dialog then closes, when autoDismissAfterClick is on.
 */
class MessageDialog(context: Context, private val layoutStyle: LayoutStyle, private val align: Align) :
    Dialog(context) {

    /** How the buttons stand: Slide puts them side by side on one row. */
    enum class LayoutStyle { Slide }

    enum class Align { Center }

    /**
     * Button callbacks. Each answers whether it handled the click itself (true keeps the dialog
     * open even with autoDismissAfterClick).
     */
    open class ClickListener {
        /**
         * Both defaults answer false, so a click the subclass does not override closes the dialog
         * under autoDismissAfterClick.
         */
        open fun onConfirmClick(): Boolean = false

        open fun onCancelClick(): Boolean = false
    }

    var title: String? = null
    var content: CharSequence? = null
    var confirmText: String? = null
    var cancelText: String? = null
    /**
     * When false, a click never closes the dialog by itself; the caller must dismiss it.
     */
    var autoDismissAfterClick = true
    /** Whether a touch outside the dialog (or back) closes it. */
    var isMaskCanCancel = false
    /** Height of the button row, in dp. */
    var cancelHeight = 44

    /**
     * Gravity for the content text, separate from the align that places the window.
     */
    private var textContentAlign = Align.Center
    private var listener: ClickListener? = null

    fun setTextContentAlign(align: Align) {
        textContentAlign = align
    }

    fun registerListener(listener: ClickListener?) {
        this.listener = listener
    }

    init {
        // Must run before any content is set, so it is done at construction.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun show() {
        setContentView(buildContentView())
        // One flag covers both the back key and a touch outside.
        setCancelable(isMaskCanCancel)
        setCanceledOnTouchOutside(isMaskCanCancel)
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setGravity(gravityOf(align))
            // For example, a 1080-pixel-wide screen gives an 864-pixel-wide dialog.
            it.setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        super.show()
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, dp(1) is 1.5 + 0.5 = 2.0, so 2 pixels.
     */
    private fun dp(value: Int) = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    private fun gravityOf(align: Align) = when (align) {
        Align.Center -> Gravity.CENTER
    }

    private fun buildContentView(): View {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(8).toFloat()
        }
        // A null or empty title leaves the title row out; the content row is always added, even
        // when empty.
        if (!TextUtils.isEmpty(title)) {
            root.addView(TextView(context).apply {
                text = title
                textSize = 17f
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
                setPadding(dp(16), dp(18), dp(16), 0)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        root.addView(TextView(context).apply {
            text = content
            textSize = 15f
            setTextColor(Color.DKGRAY)
            gravity = gravityOf(textContentAlign)
            setPadding(dp(20), dp(14), dp(20), dp(18))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(View(context).apply { setBackgroundColor(Color.LTGRAY) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
        val buttons = LinearLayout(context)
        buttons.orientation = when (layoutStyle) {
            LayoutStyle.Slide -> LinearLayout.HORIZONTAL
        }
        if (!TextUtils.isEmpty(cancelText)) {
            // With no listener registered the click counts as unhandled.
            buttons.addView(button(cancelText, Color.GRAY) { listener?.onCancelClick() ?: false },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        if (!TextUtils.isEmpty(confirmText)) {
            // The vertical divider goes in only when a cancel button is already on the row, so a
            // lone confirm button fills it.
            if (buttons.childCount > 0) {
                buttons.addView(View(context).apply { setBackgroundColor(Color.LTGRAY) },
                    LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            buttons.addView(button(confirmText, Color.rgb(0x1E, 0x88, 0xE5)) { listener?.onConfirmClick() ?: false },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        // The row keeps this height even with no buttons, leaving a blank strip under the line.
        root.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(cancelHeight)))
        return root
    }

    private fun button(label: String?, color: Int, onClick: () -> Boolean): TextView {
        return TextView(context).apply {
            text = label
            textSize = 16f
            setTextColor(color)
            gravity = Gravity.CENTER
            setOnClickListener {
                val handled = onClick()
                // dismiss runs after the listener, so the listener still sees the dialog open.
                if (!handled && autoDismissAfterClick) {
                    dismiss()
                }
            }
        }
    }
}
