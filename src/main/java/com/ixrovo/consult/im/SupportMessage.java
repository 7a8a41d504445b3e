/*
 * Describes a message kind by type and subType with an optional description, and builds the string
 * key under which that kind is registered.
 */
package com.ixrovo.consult.im;

public class SupportMessage {

    public int type;
    public int subType;
    public String desc;


    public SupportMessage(int type, int subType) {
        this(type, subType, null);
    }

    public SupportMessage(int type, int subType, String desc) {
        this.type = type;
        this.subType = subType;
        this.desc = desc;
    }

    /**
     * The key is type, an underscore, then subType: type 3 with subType 12 gives "3_12". desc
     * plays no part.
     */
    public String getStoreKey(){
        return new StringBuffer().append(type).append("_").append(subType).toString();
    }

    /**
     * Both parts must be positive; a zero or negative in either makes the kind invalid.
     */
    public boolean isValid(){
        return type > 0 && subType > 0;
    }

}
