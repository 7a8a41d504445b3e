/*
 * Validity rule for androidx SimpleArrayMap, which is not a Collection: it is valid only when the
 * map holds at least one entry.
 */
package com.ixrovo.usercenter.utils;

import androidx.collection.SimpleArrayMap;

/**
 * 简单的ArrayMap处理
 */
class SimpleArrayMapData extends DataType<SimpleArrayMap> {

    @Override
    protected boolean isValid(SimpleArrayMap data) {
        return !data.isEmpty();
    }

    @Override
    protected Class<SimpleArrayMap> getDataClass() {
        return SimpleArrayMap.class;
    }
}
