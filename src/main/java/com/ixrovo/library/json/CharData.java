/*
 * Validity check for character sequences: null or zero-length text counts as invalid, and any
 * other text counts as valid.
 */
package com.ixrovo.library.json;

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
