/*
 * Converts an index response to and from JSON: a base result plus three lists of services, consult
 * entries and banners. Deserialize builds each list from its array and hands every usable element
 * to the element type's own deserialize. Serialize rebuilds the arrays from the lists by calling
 * each element's serialize. All three lists follow the same pattern.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import com.ixrovo.library.net.Api_DOCPLATFORM_Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_IndexInfoResult {
    public Api_DOCPLATFORM_Result baseResult;
    public List<Api_DOCPLATFORM_ServicesDTO> services;
    public List<Api_DOCPLATFORM_ConsultDataDTO> consultData;
    public List<Api_DOCPLATFORM_BannerInfoDTO> banners;

    public static Api_DOCPLATFORM_IndexInfoResult deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty())
            return deserialize(new JSONObject(json));
        return null;
    }

    public static Api_DOCPLATFORM_IndexInfoResult deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_IndexInfoResult output = null;
        // An empty object {} yields null rather than an instance with empty fields, so callers
        // must check the result for null.
        if(json != null && json != JSONObject.NULL && json.length() > 0) {
            output = new Api_DOCPLATFORM_IndexInfoResult();

            // A missing or non-object baseResult is passed on as null.
            output.baseResult = Api_DOCPLATFORM_Result.deserialize(json.optJSONObject("baseResult"));
            JSONArray services_SourceArray = json.optJSONArray("services");
            // A missing or non-array key leaves the list null, which differs from the empty list
            // built from [].
            if (services_SourceArray != null) {
                int len = services_SourceArray.length();
                output.services = (new ArrayList(len));
                for(int i=0; i < len; i++) {
                    JSONObject value = services_SourceArray.optJSONObject(i);
                    // Null, non-object or empty elements are dropped, so the list can be shorter
                    // than the array. For example [{"serviceCode":"a"},{},5] yields one service,
                    // and list positions no longer match the source indexes.
                    if(value != null && value != JSONObject.NULL && value.length() > 0) {
                        output.services.add(Api_DOCPLATFORM_ServicesDTO.deserialize(value));
                    }
                }
            }
            JSONArray consultData_SourceArray = json.optJSONArray("consultData");
            if (consultData_SourceArray != null) {
                int len = consultData_SourceArray.length();
                output.consultData = (new ArrayList(len));
                for(int i=0; i < len; i++) {
                    JSONObject value = consultData_SourceArray.optJSONObject(i);
                    // Same rules as services: a missing array leaves consultData null, and
                    // unusable elements are dropped.
                    if(value != null && value != JSONObject.NULL && value.length() > 0) {
                        output.consultData.add(Api_DOCPLATFORM_ConsultDataDTO.deserialize(value));
                    }
                }
            }
            JSONArray banners_SourceArray = json.optJSONArray("banners");
            if (banners_SourceArray != null) {
                int len = banners_SourceArray.length();
                output.banners = (new ArrayList(len));
                for(int i=0; i < len; i++) {
                    JSONObject value = banners_SourceArray.optJSONObject(i);
                    if(value != null && value != JSONObject.NULL && value.length() > 0) {
                        output.banners.add(Api_DOCPLATFORM_BannerInfoDTO.deserialize(value));
                    }
                }
            }
        }
        return output;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject output = new JSONObject();

        if (baseResult != null)
            output.put("baseResult",baseResult.serialize());
        // A null list omits the key, but an empty list writes an empty array, so the
        // null-versus-empty distinction from deserialize survives a round trip.
        if (services != null) {
            JSONArray services_DestArray = new JSONArray();
            output.put("services",services_DestArray);
            for(Api_DOCPLATFORM_ServicesDTO value : services) {
                // Null entries are skipped rather than written as JSON null.
                if (value != null)
                    services_DestArray.put(value.serialize());
            }
        }
        if (consultData != null) {
            JSONArray consultData_DestArray = new JSONArray();
            output.put("consultData",consultData_DestArray);
            for(Api_DOCPLATFORM_ConsultDataDTO value : consultData) {
                if (value != null)
                    consultData_DestArray.put(value.serialize());
            }
        }
        if (banners != null) {
            JSONArray banners_DestArray = new JSONArray();
            output.put("banners",banners_DestArray);
            for(Api_DOCPLATFORM_BannerInfoDTO value : banners) {
                if (value != null)
                    banners_DestArray.put(value.serialize());
            }
        }
        return output;
    }
}
