/*
 * Builds a share request model from JSON: the main ShareItem, an optional item list, string event
 * parameters, a numeric action, ext and result-action payloads, UI style and thumbnail. Each
 * nested part is parsed by its own type's static deserialize, which returns null for empty
 * objects. As a result, any field may be null after parsing.
 */
package com.ixrovo.video.launcher.modulebasic.share.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareContent implements Serializable {

    private static final long serialVersionUID = -8907121808298431936L;

    public ShareItem content;

    public List<ShareItem> itemList;

    public HashMap<String, String> eventParams;

    public String source;

    public int action;

    public ShareExtData ext;

    public ShareExtData resultAction;

    public String appendAction;

    public ShareUIStyle style;

    public ThumbnailInfo thumbnail;

    public static ShareContent deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        return deserialize(jsonObject);
    }

    /**
     * Returns 0 when no thumbnail was parsed, and getThumbnailUrl returns null in that case.
     */
    public double getThumbnailRadius() {
        return thumbnail != null ? thumbnail.radius : 0;
    }

    public String getThumbnailUrl() {
        return thumbnail != null ? thumbnail.imageUrl : null;
    }

    /**
     * Parsing stops with JSONException when ext, resultAction or thumbnail is present but not a
     * JSON object, because those use getJSONObject. content and style use optJSONObject and fall
     * back to null instead.
     */
    public static ShareContent deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ShareContent shareContent = new ShareContent();
        if (!json.isNull("content")) {
            shareContent.content = ShareItem.deserialize(json.optJSONObject("content"));
        }

        if (!json.isNull("source")) {
            shareContent.source = json.optString("source", null);
        }

        if (!json.isNull("eventParams")) {
            JSONObject eventJson = json.optJSONObject("eventParams");
            shareContent.eventParams = new HashMap<String, String>();
            // Keys are trimmed before storage, so two keys that differ only in surrounding
            // whitespace become one entry, and the value iterated later wins. getString stores
            // non-string values in their text form.
            Iterator<String> keys = eventJson.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                String value = eventJson.getString(key);
                shareContent.eventParams.put(key.trim(), value);
            }
        }

        if (!json.isNull("itemList")) {
            JSONArray jsonArray = json.optJSONArray("itemList");
            // An empty array leaves itemList null rather than an empty list.
            if (jsonArray != null && jsonArray.length() > 0) {
                shareContent.itemList = new ArrayList<ShareItem>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!jsonArray.isNull(i)) {
                        // An element that is an empty object or not an object also produces a null
                        // entry here.
                        shareContent.itemList.add(ShareItem.deserialize(jsonArray.optJSONObject(i)));
                    } else {
                        // The list size equals i at this point, so this appends, and the null slot
                        // keeps every later item at its JSON array index.
                        shareContent.itemList.add(i, null);
                    }
                }
            }
        }

        // A missing or non-numeric action gives 0.
        shareContent.action = json.optInt("action", 0);

        if (!json.isNull("appendAction")) {
            shareContent.appendAction = json.optString("appendAction", null);
        }

        if (!json.isNull("ext")) {
            ShareExtData extData = ShareExtData.deserialize(json.getJSONObject("ext"));
            shareContent.ext = extData;
        }

        if (!json.isNull("resultAction")) {
            ShareExtData extData = ShareExtData.deserialize(json.getJSONObject("resultAction"));
            shareContent.resultAction = extData;
        }

        if (!json.isNull("style")) {
            shareContent.style = ShareUIStyle.deserialize(json.optJSONObject("style"));
        }

        if (!json.isNull("thumbnail")) {
            shareContent.thumbnail = ThumbnailInfo.deserialize(json.getJSONObject("thumbnail"));
        }

        return shareContent;
    }

}
