/*
 * Holds a server reply as public fields: a numeric code, an error string, and a nested Content
 * record of ids, types, text, file and creation-time fields.
 */
package com.pingan.im.core.model.resp;

public class MServerResponse implements IResponse {

    public int code;
    public String error;
    public Content content;


    public static class Content {
        public String content;
        public String file;
        public long id;
        public int subType;
        public long groupId;
        public int type;
        public long fromId;
        public long toId;
        public long gmtCreate;

        public String attachContent;
    }
}
