/*
 * Implemented by beans that supply raw JSON strings keyed by their target class.
 */
package com.ixrovo.library.json;

import androidx.collection.ArrayMap;

public interface IJsonBeanInfo {

    ArrayMap<Class, String> getClassMap();
}
