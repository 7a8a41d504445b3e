/*
 * Handles fields without JsonConnection. It reads the field's current value reflectively and, when
 * that value is non-null, hands it back to JsonParser so that the value's own declared fields get
 * walked too.
 */
package com.ixrovo.library.json;

import java.lang.reflect.Field;

public class CustomVariable implements IVariableParser {

    @Override
    public boolean isCurrentClass(Field field) {
        return !field.isAnnotationPresent(JsonConnection.class);
    }

    @Override
    public <T> void parse(T element, Field field) {
        Object object = null;
        try {
            field.setAccessible(true);
            object = field.get(element);
        } catch (IllegalAccessException e) {
            // On an access failure the value stays null, so the field is skipped.
            e.printStackTrace();
        }
        if (object != null) {
            // The recursion uses the declared field type, so only fields declared on that type are
            // walked, even when the value is a subclass.
            JsonParser.get().parse(object, field.getType());
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
