package com.pingan.doctor.abs;

/**
 * 抽象ViewHolder，阻止多次findViewById
 * 通用holder
 *
 * @see AbsAdapter
 */
public abstract class AbsViewHolder {
}
