/*
 * Strategy for a single field: it claims fields, processes them and ranks itself by priority.
 */
package com.ixrovo.library.json;

import java.lang.reflect.Field;

public interface IVariableParser {

    boolean isCurrentClass(Field field);

    <T> void parse(T element, Field field);

    int getPriority();
}
