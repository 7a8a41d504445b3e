/*
 * Pairs a test on a data item with the row view built for it.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat.matcher;

import com.pingan.doctor.ui.adapter.multi.IItemView;

public interface IViewMatchable<T> {

    boolean match(T data);

    IItemView providerItemView(T itemData);
}
