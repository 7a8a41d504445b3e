/*
 * Pairs a PajkMessage body with an ext block carrying msgType, cid and sender id.
 */
package com.ixrovo.imcore.entities;

public class PajkMessageWithExt {
    public PajkMessage body;
    public ExtMessage ext;

    public static class ExtMessage{
        public int msgType;
        public long cid;
        public long fromId;
    }
}
