/*
 * Validity check for any array: it matches by the runtime array flag rather than by a data class,
 * and an array is valid when its length is above zero.
 */
package com.ixrovo.library.json;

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
