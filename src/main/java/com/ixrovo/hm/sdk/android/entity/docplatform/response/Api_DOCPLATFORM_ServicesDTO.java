/*
 * Describes one service entry and converts it to and from a flat JSON object. An entry holds a
 * code, name, icons, description and link, plus several integer status and count values. The index
 * result's deserialize builds instances for each usable array element, and its serialize turns
 * them back into JSON.
 */
package com.ixrovo.hm.sdk.android.entity.docplatform.response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_DOCPLATFORM_ServicesDTO {
    public String serviceCode;
    public String serviceName;
    public String icon;
    public String geryIcon;
    public String description;
    public int sortFactor;
    public int serviceSwitch;
    public int serviceStatus;
    public int consultServiceStatus;
    public String linkUrl;
    public int capability;
    public int unReplyCount;
    public int serviceAudit;

    /**
     * Null or empty text gives null, and malformed text throws JSONException.
     */
    public static Api_DOCPLATFORM_ServicesDTO deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty())
            return deserialize(new JSONObject(json));
        return null;
    }

    public static Api_DOCPLATFORM_ServicesDTO deserialize(JSONObject json) throws JSONException {
        Api_DOCPLATFORM_ServicesDTO output = null;
        // An empty object gives null. The index result already drops empty elements before calling
        // here, so this mainly matters for direct callers.
        if(json != null && json != JSONObject.NULL && json.length() > 0) {
            output = new Api_DOCPLATFORM_ServicesDTO();

            // Strings stay null when the key is missing or JSON null, and a present non-string
            // value is turned into its text.
            if (!json.isNull("serviceCode"))
                output.serviceCode = json.optString("serviceCode",null);
            if (!json.isNull("serviceName"))
                output.serviceName = json.optString("serviceName",null);
            if (!json.isNull("icon"))
                output.icon = json.optString("icon",null);
            if (!json.isNull("geryIcon"))
                output.geryIcon = json.optString("geryIcon",null);
            if (!json.isNull("description"))
                output.description = json.optString("description",null);
            // Each int field, from sortFactor through serviceAudit, falls back to 0 when missing
            // or not numeric, so a missing unReplyCount looks the same as a count of 0.
            output.sortFactor = json.optInt("sortFactor");
            output.serviceSwitch = json.optInt("serviceSwitch");
            output.serviceStatus = json.optInt("serviceStatus");
            output.consultServiceStatus = json.optInt("consultServiceStatus");
            if (!json.isNull("linkUrl"))
                output.linkUrl = json.optString("linkUrl",null);
            output.capability = json.optInt("capability");
            output.unReplyCount = json.optInt("unReplyCount");
            output.serviceAudit = json.optInt("serviceAudit");
        }
        return output;
    }

    /**
     * Null strings are left out but every int is always written, so reading {"serviceCode":"x"}
     * and serializing it gives serviceCode plus all seven int keys set to 0.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject output = new JSONObject();

        if (serviceCode != null)
            output.put("serviceCode",serviceCode);
        if (serviceName != null)
            output.put("serviceName",serviceName);
        if (icon != null)
            output.put("icon",icon);
        if (geryIcon != null)
            output.put("geryIcon",geryIcon);
        if (description != null)
            output.put("description",description);
        output.put("sortFactor",sortFactor);
        output.put("serviceSwitch",serviceSwitch);
        output.put("serviceStatus",serviceStatus);
        output.put("consultServiceStatus",consultServiceStatus);
        if (linkUrl != null)
            output.put("linkUrl",linkUrl);
        output.put("capability",capability);
        output.put("unReplyCount",unReplyCount);
        output.put("serviceAudit",serviceAudit);
        return output;
   }
}
