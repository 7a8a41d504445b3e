/*
 * Holds one share action as a group of app* fields and a group of share* fields, plus a thumbnail
 * kept as PNG bytes so the object stays Serializable. The thumbnail goes through getBytes on set
 * and getBitmap on get. The JSON round trip covers only the app* fields, source and shareType.
 * getString and getKeyMap build the analytics entries for a share from the source, the title and
 * the site code.
 */
package com.ixrovo.videosdk.entities;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixreza.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ShareObject implements Serializable {
    private static final long serialVersionUID = -1366345022692577404L;

    public static final String STEP_SHARE = "core";
    /**
     * Site codes read by getKeyMap. 0 is a real site, so an object whose type was never set counts
     * as that site.
     */
    public static final int HEALTH_CIRCLE_BTN = 0;
    public static final int WEIXIN_BTN = 1;
    public static final int FRIEND_BTN = 2;
    public static final int WEIBO_BTN = 3;
    public static final int SMS_BTN = 4;
    public static final int GROUP_BTN = 5;


    public String appTit; // 标题
    public String appContent; // 分享文案
    public String appPage; // 页面名
    public String appUrl; // 分享连接
    public String appendAction; // 分享行为
    public String shareAction;
    public String shareTitle;
    public String shareContent;
    /**
     * PNG bytes produced by getBytes; this is an empty array when setThumb was given null.
     */
    public byte[] thumb;
    public String thumbUrl;
    public String shareImageUrl;
    public String shareImageLocal;
    public String shareWebPage;
    public int shareType; // 分享类型
    public String source; // 分享来源

    public String getShareAction() {
        return shareAction;
    }

    public void setShareAction(String shareAction) {
        this.shareAction = shareAction;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getAppTit() {
        return appTit;
    }

    public void setAppTit(String appTit) {
        this.appTit = appTit;
    }

    public String getAppContent() {
        return appContent;
    }

    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }

    public String getAppPage() {
        return appPage;
    }

    public void setAppPage(String appPage) {
        this.appPage = appPage;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppendAction() {
        return appendAction;
    }

    public void setAppendAction(String appendAction) {
        this.appendAction = appendAction;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * setType and getType read and write shareType directly.
     */
    public void setType(int s) {

        this.shareType = s;
    }

    public int getType() {

        return this.shareType;
    }

    public String getShareImageLocal() {
        return shareImageLocal;
    }

    public void setShareImageLocal(String shareImageLocal) {
        this.shareImageLocal = shareImageLocal;
    }

    public String getShareWebPage() {
        return shareWebPage;
    }

    public void setShareWebPage(String shareWebPage) {
        this.shareWebPage = shareWebPage;
    }

    /**
     * Returns null for a null array or for bytes that do not decode; any exception thrown while
     * decoding is swallowed, leaving null.
     */
    public static Bitmap getBitmap(byte[] buff) {
        Bitmap b = null;
        if (buff == null) {
            return null;
        }
        try {
            b = BitmapFactoryInstrumentation.decodeByteArray(buff, 0, buff.length);
        } catch (Exception e) {

        }
        return b;
    }

    /**
     * Never returns null: a null bitmap gives an empty array. The quality argument 0 has no
     * effect, because PNG is lossless.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if (bitmap != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            } catch (Exception e) {

            }
        }

        return baos.toByteArray();
    }

    /**
     * Decodes the bytes on every call, so each call returns a new Bitmap, and an empty thumb array
     * decodes to null.
     */
    public Bitmap getThumb() {
        return getBitmap(thumb);
    }

    public void setThumb(Bitmap b) {
        this.thumb = getBytes(b);
    }

    /**
     * Builds a minimal object holding just what getKeyMap reads: source, title and site code.
     */
    public static ShareObject getString(String source,
                                        String shareTitle, int type) {
        ShareObject obj = new ShareObject();
        obj.source = source;
        obj.setShareTitle(shareTitle);
        obj.setType(type);
        return obj;
    }

    /**
     * shareObject must be non-null. An empty source or title is left out, and codes outside 0 to 5
     * add no site entry.
     */
    public static Map<String, Object> getKeyMap(ShareObject shareObject) {
        Map<String, Object> map = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(shareObject.source)) {
            map.put("页面", shareObject.source);
        }
        if (!TextUtils.isEmpty(shareObject.shareTitle)) {
            map.put("内容", shareObject.shareTitle);
        }

        switch (shareObject.shareType) {
            case HEALTH_CIRCLE_BTN:
                map.put("分享站点", "健康圈");
                break;
            case WEIXIN_BTN:
                map.put("分享站点", "微信好友");
                break;
            case FRIEND_BTN:
                map.put("分享站点", "朋友圈");
                break;
            case WEIBO_BTN:
                map.put("分享站点", "微博");
                break;
            case SMS_BTN:
                map.put("分享站点", "短信");
                break;
            case GROUP_BTN:
                map.put("分享站点", "群");
                break;
            default:
                break;
        }

        return map;
    }

    public static ShareObject deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty() ? deserialize((new JSONObject(json))) : null;
    }

    /**
     * Reads only the app* fields, shareType and source; the share* fields and the thumbnail stay
     * unset. A missing shareType leaves 0.
     */
    public static ShareObject deserialize(JSONObject jsonObj) throws JSONException {
        if (jsonObj == null || jsonObj == JSONObject.NULL || jsonObj.length() <= 0) {
            return null;
        }

        ShareObject ret = new ShareObject();

        if (!jsonObj.isNull("appTit")) {
            ret.appTit = jsonObj.optString("appTit", null);
        }
        if (!jsonObj.isNull("appContent")) {
            ret.appContent = jsonObj.optString("appContent", null);
        }
        if (!jsonObj.isNull("appPage")) {
            ret.appPage = jsonObj.optString("appPage", null);
        }
        if (!jsonObj.isNull("appUrl")) {
            ret.appUrl = jsonObj.optString("appUrl", null);
        }
        if (!jsonObj.isNull("appendAction")) {
            ret.appendAction = jsonObj.optString("appendAction", null);
        }
        if (!jsonObj.isNull("shareType")) {
            ret.shareType = jsonObj.optInt("shareType", 0);
        }
        if (!jsonObj.isNull("source")) {
            ret.source = jsonObj.optString("source", null);
        }

        return ret;
    }

    /**
     * Null strings are left out and shareType is always written, so deserializing this output
     * restores the same seven fields.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject ret = new JSONObject();

        if (this.appTit != null) {
            ret.put("appTit", this.appTit);
        }
        if (this.appContent != null) {
            ret.put("appContent", this.appContent);
        }
        if (this.appPage != null) {
            ret.put("appPage", this.appPage);
        }
        if (this.appUrl != null) {
            ret.put("appUrl", this.appUrl);
        }
        if (this.appendAction != null) {
            ret.put("appendAction", this.appendAction);
        }
        if (this.source != null) {
            ret.put("source", this.source);
        }
        ret.put("shareType", this.shareType);

        return ret;
    }

    /**
     * Exposes the version id that Java serialization uses for this class.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
