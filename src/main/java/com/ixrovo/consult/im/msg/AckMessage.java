/*
 * Builds acknowledgement messages from a body and a wrapper. A body, ReadAck or ConsumeACK, fixes
 * its namespace in its constructor and collects string properties through chained setters.
 * AckMessage.body attaches the body, and AckMessage.build copies the namespace and the body's
 * properties into the message's own map and adds "version". The order is create, body, optional
 * version and setTenantId, then build: build throws without a body, and getXmlns throws until
 * build has run. Changes made to the body after build do not reach the message map.
 */
package com.ixrovo.consult.im.msg;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AckMessage extends Message {

    public static final String ACTION = "ack";

    /**
     * Message-level properties, filled from the body's map by build; getExtraProperties hands out
     * this live map.
     */
    private HashMap<String, String> mExtraProperties;
    private String mVersion = "0.1";
    private String mXmlns;
    private String mToUerId;
    private String mUuid;
    private AckBody mAckBody;
    /**
     * Passed on to the body only when greater than zero, so 0 leaves the body's ext key absent.
     */
    private long tenantId = 0;

    public static class ReadAck extends AckBody {

        private static final String XMLNS = "urn:ietf:params:xml:ns:messageReadACK";

        /**
         * The chained setters do not write these public fields; the values live in
         * mExtraProperties, which body() returns and toString prints.
         */
        public String fromId;
        public String entranceDoctorId;
        public String messageIds;
        public String userId;
        public String lastMessageId;

        public ReadAck() {
            super(XMLNS);
        }

        public static ReadAck create() {
            return new ReadAck();
        }

        public ReadAck lastMessageId(String lastMessageId) {
            mExtraProperties.put("lastMessageId", lastMessageId);
            return this;
        }

        public ReadAck fromId(String fromId) {
            mExtraProperties.put("fromId", fromId);
            return this;
        }

        public ReadAck entranceDoctorId(String entranceDoctorId) {
            mExtraProperties.put("entranceDoctorId", entranceDoctorId);
            return this;
        }

        public ReadAck messageIds(String messageIds) {
            mExtraProperties.put("messageIds", messageIds);
            return this;
        }

        public ReadAck userId(String userId) {
            mExtraProperties.put("userId", userId);
            return this;
        }

        /**
         * putAll overwrites keys that were set earlier under the same name, including messageIds
         * and lastMessageId.
         */
        public ReadAck extraProperties(Map<String, String> properties) {
            mExtraProperties.putAll(properties);
            return this;
        }

        @Override
        public ReadAck setTenantId(long tenantId) {
            super.setTenantId(tenantId);
            return this;
        }

        public ReadAck build() {
            // At least one of the two keys must be present. A key explicitly set to null counts as
            // absent, because get returns null either way. For example, lastMessageId("42") alone
            // passes.
            if (null == mExtraProperties.get("messageIds") && mExtraProperties.get("lastMessageId") == null) {
                throw new NullPointerException("Must set one of messageIds or lastMessageId");
            }

            return this;
        }

        @Override
        public String toString() {
            return "ReadAck{" +
                    "fromId='" + mExtraProperties.get("fromId") + '\'' +
                    ", entranceDoctorId='" + mExtraProperties.get("entranceDoctorId") + '\'' +
                    ", messageIds='" + mExtraProperties.get("messageIds") + '\'' +
                    ", userId='" + mExtraProperties.get("userId") + '\'' +
                    ", lastMessageId='" + mExtraProperties.get("lastMessageId") + '\'' +
                    '}';
        }
    }

    public static class ConsumeACK extends AckBody {

        private static final String XMLNS = "urn:ietf:params:xml:ns:messageConsumeACK";

        public ConsumeACK() {
            super(XMLNS);
        }

        public static ConsumeACK create() {
            return new ConsumeACK();
        }

        public ConsumeACK withExtraProperties(String key, String value) {
            mExtraProperties.put(key, value);
            return this;
        }

        /**
         * Stores the value only if it is non-null and differs from invalidValue. For example,
         * value "0" with invalidValue "0" stores nothing, and a null invalidValue lets any
         * non-null value through.
         */
        public ConsumeACK withExtraProperties(String key, String value, String invalidValue) {
            if (null != value && !value.equals(invalidValue)) {
                mExtraProperties.put(key, value);
            }
            return this;
        }

        public ConsumeACK setWay(long way) {
            // Zero or negative ways are dropped. The value goes into the numeric map, which
            // reaches the properties only when setTenantId serializes it into ext, so setWay must
            // be called first.
            if(way > 0) {
                map.put("way", way);
            }
            return this;
        }

    }

    public AckMessage() {
        mExtraProperties = new HashMap<>();
    }

    public static AckMessage create() {
        return new AckMessage();
    }

    public AckMessage body(AckBody ackBody) {
        mAckBody = ackBody;
        return this;
    }

    public AckMessage build() {
        if (mAckBody == null) {
            throw new NullPointerException("AckBody can not be null!");
        }

        // AckBody.mXmlns is private, but the enclosing class may read it because AckBody is nested
        // here.
        mXmlns = mAckBody.mXmlns;

        //放到Ext中
        if (tenantId > 0) {
            mAckBody.setTenantId(tenantId);
        }

        // version is written after the body's entries, so it overrides any version key the body
        // carries. Calling build again repeats the copy and rewrites the same keys.
        mExtraProperties.putAll(mAckBody.body());
        mExtraProperties.put("version", mVersion);
        return this;
    }

    public AckMessage version(String version) {
        mVersion = version;
        return this;
    }

    public AckMessage toUserId(String UserId) {
        mToUerId = UserId;
        return this;
    }

    public AckMessage setUuid(String uuid) {
        mUuid = uuid;
        return this;
    }

    public AckMessage setTenantId(long tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    @Override
    public String type() {
        return "ACK";
    }

    public HashMap<String, String> getExtraProperties() {
        return mExtraProperties;
    }

    public String getToUerId() {
        return mToUerId;
    }

    public String getUuid() {
        return mUuid;
    }

    /**
     * mXmlns is set only by build, so calling this on an unbuilt message throws.
     */
    public String getXmlns() {
        if (mXmlns == null) {
            throw new NullPointerException("Must set body first!");
        }
        return mXmlns;
    }

    @Override
    public String toString() {
        return "AckMessage{" +
                "mExtraProperties=" + mExtraProperties +
                ", mVersion='" + mVersion + '\'' +
                ", mXmlns='" + mXmlns + '\'' +
                ", mToUerId='" + mToUerId + '\'' +
                '}';
    }

    public static abstract class AckBody {

        protected HashMap<String, String> mExtraProperties;
        private String mXmlns;
        protected Map<String, Long> map = new HashMap<String, Long>();

        public AckBody(String xmlns) {
            mExtraProperties = new HashMap<>();
            mXmlns = xmlns;
        }

        public HashMap<String, String> body() {
            return mExtraProperties;
        }

        /**
         * Adds tenantId to the numeric map and rewrites ext as the JSON of the whole map. With way
         * 2 set earlier and tenant 5, ext holds a JSON object with both way and tenantId.
         */
        public AckBody setTenantId(long tenantId) {
            map.put("tenantId", tenantId);
            mExtraProperties.put("ext", new Gson().toJson(map));
            return this;
        }

        @Override
        public String toString() {
            return "AckBody{" +
                    "mExtraProperties=" + mExtraProperties +
                    ", mXmlns='" + mXmlns + '\'' +
                    '}';
        }
    }
}
