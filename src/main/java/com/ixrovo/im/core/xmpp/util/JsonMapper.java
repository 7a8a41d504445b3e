/*
 * Converts between JSON text, Gson tree objects, maps and plain objects using Gson. The parsing
 * helpers behave in two ways. The json2* methods and the Object overload of stringToJsonObject let
 * Gson's exceptions reach the caller. stringToJsonObject(String), and mergeJsonObject which is
 * built on it, instead wrap unparseable text as {"info": text}. jsonObject2Map flattens a nested
 * tree into one flat string map, and most methods share the static gson instance.
 */
package com.ixrovo.im.core.xmpp.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.ixrovo.usercenter.utils.StringUtil;

public class JsonMapper {
    private static Gson gson;

    static {
        // gson is still null when the class initializes, so this always creates the shared
        // instance.
        gson = gson == null ? new Gson() : gson;
    }

    public static Map<?, ?> json2map(String json) throws JsonSyntaxException {
        // Gson's default mapping turns untyped JSON numbers into Double here, so {"n":3} gives
        // n=3.0.
        return gson.fromJson(json, new TypeToken<HashMap<?, ?>>() {
        }.getType());
    }

    public static <T> T json2pojo(String json, Class<T> clazz) throws JsonSyntaxException {
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> json2pojoList(String json, Class<T> clazz) throws JsonSyntaxException {
        // Building the type List<clazz> lets Gson create clazz elements instead of generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * Nested objects and arrays are flattened into the same map, and a later key overwrites an
     * earlier one of the same name: {"a":"1","b":{"a":"2"}} leaves a=2. Each array element is read
     * as an object, and a null object adds nothing.
     */
    public static void jsonObject2Map(JsonObject _obj, Map<String, String> map) {
        if (_obj == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : _obj.entrySet()) {
            JsonElement obj = entry.getValue();
            if (obj.isJsonArray()) {
                JsonArray arry = obj.getAsJsonArray();
                if (arry.size() > 0) {
                    for (JsonElement en : arry) {
                        jsonObject2Map(en.getAsJsonObject(), map);
                    }
                }
            } else if (obj.isJsonObject()) {
                jsonObject2Map(obj.getAsJsonObject(), map);
            } else {
                // String.valueOf gives the element's JSON text, such as "x" with its quotes, which
                // is passed through removeQuotationMarks before storing.
                map.put(entry.getKey(), StringUtil.removeQuotationMarks(String.valueOf(obj)));
            }
        }
    }

    public static JsonObject makeJson(String key, String value) {
        JsonObject ret = new JsonObject();
        ret.addProperty(key, value);
        return ret;
    }

    public static JsonObject map2JsonObject(Map<String, String> map) {
        JsonObject json = null;
        try {
            Gson gson = new Gson();
            String temp = gson.toJson(map);
            JsonParser parser = new JsonParser();
            // Round-trips the map through JSON text; on any failure the stack trace is printed and
            // null is returned.
            json = parser.parse(temp).getAsJsonObject();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JsonObject mergeJsonObject(String json, String key, String value) {
        JsonObject currentObj = stringToJsonObject(json);
        // addProperty replaces any existing value for key; text that is not a JSON object was
        // already wrapped as {"info": json}.
        currentObj.addProperty(key, value);
        return currentObj;
    }

    public static String pojo2json(Object obj) {
        return gson.toJson(obj);
    }

    public static JsonObject stringArrayToJsonObject(List<Long> ids) {
        JsonObject json = null;
        try {
            String temp = gson.toJson(ids);
            // The list is stored as one string value, so [1,2] gives {"info":"[1,2]"} rather than
            // a nested array.
            json = makeJson("info", temp);
        } catch (Exception ex) {
            json = makeJson("info", ids.toString());
        }
        return json;
    }

    public static JsonObject stringToJsonObject(String json) {
        JsonObject res = null;
        try {
            JsonParser parser = new JsonParser();
            res = parser.parse(json).getAsJsonObject();
        } catch (Exception ex) {
            // Reached on syntax errors and also when the text is valid JSON but not an object:
            // "[1,2]" gives {"info":"[1,2]"}.
            res = makeJson("info", json);
        }
        return res;
    }

    /**
     * Chosen only for arguments not statically typed String; parse errors, or a value that does
     * not serialize to an object, propagate.
     */
    public static JsonObject stringToJsonObject(Object json) {
        JsonParser parser = new JsonParser();
        return parser.parse(pojo2json(json)).getAsJsonObject();
    }
}
