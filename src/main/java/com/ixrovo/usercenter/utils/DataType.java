/*
 * Base class for the Const.isValid rules: isCurrentData picks a rule by an instance check against
 * getDataClass, then isValid judges the value.
 */
package com.ixrovo.usercenter.utils;

/**
 * 数据类型
 */
abstract class DataType<T> {
    protected abstract boolean isValid(T data);

    protected <K> boolean isCurrentData(K data) {
        return getDataClass().isInstance(data);
    }

    protected abstract Class<T> getDataClass();
}
