/*
 * Shows suggestion entries parsed from a JSON array, three at a time, in three text slots with
 * buttons to page forward and to close. setResult stores the parsed list, resets the page start to
 * zero and redraws, and the change button advances by one page and redraws. updateView binds each
 * slot to the item at first plus its slot index and hides slots past the end of the list. Clicks
 * and long clicks on a slot report its shown text through the callbacks set by onItemClick and
 * onItemLongClick, and close hides the view and then runs offCallback.
 */
package com.pingan.doctor.ui.view.im

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.pingan.doctor.R

import com.ixrovo.videocore.utils.NoDoubleClickListener

class SmartAssistantView : ConstraintLayout {

    /**
     * The three suggestion slots in display order; slot i shows the item at first + i.
     */
    lateinit var items: Array<TextView>
    /**
     * Index in data of the item shown in the first slot; it stays a multiple of 3 because it is
     * only set to 0 or advanced by 3.
     */
    private var first = 0
    /**
     * Parsed suggestions; null until a parse succeeds, and left unchanged when a later parse
     * throws.
     */
    private var data: List<SmartItem>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView()
    }


    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private var onItemClick: (text: String?) -> Unit = {}
    fun onItemClick(callback: (text: String?) -> Unit) {
        this.onItemClick = callback
    }

    private var onItemLongClick: (text: String?) -> Unit = {}
    fun onItemLongClick(callback: (text: String?) -> Unit) {
        this.onItemLongClick = callback
    }

    var offCallback: () -> Unit = {}
    fun setCloseListener(callback: () -> Unit) {
        this.offCallback = callback
    }

    /**
     * The finally block resets to the first page and redraws even when parsing throws, so a bad
     * payload still shows the earlier data from its start.
     */
    fun setResult(json: String) {
        try {
            val gson = Gson()
            val type = object : TypeToken<List<SmartItem>>() {}.type
            data = gson.fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            first = 0
            updateView()
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_im_item_smart_assistant, this)
        items = arrayOf(
            this.findViewById<TextView>(R.id.vLook)!!,
            this.findViewById<TextView>(R.id.vMove)!!,
            this.findViewById<TextView>(R.id.vRefresh)!!
        )
        this.findViewById<View>(R.id.vChange).setOnClickListener(ChangeClickListener())
        this.findViewById<View>(R.id.vClose).setOnClickListener(CloseClickListener())
    }

    private fun updateView() {
        try {
            items.forEachIndexed { index, textView ->
                try {
                    data?.let { list ->
                        val first = first + index
                        // With 5 items and first at 3, slots 0 and 1 show items 3 and 4, while
                        // slot 2 falls through and is hidden.
                        if (list.size > first) {
                            textView.text = list[first].chn
                            textView.setOnClickListener(
                                UpdateViewItemClickListener(
                                    index,
                                    textView,
                                    index,
                                    list
                                )
                            )
                            textView.setOnLongClickListener(
                                UpdateViewItemLongClickListener(
                                    textView,
                                    index,
                                    list
                                )
                            )
                            textView.visibility = View.VISIBLE
                            // Skips the GONE below, so only slots without an item are hidden.
                            return@forEachIndexed
                        }
                    }
                    textView.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // The whole view takes the first slot's visibility, so it hides itself when data is
            // null or empty or the page holds nothing.
            this.visibility = this.items[0].visibility
        } catch (ignored: Exception) {

        }
    }

    private inner class ChangeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Advances one page of 3 and wraps to 0 when the next page would be empty. With 7
            // items, first goes 0, 3, 6, then back to 0.
            first += 3
            val size = data?.size ?: 0
            if (first >= size) {
                first = 0
            }
            updateView()
        }
    }

    private inner class CloseClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            this@SmartAssistantView.visibility = View.GONE
            offCallback.invoke()
        }
    }

    private inner class UpdateViewItemClickListener(
        interval: Int,
        private val textView: TextView,
        private val index: Int,
        private val list: List<SmartItem>
    ) : NoDoubleClickListener(interval) {
        override fun onViewClick(v: View?) {
            // Reports the slot's current text, which is the chn of the bound item.
            onItemClick.invoke(textView.text.toString())
        }
    }

    private inner class UpdateViewItemLongClickListener(
        private val textView: TextView,
        private val index: Int,
        private val list: List<SmartItem>
    ) : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            this@SmartAssistantView.onItemLongClick.invoke(textView.text.toString())
            // Returning true consumes the long press.
            return true
        }
    }

    /**
     * Gson fills these fields by JSON key, and keys missing from the JSON keep their defaults;
     * only chn is read here.
     */
    private class SmartItem {
        @SerializedName("icd")
        var icd: String = ""

        @SerializedName("prob")
        var prob: String = ""

        @SerializedName("chn")
        var chn: String = ""
    }
}
