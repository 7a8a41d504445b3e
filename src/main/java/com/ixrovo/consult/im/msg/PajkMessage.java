/*
 * Plain data for a server control packet: action picks the message kind, and data holds the
 * payload fields of one message. FeatureMap gives the same exact-type lookups as
 * MessageFeatureMap, and Feature is a map from string keys to string values.
 */
package com.ixrovo.consult.im.msg;

import java.util.HashMap;

/**
 * 服务器的控制包格式
 */
public class PajkMessage {
    //此类型决定了消息类型
    public int action;
    /**
     * Nothing here sets it, so it stays null until filled in; toString then prints data=null.
     */
    public PajkData data;

    public static class PajkData {
        public long id;
        //消息的排序ID
        public long sortId;
        public long fromId;
        //所在的群ID
        public long groupId;
        //发送给那个人ID
        public long toId;
        public String content;
        public String attachContent;
        //消息的发送时间
        public long gmtCreate;
        //表示消息的子类型
        //见{@link MessageSubType}
        public int subType;
        //标识消息的文本的类型
        public int type;
        //format feature={"key1":"value1","key2":"value2"}
        public String feature;
        //一些标记位
        public long flag;

        //扩展字段，类型是 json
        public String extJson;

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
     * Lookups need an exact type match: with 5 stored as a Long, getInt(key) returns 0 because the
     * value is not an Integer, and getString returns null for any non-String value.
     */
    public static class FeatureMap extends HashMap<Object, Object> {

        public FeatureMap() {
            super();
        }

        public Double getDouble(Object key) {
            Double result = getValue(key, Double.class);
            // Returns a boxed 0.0 rather than null when the key is missing.
            return result != null ? result.doubleValue() : 0;
        }

        public int getInt(Object key) {
            Integer result = getValue(key, Integer.class);
            return result != null ? result.intValue() : 0;
        }

        public long getLong(Object key) {
            Long result = getValue(key, Long.class);
            return result != null ? result.longValue() : 0;
        }

        public String getString(Object key) {
            return getValue(key, String.class);
        }

        public <T> T getValue(Object key, Class<T> t) {
            Object v = this.get(key);
            if (t.isInstance(v)) {
                return (T) v;
            }
            return null;
        }
    }

    /**
     * Feature 其实是一个HashMap
     */
    public static class Feature extends HashMap<String, String> {

        /**
         * Adds no behaviour to HashMap<String, String>; only String keys and values fit.
         */
        public Feature() {
            super();
        }
    }

    @Override
    public String toString() {
        return "PajkMessage{" +
                "action=" + action +
                ", data=" + data +
                '}';
    }
}
