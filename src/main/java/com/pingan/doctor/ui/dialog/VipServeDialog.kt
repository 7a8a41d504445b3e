/*
 * Shows a bottom-anchored, non-cancelable dialog that lists service packages in a RecyclerView.
 * Tapping a row reports its servePackageId to the caller's ItemOnClickListener and dismisses the
 * dialog. setDialogHeight can be chained before show to fix the height in pixels; otherwise the
 * window wraps its content. show stores the context and listener before calling initView, because
 * the adapter is built from them.
 */
package com.pingan.doctor.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pingan.doctor.R
import com.pingan.doctor.entities.DoctorServePackageDTO
import io.reactivex.annotations.NonNull

class VipServeDialog(data: List<DoctorServePackageDTO>) {

    private var data = data
    private var contentView: View? = null
    private var dialog: Dialog? = null
    private lateinit var mContext: Context
    private var mItemOnClickListener: ItemOnClickListener? = null
    /**
     * A value of 0 or below means wrap content; a positive value is truncated to whole pixels.
     */
    var height: Float = 0F

    fun setDialogHeight(height: Float): VipServeDialog {
        this.height = height
        return this
    }


    fun show(context: Context, clickListener: ItemOnClickListener) {
        this.mContext = context
        this.mItemOnClickListener = clickListener
        val dialog = Dialog(mContext, R.style.permissionDialogTheme)
        dialog.setContentView(R.layout.dialog_vip_serve_layout)
        val window = dialog.window
        if (window != null) {
            contentView = window.decorView.findViewById(R.id.dialog_root)
            initView(dialog)
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height =
                if (height > 0F) height.toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
        dialog.setCancelable(false)
        dialog.show()
        this.dialog = dialog
    }

    private fun initView(dialog: Dialog) {
        contentView?.let {
            it.findViewById<View>(R.id.cancel).setOnClickListener {
                // Casts mContext to Activity, so show must be given an Activity or this click
                // throws ClassCastException.
                if (!(mContext as Activity).isFinishing) {
                    dialog.cancel()
                }
            }
        }
        // With an empty list no adapter is set, so the list stays blank but the cancel button
        // still works.
        if (data.isNotEmpty()) {
            contentView?.findViewById<RecyclerView>(R.id.recyclerView)?.also {
                // The listener cannot be null here because show sets it before calling initView.
                it.adapter =
                    RecyclerviewAdapter(
                        dialog,
                        mContext,
                        data,
                        mItemOnClickListener!!
                    )
                it.layoutManager = LinearLayoutManager(mContext)
            }
        }


    }

    interface ItemOnClickListener {
        fun onItemClickListener(servePackageId: Long)
    }

    class RecyclerviewAdapter(
        private val dialog: Dialog,
        private val context: Context,
        private val data: List<DoctorServePackageDTO>,
        private val mItemOnClickListener: VipServeDialog.ItemOnClickListener
    ) : RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder>() {

        @RequiresApi(Build.VERSION_CODES.M)
        override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
            holder.title.text = data.get(position).serveTitle
            // price is divided by 100 and truncated, so 9900 shows 99元; serveDuration is divided
            // by 60 and then by 24, so 43200 gives 30 days.
            holder.priceAndDay.text =
                "${(data.get(position).price / 100).toInt()}元/${data.get(position).serveDuration / 60 / 24}天"
            holder.itemLinear.setOnClickListener {
                // The listener is called before dismissing, using the position captured when the
                // row was bound.
                mItemOnClickListener.onItemClickListener(data.get(position).servePackageId)
                dialog.dismiss()
            }
        }

        override fun onCreateViewHolder(
            @NonNull parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            // Inflated against the parent for its layout params but not attached, as RecyclerView
            // requires.
            val view =
                LayoutInflater.from(context).inflate(R.layout.list_item_vip_serve, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.title)
            val priceAndDay: TextView = itemView.findViewById(R.id.price_and_day)
            val itemLinear: LinearLayout = itemView.findViewById(R.id.item_linear)
        }
    }

}
