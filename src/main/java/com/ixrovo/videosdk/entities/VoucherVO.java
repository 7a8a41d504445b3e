/*
 * Holds a voucher's id, name, type, image and effective time range, and converts it to and from
 * org.json objects using one key per field. The class is also java.io.Serializable for Java object
 * streams. deserialize(String) parses text and delegates to deserialize(JSONObject), which mirrors
 * serialize.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherVO implements Serializable {
    
    /**
     * Fixed version id for Java serialization; an object stream written with a different value is
     * rejected on read.
     */
    private static final long serialVersionUID = 4842516737582637298L;

    public long id;
    
    public String name;
    
    public String voucherType;
    
    public long gmtCreated;
    
    public long gmtModified;
    
    public String imageUrl;
    
    public String voucherEffectType;
    
    public long gmtEffectBegin;
    
    public long gmtEffectEnd;
    
    /**
     * Null strings leave no key, so deserialize restores them as null. id and all gmt times are
     * always written, zeros included.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject ob = new JSONObject();
        ob.put("id", this.id);
        if (this.name != null) {
            ob.put("name", this.name);
        }
        if (this.voucherType != null) {
            ob.put("voucherType", this.voucherType);
        }
        ob.put("gmtCreated", this.gmtCreated);
        ob.put("gmtModified", this.gmtModified);
        if (this.imageUrl != null) {
            ob.put("imageUrl", this.imageUrl);
        }
        if (this.voucherEffectType != null) {
            ob.put("voucherEffectType", this.voucherEffectType);
        }
        ob.put("gmtEffectBegin", this.gmtEffectBegin);
        ob.put("gmtEffectEnd", this.gmtEffectEnd);
        return ob;
    }
    
    /**
     * Returns null for a null or empty object, so {} yields null. Longs read as 0 when absent.
     * Strings are set only when the key holds a non-null value and otherwise stay null, matching
     * how serialize omits null strings.
     */
    public static VoucherVO deserialize(JSONObject ob) throws JSONException {
        if (ob == null || ob == JSONObject.NULL || ob.length() <= 0) {
            return null;
        }
        VoucherVO vo = new VoucherVO();
        vo.id = ob.optLong("id");
        if (!ob.isNull("name")) {
            vo.name = ob.optString("name", null);
        }
        if (!ob.isNull("voucherType")) {
            vo.voucherType = ob.optString("voucherType", null);
        }
        vo.gmtCreated = ob.optLong("gmtCreated");
        vo.gmtModified = ob.optLong("gmtModified");
        if (!ob.isNull("imageUrl")) {
            vo.imageUrl = ob.optString("imageUrl", null);
        }
        if (!ob.isNull("voucherEffectType")) {
            vo.voucherEffectType = ob.optString("voucherEffectType", null);
        }
        vo.gmtEffectBegin = ob.optLong("gmtEffectBegin");
        vo.gmtEffectEnd = ob.optLong("gmtEffectEnd");
        return vo;
    }
    
    /**
     * Null or zero-length text returns null without parsing; malformed text throws JSONException
     * from the JSONObject constructor.
     */
    public static VoucherVO deserialize(String s) throws JSONException {
        if (s == null || s.isEmpty()) {
            return null;
        }
        JSONObject ob = new JSONObject(s);
        return deserialize(ob);
    }
    

}
