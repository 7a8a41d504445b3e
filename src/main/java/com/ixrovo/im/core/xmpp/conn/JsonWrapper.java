/*
 * Parses JSON into the given class, creating a new Gson for each call.
 */
package com.ixrovo.im.core.xmpp.conn;

import com.google.gson.Gson;

public class JsonWrapper {

    public static <T> T json2Obj(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
