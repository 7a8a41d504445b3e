/*
 * Contract for a list entry that builds or rebinds its own row view and reports its view type.
 */
package com.pingan.doctor.ui.adapter.multi;

import android.view.LayoutInflater;
import android.view.View;

public interface IItemView<T, VH> {

    View getView(LayoutInflater inflater, View convertView);

    int getViewType();
}
