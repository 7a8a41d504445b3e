/*
 * Turns JSON text into an object with fastjson, then walks the declared fields of the result and
 * gives each field to one IVariableParser. Those handlers may call parse again for nested objects.
 * The single instance is obtained through CoreManager.
 */
package com.ixrovo.library.json;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JsonParser extends BaseManager {

    /**
     * Handlers compete per field in getVariableParser; their order here only matters between
     * handlers that report the same priority, where the later one wins.
     */
    private List<IVariableParser> mVariableList = new ArrayList<IVariableParser>() {
        {
            add(new RemainedVariable());
            add(new CustomVariable());
            add(new JsonVariable());
            add(new ListVariable());
        }
    };


    JsonParser() {
    }

    <T> T parseObject(String jsonStr, Class<T> clazz) {
        T obj = JSON.parseObject(jsonStr, clazz);
        // A null result from fastjson is returned as it is, with no field walk.
        if (obj != null) {
            parse(obj, clazz);
        }
        return obj;
    }

    <T> void parse(T object, Class clazz) {
        // Only fields declared directly on clazz are visited; inherited fields are not.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            getVariableParser(field).parse(object, field);
        }
    }

    // Among the matching parsers, the one with the highest priority wins.
    private IVariableParser getVariableParser(Field field) {
        // The map is keyed by priority, so a later handler overwrites an earlier one with the same
        // priority. SparseArray keeps its keys sorted, so the last entry holds the highest
        // priority: when CustomVariable (0) and ListVariable (1) both match, ListVariable is
        // picked.
        SparseArray<IVariableParser> variableList = new SparseArray<>(mVariableList.size());
        for (IVariableParser variable : mVariableList) {
            if (variable.isCurrentClass(field)) {
                variableList.put(variable.getPriority(), variable);
            }
        }
        return variableList.valueAt(variableList.size() - 1);
    }

    static JsonParser get() {
        return CoreManager.get(JsonParser.class);
    }
}
