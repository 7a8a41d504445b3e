/*
 * Validity check that matches SimpleArrayMap instances, including subclasses such as ArrayMap; a
 * map is valid only when it holds an entry.
 */
package com.ixrovo.library.json;

import androidx.collection.SimpleArrayMap;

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
