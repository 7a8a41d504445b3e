package com.ixrovo.library.json;

import android.support.v4.util.SimpleArrayMap;

/**
 * Also covers ArrayMap, which extends SimpleArrayMap; an empty map is invalid.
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
