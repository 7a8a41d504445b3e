/*
 * Matches chat list entries that are Long values and wraps each in a TimeItemView; objects of any
 * other type do not match.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat.matcher;

import com.pingan.doctor.ui.activities.referral.adapter.chat.items.TimeItemView;
import com.pingan.doctor.ui.adapter.multi.IItemView;

public class TimesMatcher implements IViewMatchable<Object> {
    @Override
    public boolean match(Object o) {
        return o instanceof Long;
    }

    @Override
    public IItemView providerItemView(Object o) {
        return new TimeItemView((Long) o);
    }
}
