/*
 * Plain data holders for a promotion box and the gifts it contains, with public fields and two
 * JSON key name constants.
 */
package com.pingan.papd.treasure.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionBoxModel {

    public static final String CODE = "code";
    private static String BOXID = "boxId";

    /**
     * Because the box is Serializable, boxGiftList must be a serializable List implementation for
     * the box to serialize. Its elements are Promotion_BoxGift, which is Serializable too.
     */
    public static class Promotion_Box implements Serializable {

        public String boxType;
        public long boxId;
        public List<Promotion_BoxGift> boxGiftList;
        public String shareType;
        public String storeAddress;

        //=============序列化/反序列化===============
        public static Promotion_Box deserialize(String response) throws JSONException {
            return null;
        }
	    public static Promotion_Box deserialize(JSONObject jo) throws JSONException{
	    	return null;
	    }
    }

    /**
     * Counts and amounts are plain longs and a double, and nothing here checks their ranges.
     */
    public static class Promotion_BoxGift implements Serializable {
        public String giftType;
        public String giftName;
        public String couponSubtitle;
        public double gold;
        public long price;
        public long hasNumber;
        public long needNumber;
        public String giftImg;
        public long giftNumber;

        public static Promotion_BoxGift deserialize(String response) throws JSONException {
	        return null;
        }

	    public static Promotion_BoxGift deserialize(JSONObject jo ) throws JSONException{
		    return null;
	    }
    }
}
