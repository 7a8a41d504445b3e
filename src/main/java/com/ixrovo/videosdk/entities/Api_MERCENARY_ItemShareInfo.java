/*
 * Share data for an item that converts to and from org.json objects. serialize writes the numeric
 * and boolean fields every time, but writes each string field only when it is non-null. The
 * deserialize overloads read the same keys back, so a string that was null before a round trip
 * comes back as null. The String overload parses the text and delegates to the JSONObject
 * overload, which does the field mapping.
 */
package com.ixrovo.videosdk.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_MERCENARY_ItemShareInfo implements Serializable{

	public long skuId;
	public long spuId;
	public String itemName; //	商品名称
	public String itemImage; //	商品主图
	public String leaveMessage; //	购买留言
	public long commissionNumber;//	佣金
	public String mainTitle;
	public String subtitle;

	public boolean hasCopyButton;
	public String subtitleTag; //推广标签
	public String commissionRange; //佣金范围

	/**
	 * Primitives are put even when they are 0 or false, so a reader sees, for example, skuId 0
	 * rather than a missing key and can't tell unset from zero.
	 */
	public JSONObject serialize() throws JSONException {
		final JSONObject json = new JSONObject();
		json.put("skuId", skuId);
		json.put("spuId", spuId);
		if(itemName!=null){
			json.put("itemName", itemName);
		}
		if(itemImage !=null){
			json.put("itemImage", itemImage);
		}
		if(leaveMessage !=null){
			json.put("leaveMessage", leaveMessage);
		}
		json.put("commissionNumber", commissionNumber);
		if(mainTitle !=null){
			json.put("mainTitle", mainTitle);
		}
		if(subtitle !=null){
			json.put("subtitle", subtitle);
		}
		if(subtitleTag !=null){
			json.put("subtitleTag", subtitleTag);
		}
		json.put("hasCopyButton", hasCopyButton);
		if(commissionRange !=null){
			json.put("commissionRange", commissionRange);
		}
		return json;
	}

	/**
	 * Returns null for null or empty text; malformed text makes the JSONObject constructor throw
	 * JSONException.
	 */
	public static Api_MERCENARY_ItemShareInfo deserialize(String jsonStr) throws JSONException {
		if(jsonStr != null && !jsonStr.isEmpty()) {
			final JSONObject json = new JSONObject(jsonStr);
			return deserialize(json);
		}
		return null;
	}

	public static Api_MERCENARY_ItemShareInfo deserialize(JSONObject json) throws JSONException {
		// A null object, JSONObject.NULL or an object with no keys yields null rather than an
		// empty instance, so callers must check the result.
		if(json != null && json != JSONObject.NULL && json.length()>0) {
			final Api_MERCENARY_ItemShareInfo api_mercenary_xshare_taskVO = new Api_MERCENARY_ItemShareInfo();
			// optLong gives 0 when the key is missing or can't be read as a number, so absent ids
			// come back as 0.
			api_mercenary_xshare_taskVO.skuId = json.optLong("skuId");
			api_mercenary_xshare_taskVO.spuId = json.optLong("spuId");
			// isNull is true both for an absent key and for a JSON null, so in either case the
			// field stays null.
			if(!json.isNull("itemName")){
				api_mercenary_xshare_taskVO.itemName = json.optString("itemName",null);
			}
			if(!json.isNull("itemImage")){
				api_mercenary_xshare_taskVO.itemImage = json.optString("itemImage",null);
			}
			if(!json.isNull("leaveMessage")){
				api_mercenary_xshare_taskVO.leaveMessage = json.optString("leaveMessage",null);
			}
			api_mercenary_xshare_taskVO.commissionNumber = json.optLong("commissionNumber");
			if(!json.isNull("mainTitle")){
				api_mercenary_xshare_taskVO.mainTitle = json.optString("mainTitle",null);
			}
			if(!json.isNull("subtitle")){
				api_mercenary_xshare_taskVO.subtitle = json.optString("subtitle",null);
			}

			if(!json.isNull("subtitleTag")){
				api_mercenary_xshare_taskVO.subtitleTag = json.optString("subtitleTag",null);
			}
			// optBoolean gives false when the key is missing, matching the default of a fresh
			// instance.
			api_mercenary_xshare_taskVO.hasCopyButton = json.optBoolean("hasCopyButton");
			if(!json.isNull("commissionRange")){
				api_mercenary_xshare_taskVO.commissionRange = json.optString("commissionRange",null);
			}
			return api_mercenary_xshare_taskVO;
		}
		return null;
	}
}
