/*
 * Describes share content (title, description, image, web page and mini-program settings), filled
 * from JSON by the deserialize pair. Parsing copies values as found, so contentType may be 0 or
 * out of range; convertContentType then picks a usable type from which URLs are present. getKeyMap
 * turns an item and its source page into a small analytics map, choosing the share site from the
 * inherited shareType.
 */
package com.ixrovo.videosdk.entities;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareItem extends BaseShareItem {
    private static final long serialVersionUID = 4620672762088959982L;

    /**
     * Highest accepted contentType. Type 6 is kept only when shareType is 1, as convertContentType
     * enforces.
     */
    public static final int MAX_CONTENT_TYPE = 6;
    public static final int WEIXIN_BTN = 1;
    public static final int FRIEND_BTN = 2;
    public static final int WEIBO_BTN = 3;
    public static final int SMS_BTN = 4;

    public static final String STEP_SHARE = "core";

    public int contentType;                             //1:标题 2:标题+描述 3:标题+描述+图片 4:标题+描述+图片+网页
    public String title;                                //标题
    public String content;                              //描述
    public String imageUrl;                             //图片链接
    public String pageUrl;                              //网页链接
    public String localImageUrl;                        //分享内容的本地图片url或者本地缩略图的url
    public boolean withShareTicket;                     //是否需要获取分享的skticket, 小程序用的
    public int miniProgramType;                         //小程序版本类型
    public String miniProgramUserName;                  //小程序原始id
    public String miniProgramPath;                      //小程序页面路径


    /**
     * Changes and returns the same item. Null items and items whose four content strings are all
     * empty pass through unchanged.
     */
    public static ShareItem convertContentType(ShareItem item) {
        if ( item == null ) {
            return item;
        }

        if ( TextUtils.isEmpty(item.title) && TextUtils.isEmpty(item.content)
                && TextUtils.isEmpty(item.imageUrl) && TextUtils.isEmpty(item.pageUrl) ) {
            //分享内容都为空的情况下不做处理.
            return item;
        }

        // Example: contentType 0 with a pageUrl becomes 4, and contentType 6 with shareType 2, no
        // pageUrl and an imageUrl becomes 3, while contentType 5 is kept. The fallback only ever
        // picks 4, 3 or 1.
        if (item.contentType <= 0 || item.contentType > MAX_CONTENT_TYPE || (MAX_CONTENT_TYPE == item.contentType && 1 != item.shareType)) {
            if ( !TextUtils.isEmpty(item.pageUrl) ) {
                item.contentType = 4;
            } else if ( !TextUtils.isEmpty(item.imageUrl) ) {
                item.contentType = 3;
            } else {
                item.contentType = 1;
            }
        }

        return item;
    }


    public static ShareItem deserialize(String json) throws JSONException {
        return json != null && !json.isEmpty() ? deserialize(new JSONObject(json)) : null;
    }

    /**
     * Values absent from the JSON keep their defaults: strings stay null, ints 0 and
     * withShareTicket false. The string fields are set only for keys whose value is not JSON null.
     */
    public static ShareItem deserialize(JSONObject jsonObj) throws JSONException {
        if (jsonObj == null || jsonObj == JSONObject.NULL || jsonObj.length() <= 0) {
            return null;
        }

        ShareItem ret = new ShareItem();

        if (!jsonObj.isNull("title")) {
            ret.title = jsonObj.optString("title", null);
        }
        if (!jsonObj.isNull("content")) {
            ret.content = jsonObj.optString("content", null);
        }
        if (!jsonObj.isNull("imageUrl")) {
            ret.imageUrl = jsonObj.optString("imageUrl", null);
        }
        if (!jsonObj.isNull("pageUrl")) {
            ret.pageUrl = jsonObj.optString("pageUrl", null);
        }

        ret.shareType = jsonObj.optInt("shareType");
        // Stored without checking; a missing key leaves 0, which convertContentType later
        // replaces.
        ret.contentType = jsonObj.optInt("contentType");

        if (!jsonObj.isNull("iconUrl")) {
            ret.iconUrl = jsonObj.optString("iconUrl");
        }

        if (!jsonObj.isNull("localImageUrl")) {
            ret.localImageUrl = jsonObj.optString("localImageUrl");
        }
        ret.miniProgramType = jsonObj.optInt("miniProgramType");
        if(!jsonObj.isNull("miniProgramUserName")) {
            ret.miniProgramUserName = jsonObj.optString("miniProgramUserName",null);
        }
        if(!jsonObj.isNull("miniProgramPath")) {
            ret.miniProgramPath = jsonObj.optString("miniProgramPath",null);
        }
        ret.withShareTicket = jsonObj.optBoolean("withShareTicket");

        return ret;
    }


    /**
     * item must be non-null. A shareType outside 1 to 4 adds no site entry, and an empty
     * sourcePage or title leaves its entry out.
     */
    public static Map<String, Object> getKeyMap(ShareItem item, String sourcePage) {
        Map<String, Object> keyMap = new HashMap<>();

        if ( !TextUtils.isEmpty(sourcePage) ) {
            keyMap.put("页面", sourcePage);
        }

        if ( !TextUtils.isEmpty(item.title) ) {
            keyMap.put("内容", item.title);
        }

        switch ( item.shareType ) {
            case WEIXIN_BTN:
                keyMap.put("分享站点", "微信好友");
                break;
            case FRIEND_BTN:
                keyMap.put("分享站点", "朋友圈");
                break;
            case WEIBO_BTN:
                keyMap.put("分享站点", "微博");
                break;
            case SMS_BTN:
                keyMap.put("分享站点", "短信");
                break;
        }

        return keyMap;
    }

}
