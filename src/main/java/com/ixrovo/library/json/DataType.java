/*
 * Base for validity checkers; by default a value matches a checker when it is an instance of
 * getDataClass.
 */
package com.ixrovo.library.json;

abstract class DataType<T> {

    protected abstract boolean isValid(T data);

    protected <K> boolean isCurrentData(K data) {
        return getDataClass().isInstance(data);
    }

    protected abstract Class<T> getDataClass();
}
