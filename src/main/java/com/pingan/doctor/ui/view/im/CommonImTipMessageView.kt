/*
 * Shows an IM tip message as one TextView whose text comes from configSpan, so the message's JSON
 * can carry a clickable highlighted range. getView follows the list recycling pattern. A new row
 * gets a ViewHolder filled by initHolderView and stored as the view tag, while a reused row takes
 * its holder from the tag. In both cases bindItemViews then sets the text.
 */
package com.pingan.doctor.ui.view.im

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pingan.doctor.R
import com.pingan.im.core.model.MessageIm

class CommonImTipMessageView(msg: MessageIm?) : MessageView(msg) {
    override fun getViewType(): Int {
        return 0
    }

    override fun bindItemViews(holder: MessageViewHolder?, msg: MessageIm) {
        if (holder is ViewHolder) {
            holder.textView!!.text = configSpan(msg.msgText)
            // LinkMovementMethod routes touches on the text to its clickable spans.
            holder.textView!!.setMovementMethod(LinkMovementMethod.getInstance())
        }
    }

    override fun getMessageViewHolder(): MessageViewHolder? {
        return ViewHolder()
    }

    override fun getView(inflater: LayoutInflater, convertView: View?): View? {
        var convertView = convertView
        var mViewHolder: ViewHolder
        if (convertView == null) {
            mViewHolder = ViewHolder()
            convertView = inflater.inflate(layoutId, null)
            initHolderView(mViewHolder, convertView)
            convertView.tag = mViewHolder
        } else {
            mViewHolder = convertView.tag as ViewHolder
        }
        val messageIM = messageIM
        bindItemViews(mViewHolder, messageIM)
        return convertView
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initHolderView(holder: MessageViewHolder?, view: View?) {
        if (holder is ViewHolder) {
            // view!! and the cast throw if the view is null or R.id.text is not a TextView;
            // bindItemViews relies on this having run first.
            holder.textView = view!!.findViewById<View>(R.id.text) as TextView
        }
    }

    private class ViewHolder : MessageViewHolder() {
        var textView: TextView? = null
    }
}
