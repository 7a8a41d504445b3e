package com.ixrovo.library.json;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fields that need no further walking: primitives, their boxes, text, enums and static fields.
 * fastjson has already set them, so parse leaves them as they are.
 */
public class RemainedVariable implements IVariableParser {

    @Override
    public boolean isCurrentClass(Field field) {
        Class<?> type = field.getType();
        return type.isPrimitive()
                || Number.class.isAssignableFrom(type)
                || CharSequence.class.isAssignableFrom(type)
                || type == Boolean.class
                || type == Character.class
                || type.isEnum()
                || Modifier.isStatic(field.getModifiers());
    }

    @Override
    public <T> void parse(T element, Field field) {
    }

    /**
     * Above the other parsers, so such a field is never walked as an object or a list.
     */
    @Override
    public int getPriority() {
        return 2;
    }
}
