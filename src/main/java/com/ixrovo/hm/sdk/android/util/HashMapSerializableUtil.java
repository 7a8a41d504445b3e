/*
 * Turns a String-keyed HashMap into bytes with Java object serialization and back again, entirely
 * in memory. Both directions return null instead of throwing on stream errors, so callers must
 * check for null.
 */
package com.ixrovo.hm.sdk.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class HashMapSerializableUtil {
    /**
     * 将HashMap转换为byte[]数组.
     */
    public static byte[] serialize(HashMap<String, Object> map) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream mem_out = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(mem_out);
            // Every value in the map must be Serializable; otherwise writeObject throws
            // NotSerializableException, which is an IOException, and the method returns null.
            out.writeObject(map);
            out.close();
            mem_out.close();
            // toByteArray still works after close, because closing a ByteArrayOutputStream keeps
            // its buffer, and closing out first flushes the last buffered bytes into it.
            bytes = mem_out.toByteArray();
        } catch (IOException e) {
            return null;
        }
        return bytes;
    }
    /**
     * 将byte[]数组 转换为HashMap.
     */
    public static HashMap<String, Object> deserialize(byte[] map) {
        HashMap<String, Object> objects = null;
        try {
            ByteArrayInputStream mem_in = new ByteArrayInputStream(map);
            ObjectInputStream in = new ObjectInputStream(mem_in);
            // An unknown class or a broken stream returns null, but bytes holding an object other
            // than a HashMap throw ClassCastException, which is not caught.
            objects = (HashMap<String, Object>) in.readObject();
            in.close();
            mem_in.close();
        } catch (ClassNotFoundException | IOException e) {
            return null;
        }
        return objects;
    }
}
