/*
 * Converts a push-message link between JSON and seven nullable string fields. serialize writes
 * only the fields that are set and stores url under the key actionurl. deserialize reads url first
 * and falls back to actionurl, so a serialized link reads back with the same url. The String
 * overload parses the text and hands the resulting object to the JSONObject overload.
 */
package com.pingan.rn.enity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushLink implements Serializable {
    private static final long serialVersionUID = 3899871236920311305L;
    //内容
    public String content;
    //pui跳转链接
    public String url;
    //原生跳转链接
    public String schemaUrl;
    //背景
    public String style;
    //标题文字
    public String title;
    //链接文字
    public String urlText;
    //跳转链接类型：web
    public String type;

    /**
     * Returns null for null or empty text. Malformed text throws JSONException from the JSONObject
     * constructor instead of returning null.
     */
    public static MessagePushLink deserialize(String serialValue) throws JSONException {
        if(serialValue == null || serialValue.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(serialValue));
    }

    /**
     * Null fields are left out rather than written as JSON null, so a link with only title set
     * yields a one-key object.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();

        if (this.content != null) {
            jsonObj.put("content", this.content);
        }
        if (this.url != null) {
            jsonObj.put("actionurl", this.url);
        }
        if (this.schemaUrl != null) {
            jsonObj.put("schemaUrl", this.schemaUrl);
        }
        if (this.style != null) {
            jsonObj.put("style", this.style);
        }
        if (this.title != null) {
            jsonObj.put("title", this.title);
        }
        if (this.urlText != null) {
            jsonObj.put("urlText", this.urlText);
        }
        if (this.type != null) {
            jsonObj.put("type", this.type);
        }

        return jsonObj;
    }

    public static MessagePushLink deserialize(JSONObject jsonObj) {
        // An object with no keys gives null, not an empty link.
        if(jsonObj == null || jsonObj == JSONObject.NULL || jsonObj.length() <= 0) {
            return null;
        }

        MessagePushLink messageContent = new MessagePushLink();
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the field null. Any other value is read as its string form, so the number 5
        // becomes "5".
        if(!jsonObj.isNull("content")) {
            messageContent.content = jsonObj.optString("content",null);
        }

        // When both keys are present, url wins over actionurl.
        if(!jsonObj.isNull("url")) {
            messageContent.url = jsonObj.optString("url",null);
        } else if(!jsonObj.isNull("actionurl")) {
            messageContent.url = jsonObj.optString("actionurl",null);
        }

        if(!jsonObj.isNull("schemaUrl")) {
            messageContent.schemaUrl = jsonObj.optString("schemaUrl",null);
        }

        if(!jsonObj.isNull("style")) {
            messageContent.style = jsonObj.optString("style",null);
        }

        if(!jsonObj.isNull("title")) {
            messageContent.title = jsonObj.optString("title",null);
        }

        if(!jsonObj.isNull("urlText")) {
            messageContent.urlText = jsonObj.optString("urlText",null);
        }

        if(!jsonObj.isNull("type")) {
            messageContent.type = jsonObj.optString("type",null);
        }

        return messageContent;
    }
}
