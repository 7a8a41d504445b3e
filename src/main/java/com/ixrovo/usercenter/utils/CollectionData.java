/*
 * Validity rule for any Collection, matched by an instance check and valid only when it holds at
 * least one element.
 */
package com.ixrovo.usercenter.utils;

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
