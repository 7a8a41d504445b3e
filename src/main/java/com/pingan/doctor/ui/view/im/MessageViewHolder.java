package com.pingan.doctor.ui.view.im;

/**
 * 不同类型的Message对应的ViewHolder，用来隔离不同的控件
 */

public class MessageViewHolder {
}
