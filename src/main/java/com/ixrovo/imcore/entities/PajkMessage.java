/*
 * Plain data holders for a message envelope: an action code with a PajkData record of ids, text,
 * timestamps and flags. Two map types carry feature fields, and FeatureMap reads typed values,
 * falling back to null or zero when a key is missing or holds another type.
 */
package com.ixrovo.imcore.entities;

import java.util.HashMap;

public class PajkMessage {
    public int action;
    public PajkData data;

    @Override
    public String toString() {
        return "PajkMessage{" +
                "action=" + action +
                ", data=" + data +
                '}';
    }

    public static class PajkData{
        public long id;
        public long sortId;
        public long fromId;
        public long groupId;
        public long toId;
        public String content;
        public String attachContent;
        public long gmtCreate;
        public int subType;
        public int type;
        public String feature;
        public long flag;

        @Override
        public String toString() {
            return "PajkData{" +
                    "id=" + id +
                    ", sortId=" + sortId +
                    ", fromId=" + fromId +
                    ", groupId=" + groupId +
                    ", toId=" + toId +
                    ", content='" + content + '\'' +
                    ", attachContent='" + attachContent + '\'' +
                    ", gmtCreate=" + gmtCreate +
                    ", subType=" + subType +
                    ", type=" + type +
                    ", feature='" + feature + '\'' +
                    ", flag=" + flag +
                    '}';
        }
    }

    /**
     * String-to-String map that adds no behavior of its own.
     */
    public static class Feature extends HashMap<String, String>{

    }

    public static class FeatureMap extends HashMap<Object, Object>{
        /**
         * Uses isInstance, so a null value or a different type gives null, with no numeric
         * conversion. For example, a stored Integer 5 read with Long.class returns null, and
         * getLong then returns 0.
         */
        public <T> T getValue(Object key, Class<T> clazz){
            Object obj = get(key);
            if(clazz.isInstance(obj)){
                return clazz.cast(obj);
            }

            return null;
        }

        public String getString(Object key){
            return getValue(key, String.class);
        }

        public Double getDouble(Object key){
            Double v = getValue(key, Double.class);
            // The numeric getters unbox with a default of 0, so a stored 0 can't be told apart
            // from a missing or mistyped key.
            return v != null ? v : 0.0;
        }

        public int getInt(Object key){
            Integer v = getValue(key, Integer.class);
            return v != null ? v : 0;
        }

        public long getLong(Object key){
            Long v = getValue(key, Long.class);
            return v != null ? v : 0;
        }
    }
}
