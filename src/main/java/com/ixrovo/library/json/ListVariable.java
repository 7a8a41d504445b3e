/*
 * Handles fields declared as List: it reads the list and runs JsonParser over each element, using
 * that element's runtime class.
 */
package com.ixrovo.library.json;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

public class ListVariable implements IVariableParser {

    private static final String TAG = ListVariable.class.getSimpleName();

    @Override
    public boolean isCurrentClass(Field field) {
        // Only the exact List type matches; a field declared as ArrayList or Collection does not.
        return field.getType().equals(List.class);
    }

    @Override
    public <T> void parse(T element, Field field) {
        Log.i(TAG, "parse");
        List list = null;
        try {
            field.setAccessible(true);
            list = (List) field.get(element);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Const.isValid skips lists that are null or empty.
        if (Const.isValid(list)) {
            for (Object object : list) {
                JsonParser.get().parse(object, object.getClass());
            }
        }
    }

    @Override
    public int getPriority() {
        // Priority 1 lets this handler win over CustomVariable, which also matches List fields
        // that lack JsonConnection.
        return 1;
    }
}
