/*
 * Validity check that matches any Collection instance; a collection is valid only when it holds at
 * least one element.
 */
package com.ixrovo.library.json;

import java.util.Collection;

class CollectionData extends DataType<Collection> {

    @Override
    protected boolean isValid(Collection data) {
        return !data.isEmpty();
    }

    @Override
    protected Class<Collection> getDataClass() {
        return Collection.class;
    }
}
