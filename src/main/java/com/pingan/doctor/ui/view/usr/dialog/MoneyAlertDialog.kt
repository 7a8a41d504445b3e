/*
 * Builds a non-cancelable two-button dialog from a fixed layout, fills in its title, text and
 * button labels, and wires click callbacks. The init block inflates the views before any secondary
 * constructor body runs, so the lateinit fields are already set when that body reads them. The
 * setters return the dialog, so calls can be chained.
 */
package com.pingan.doctor.ui.view.usr.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.pingan.doctor.R

import com.pingan.doctor.ui.activities.base.BaseDialog

class MoneyAlertDialog(context: Context) : BaseDialog(context) {

    lateinit var title: TextView
    lateinit var dialogContent: TextView
    lateinit var cancelBtn: TextView
    lateinit var confirmBtn: TextView

    init {
        initViews()
    }

    /** A dialog with its title, text and the confirm and cancel button labels already set. */
    constructor(context: Context, title: String?, content: CharSequence, confirmText: String, cancelText: String) : this(context) {
        // A null title shows as empty text.
        setTitle(title ?: "")
        setDialogContent(content)
        confirmBtn.text = confirmText
        cancelBtn.text = cancelText
    }

    @SuppressLint("CutPasteId")
    private fun initViews() {
        setContentView(R.layout.del_usr_money_dialog_confirm)
        title = findViewById(R.id.msg_dlg_title)
        dialogContent = findViewById(R.id.del_usr_money_content)
        cancelBtn = findViewById(R.id.msg_dialog_btn_cancel)
        confirmBtn = findViewById(R.id.msg_dialog_btn_ok)
        // The back key cannot close the dialog.
        setCancelable(false)
    }

    fun setTitle(title: String): MoneyAlertDialog {
        this.title.text = title
        return this
    }

    fun setDialogContent(content: CharSequence): MoneyAlertDialog {
        dialogContent.text = content
        return this
    }

    fun setCancelListener(listener: () -> Unit): MoneyAlertDialog {
        // Each call replaces the earlier cancel listener, and this code does not dismiss the
        // dialog.
        cancelBtn.setOnClickListener {
            listener()
        }
        return this
    }

    fun setConfirmListener(listener: () -> Unit) = apply {
        confirmBtn.setOnClickListener {
            listener()
        }
    }
}
