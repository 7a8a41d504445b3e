/*
 * Validity rule for CharSequence values such as String: null or zero-length text is invalid.
 */
package com.ixrovo.usercenter.utils;

import android.text.TextUtils;

class CharData extends DataType<CharSequence> {
    @Override
    protected boolean isValid(CharSequence data) {
        return !TextUtils.isEmpty(data);
    }

    @Override
    protected Class<CharSequence> getDataClass() {
        return CharSequence.class;
    }
}
