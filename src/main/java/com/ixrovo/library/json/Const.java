/*
 * Central emptiness test for arbitrary values. A static list of type-specific checkers is filled
 * once when the class loads, and isValid walks that list so that the first checker whose type
 * matches the value decides. isInvalid is simply the negation of isValid.
 */
package com.ixrovo.library.json;

import java.util.ArrayList;
import java.util.List;

public class Const {

    public static final String TAG = Const.class.getSimpleName();

    private static Const mInstance = new Const();

    private static List<DataType> mDataTypeList = new ArrayList<>();

    static {
        // Checkers are tried in the order they are added here, and the first match decides, so
        // moving an entry changes which check wins for a value that fits more than one type.
        mDataTypeList.add(new CharData());
        mDataTypeList.add(new CollectionData());
        mDataTypeList.add(new ArrayData());
        mDataTypeList.add(new SimpleArrayMapData());
    }

    private Const() {
    }

    public static <T> boolean isInvalid(T data) {
        return !isValid(data);
    }

    // Non-null data of a type without a matching checker counts as valid.
    public static <T> boolean isValid(T data) {
        if (data != null) {
            for (DataType dataType : mDataTypeList) {
                if (dataType.isCurrentData(data)) {
                    return dataType.isValid(data);
                }
            }
            return true;
        }
        // Null is invalid regardless of its type.
        return false;
    }
}
