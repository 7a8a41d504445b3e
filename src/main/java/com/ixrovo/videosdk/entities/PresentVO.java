/*
 * Describes a single gift and converts it to and from JSON: id, title, description, shown and
 * numeric prices, a usage window, status, image and sort ordinal. The string overload parses text
 * and calls the JSONObject overload. serialize writes every numeric field but only non-null
 * strings, which matches deserialize leaving a string null when its key is absent.
 */
package com.ixrovo.videosdk.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentVO {
	public long id;
	public String title;
	public String description;
	public String showPrice;
	public String showPriceType;
	public String unit;
	/**
	 * price is a number and showPrice is separate text; neither is derived from the other in this
	 * class.
	 */
	public long price;
	public int priceType;
	
	/**
	 * useStartTime and useEndTime are plain longs with no unit or ordering check here; both read
	 * as 0 when absent.
	 */
	public long useStartTime;
	public long useEndTime;
	public int status;
	/** coverImg */
	public String img;
	/** 用于排序 */
	public int ordinal;
	
	
	/////////data model json serialize & deserialize
	
	/**
	 * Deserialize data model from a json string.
	 * 
	 * @param json_string
	 *            the json string
	 * @return the data model
	 * @throws JSONException
	 *             the json exception
	 */
	public static PresentVO deserialize(final String json_string)
			throws JSONException {
		// Null or empty text returns null before any parsing is attempted.
		if (null == json_string || json_string.isEmpty()) {
			return null;
		}
		
		JSONObject json = new JSONObject(json_string);
		
		return deserialize(json);
	}
	
	/**
	 * Serialize json object.
	 * 
	 * @return the json object
	 * @throws JSONException
	 *             the json exception
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		
		// id is always written, so an unset id appears as 0.
		json.put("id", this.id);
		
		// Only null strings are left out; an empty title is still written.
		if (null != this.title) {
			json.put("title", this.title);
		}
		
		if (null != this.description) {
			json.put("description", this.description);
		}
		
		if (null != this.showPrice) {
			json.put("showPrice", this.showPrice);
		}
		
		if (null != this.showPriceType) {
			json.put("showPriceType", this.showPriceType);
		}
		
		if (null != this.unit) {
			json.put("unit", this.unit);
		}
		
		json.put("price", this.price);
		
		json.put("priceType", this.priceType);
		
		json.put("useStartTime", this.useStartTime);
		
		json.put("useEndTime", this.useEndTime);
		
		json.put("status", this.status);
		
		if (null != this.img) {
			json.put("img", this.img);
		}
		
		json.put("ordinal", this.ordinal);
		
		return json;
	}
	
	/**
	 * Deserialize data model.
	 * 
	 * @param json
	 *            the json
	 * @return the data model
	 * @throws JSONException
	 *             the json exception
	 */
	public static PresentVO deserialize(final JSONObject json)
			throws JSONException {
		// Null, JSONObject.NULL or an object with no keys returns null.
		if (null == json || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		
		PresentVO entity = new PresentVO();
		
		entity.id = json.optLong("id");
		
		if (!json.isNull("title")) {
			entity.title = json.optString("title", null);
		}
		
		if (!json.isNull("description")) {
			entity.description = json.optString("description", null);
		}
		
		if (!json.isNull("showPrice")) {
			entity.showPrice = json.optString("showPrice", null);
		}

		if (!json.isNull("showPriceType")) {
			entity.showPriceType = json.optString("showPriceType", null);
		}

		if (!json.isNull("unit")) {
			entity.unit = json.optString("unit", null);
		}

		// Numeric keys read as 0 when they are absent or not numeric. For example,
		// {"id":7,"price":"abc"} gives price 0.
		entity.price = json.optLong("price");
		entity.priceType = json.optInt("priceType");
		entity.useStartTime = json.optLong("useStartTime");
		entity.useEndTime = json.optLong("useEndTime");
		entity.status = json.optInt("status");
		
		if (!json.isNull("img")) {
			entity.img = json.optString("img", null);
		}
		
		entity.ordinal = json.optInt("ordinal");
		
		return entity;
	}
}
