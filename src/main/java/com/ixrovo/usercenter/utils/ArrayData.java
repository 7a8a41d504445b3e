/*
 * Validity rule for arrays of any element type: it matches through getClass().isArray(), because
 * no single Class covers every array type, and it counts an array as valid only when its length is
 * above zero.
 */
package com.ixrovo.usercenter.utils;

import java.lang.reflect.Array;

class ArrayData extends DataType {
    @Override
    protected boolean isCurrentData(Object data) {
        return data.getClass().isArray();
    }

    @Override
    protected boolean isValid(Object data) {
        return Array.getLength(data) > 0;
    }

    @Override
    protected Class getDataClass() {
        return null;
    }
}
