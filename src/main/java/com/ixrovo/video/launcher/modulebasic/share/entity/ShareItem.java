/*
 * Defines one share entry parsed from JSON, with numeric constants used for shareType and
 * contentType, mini program fields, and icon fields inherited from BaseShareItem.
 * convertContentType adjusts contentType to match the fields that are actually filled. getKeyMap
 * builds a map of Chinese-labelled entries from an item.
 */
package com.ixrovo.video.launcher.modulebasic.share.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class  ShareItem extends BaseShareItem {

    private static final long serialVersionUID = -1448743860136334957L;

    /** 微信好友 */
    public static final int TYPE_WEIXIN = 1;

    /** 朋友圈 */
    public static final int TYPE_WX_FRIEND = 2;

    /** 新浪微博 */
    public static final int TYPE_WEIBO = 3;

    /** 短信 */
    public static final int TYPE_SMS = 4;

    //QQ空间
    public static final int TYPE_QQ_ZONE = 5;

    //QQ好友
    public static final int TYPE_QQ_FIREND = 6;

    //好口令
    public static final int TYPE_PAJK_SHOP_PASSWORD = 7;

    //最大分享的类型
    public static final int MAX_CONTENT_TYPE = 6;

    public static final String STEP_SHARE = "core";

    public String title;

    public String localImageUrl;

    public String content;

    public String imageUrl;

    public String pageUrl;

    public int contentType;

    //小程序原始id
    public String miniProgramUserName;

    //小程序页面路径
    public String miniProgramPath;

    //小程序分享类型
    public int miniProgramType;

    //是否带shareTicket   false-不带   true-带
    public boolean withShareTicket;

    public static ShareItem deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        return deserialize(jsonObject);
    }

    /**
     * Integer and boolean fields fall back to 0 or false when missing. String fields stay null
     * when missing or JSON null, and a non-string value such as a number is stored as its text.
     */
    public static ShareItem deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ShareItem shareItem = new ShareItem();
        if (!json.isNull("title")) {
            shareItem.title = json.optString("title", null);
        }
        if (!json.isNull("content")) {
            shareItem.content = json.optString("content", null);
        }
        if (!json.isNull("imageUrl")) {
            shareItem.imageUrl = json.optString("imageUrl", null);
        }
        if (!json.isNull("pageUrl")) {
            shareItem.pageUrl = json.optString("pageUrl", null);
        }

        // optInt also accepts numeric strings, so "shareType":"3" gives 3.
        shareItem.shareType = json.optInt("shareType");

        shareItem.contentType = json.optInt("contentType");

        if(!json.isNull("iconUrl")){
            shareItem.iconUrl = json.optString("iconUrl");
        }

        if(!json.isNull("localImageUrl")){
            shareItem.localImageUrl = json.optString("localImageUrl");
        }

        shareItem.miniProgramType = json.optInt("miniProgramType");

        if (!json.isNull("miniProgramUserName")) {
            shareItem.miniProgramUserName = json.optString("miniProgramUserName", null);
        }

        if (!json.isNull("miniProgramPath")) {
            shareItem.miniProgramPath = json.optString("miniProgramPath", null);
        }

        // optBoolean accepts a JSON boolean or the strings "true" and "false" in any case;
        // anything else gives false.
        shareItem.withShareTicket = json.optBoolean("withShareTicket");

        if(!json.isNull("iconText")) {
            shareItem.iconText = json.optString("iconText");
        }

        return shareItem;
    }

    /**
     * 分享内容展示跟用户选择的分享类型不匹配时，自动选择最接近的展示方式
     * 1、分享内容有title、content、imageUrl、pageUrl 这几项任意一项或多项不为空
     * @param item  分享内容
     * @return  ShareItem
     */
    public static ShareItem convertContentType(ShareItem item) {
        // Mutates and returns the same item. A null item, or one with no title, content, imageUrl
        // or pageUrl, comes back unchanged.
        if (item == null) {
            return item;
        }
        if (TextUtils.isEmpty(item.title) && TextUtils.isEmpty(item.content)
                && TextUtils.isEmpty(item.imageUrl) && TextUtils.isEmpty(item.pageUrl)) {
            return item;
        }

        // Reassigns contentType when it is outside 1 to 6, or when it is 6 and shareType is not
        // TYPE_WEIXIN. The new value is 4 if pageUrl is set, otherwise 3 if imageUrl is set,
        // otherwise 1. Example: contentType 0 with both pageUrl and imageUrl set becomes 4, and
        // contentType 6 with shareType 3 and only a title becomes 1.
        if (item.contentType <= 0 || item.contentType > MAX_CONTENT_TYPE
                || (MAX_CONTENT_TYPE == item.contentType && ShareItem.TYPE_WEIXIN != item.shareType)) {
            if(!TextUtils.isEmpty(item.pageUrl)){
                item.contentType = ShareItem.TYPE_SMS;
            }else{
                if(!TextUtils.isEmpty(item.imageUrl)){
                    item.contentType = ShareItem.TYPE_WEIBO;
                }else{
                    item.contentType = ShareItem.TYPE_WEIXIN;
                }
            }
        }

        return item;
    }

    /**
     * item must be non-null because its fields are read without a check. Page and title are added
     * only when they are non-empty.
     */
    public static Map<String, Object> getKeyMap(ShareItem item, String page) {
        Map<String, Object> keymap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(page)) {
            keymap.put("页面", page);
        }

        if (!TextUtils.isEmpty(item.title)) {
            keymap.put("内容", item.title);
        }

        // Types 5 and 6, and any unknown value, have no case, so the site key is left out of the
        // map.
        switch (item.shareType) {
            case ShareItem.TYPE_WEIXIN:
                keymap.put("分享站点", "微信好友");
                break;

            case ShareItem.TYPE_WEIBO:
                keymap.put("分享站点", "微博");
                break;

            case ShareItem.TYPE_SMS:
                keymap.put("分享站点", "短信");
                break;

            case ShareItem.TYPE_WX_FRIEND:
                keymap.put("分享站点", "朋友圈");
                break;

            case ShareItem.TYPE_PAJK_SHOP_PASSWORD:
                keymap.put("分享站点", "好口令");
                break;

        }
        return keymap;
    }
}
