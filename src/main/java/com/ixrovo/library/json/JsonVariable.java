/*
 * Handles fields marked with JsonConnection. It looks up the JSON text stored for the annotation's
 * class in the owning bean's class map, parses that text with fastjson into the class, assigns the
 * result to the field, and then walks the new object's fields through JsonParser.
 */
package com.ixrovo.library.json;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;

public class JsonVariable implements IVariableParser {

    @Override
    public boolean isCurrentClass(Field field) {
        return field.isAnnotationPresent(JsonConnection.class);
    }

    @Override
    public <T> void parse(T dataObj, Field field) {
        JsonConnection connection = field.getAnnotation(JsonConnection.class);
        Class variableClazz = connection.clazz();
        // The owning object must implement IJsonBeanInfo; otherwise this cast throws
        // ClassCastException.
        IJsonBeanInfo jsonObj = (IJsonBeanInfo) dataObj;
        String beanJson = jsonObj.getClassMap().get(variableClazz);
        field.setAccessible(true);
        Object subObj = JSON.parseObject(beanJson, connection.clazz());
        try {
            field.set(dataObj, subObj);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (subObj != null) {
            // The nested walk uses the annotation's class, not the field's declared type.
            JsonParser.get().parse(subObj, variableClazz);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
