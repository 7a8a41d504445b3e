/*
 * Describes a display slot (image, guide text, target url, timing, scope and push limits) and
 * converts it to and from JSON. An instance comes from JSON through the string overload, which
 * parses and delegates to the JSONObject overload, or from a ChatShopping object through the
 * converter, which copies eight display fields. serialize always writes every numeric field but
 * writes strings only when they are non-empty. deserialize leaves missing strings null and missing
 * numbers 0.
 */
package com.ixrovo.videosdk.entities;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionVo {
    public static final int   STATE_ON       = 10;
    public static final int   STATE_OFF      = 20;

    public static final long  POS_BOTTOM     = 2L;
    public static final long  POS_LEFT       = 3L;
    public static final long  POS_RIGHT      = 4L;

    /**
     * 位置id
     */
    public long id;

    /**
     * 活动名称
     */
    public String activityName;

    /**
     * 坑位
     */
    public int             position;

    public int positionType;

    /**
     * 坑位图片地址
     */
    public String positionImg;

    public int onState;

    /**
     * 坑位名称
     */
    public String positionRoom;

    public String positionProduct;

    /**
     * 指引语言
     */
    public String guideLanguage;

    /**
     * 生效时间
     */
    public long effectTime;

    /**
     * 过期时间
     */
    public long expireTime;

    /**
     * 可以再所有主播间上投放
     */
    public int allRoom;

    /**
     * 坑位商品id
     */
    public String positionProductId;

    /**
     * 基准线
     */
    @Deprecated
    public int baseLine  = 10;

    /**
     * 显示范围
     */
    public int showScope;

    /**
     * 微信推送上限
     */
    public int pushLimit;

    /**
     *循环间隔
     */
    public int duration;

    public String positionTargetUrl;
    public String routeCode;

    /**
     * A null input returns null. Fields not copied here keep their defaults: activityName,
     * effectTime and expireTime stay unset and baseLine stays 10.
     */
    public static PositionVo convertChatShopping2PositionVo(ChatShopping chatShopping) {
        if (chatShopping == null) {
            return null;
        }
        PositionVo positionVo = new PositionVo();
        positionVo.id                    = chatShopping.positionId;
        // The explicit cast narrows the source value to int.
        positionVo.position              = (int)chatShopping.position;
        positionVo.positionType          = chatShopping.positionType;
        positionVo.positionImg           = chatShopping.positionImg;
        positionVo.guideLanguage         = chatShopping.guideLanguage;
        positionVo.onState               = chatShopping.onState;
        positionVo.positionTargetUrl     = chatShopping.positionTargetUrl;
        positionVo.duration              = chatShopping.duration;
        return positionVo;
    }

    /////////data model json serialize & deserialize

    /**
     * Deserialize data model from a json string.
     *
     * @param json_string the json string
     * @return the data model
     * @throws JSONException the json exception
     */
    public static PositionVo deserialize(final String json_string) throws JSONException {
        // Null or empty text returns null; malformed text throws JSONException from the JSONObject
        // constructor.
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
     * @throws JSONException the json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("id", this.id);
        // TextUtils.isEmpty treats null and "" alike, so an empty name is left out of the output
        // rather than written as an empty string.
        if (!TextUtils.isEmpty(this.activityName)) {
            json.put("activityName", this.activityName);
        }

        // Numeric fields are written even when they are 0, so in the output a zero value looks the
        // same as an unset one.
        json.put("position", this.position);
        json.put("positionType", this.positionType);
        if (!TextUtils.isEmpty(this.positionImg)) {
            json.put("positionImg", this.positionImg);
        }


        json.put("onState", this.onState);

        if (!TextUtils.isEmpty(this.positionRoom)) {
            json.put("positionRoom", this.positionRoom);
        }

        if (!TextUtils.isEmpty(this.positionProduct)) {
            json.put("positionProduct", this.positionProduct);
        }

        if (!TextUtils.isEmpty(this.guideLanguage)) {
            json.put("guideLanguage", this.guideLanguage);
        }

        json.put("effectTime", this.effectTime);
        json.put("expireTime", this.expireTime);

        json.put("allRoom", this.allRoom);

        if (!TextUtils.isEmpty(this.positionProductId)) {
            json.put("positionProductId", this.positionProductId);
        }

        // baseLine is written even though it is marked deprecated, so readers of this JSON still
        // receive it.
        json.put("baseLine", this.baseLine);

        json.put("showScope", this.showScope);
        json.put("pushLimit", this.pushLimit);

        json.put("duration", this.duration);

        if (!TextUtils.isEmpty(this.positionTargetUrl)) {
            json.put("positionTargetUrl", this.positionTargetUrl);
        }
        if (!TextUtils.isEmpty(this.routeCode)) {
            json.put("routeCode", this.routeCode);
        }
        return json;
    }

    /**
     * Deserialize data model.
     *
     * @param json the json
     * @return the data model
     * @throws JSONException the json exception
     */
    public static PositionVo deserialize(final JSONObject json) throws JSONException {
        // Null, JSONObject.NULL or an object with no keys returns null rather than a default
        // instance.
        if (null == json || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        PositionVo entity = new PositionVo();
        // optLong returns 0 when id is missing or not numeric, so an id of 0 can mean either case.
        entity.id = json.optLong("id");

        if (!json.isNull("activityName")) {
            // The isNull guard keeps a missing or JSON-null name as null; without it optString
            // would return an empty string.
            entity.activityName = json.optString("activityName");
        }

        entity.position = json.optInt("position");
        entity.positionType = json.optInt("positionType");

        if (!json.isNull("positionImg")) {
            entity.positionImg = json.optString("positionImg");
        }

        entity.onState = json.optInt("onState");

        if (!json.isNull("positionRoom")) {
            entity.positionRoom = json.optString("positionRoom");
        }

        if (!json.isNull("positionProduct")) {
            entity.positionProduct = json.optString("positionProduct");
        }

        if (!json.isNull("guideLanguage")) {
            entity.guideLanguage = json.optString("guideLanguage");
        }

        entity.effectTime = json.optLong("effectTime");
        entity.expireTime = json.optLong("expireTime");
        entity.allRoom = json.optInt("allRoom");

        if (!json.isNull("positionProductId")) {
            entity.positionProductId = json.optString("positionProductId");
        }

        // A missing baseLine reads as 0 and overwrites the initial value of 10. For example,
        // {"id":5} gives baseLine 0, while new PositionVo() starts at 10.
        entity.baseLine = json.optInt("baseLine");
        entity.showScope = json.optInt("showScope");
        entity.pushLimit = json.optInt("pushLimit");
        entity.duration = json.optInt("duration");

        if (!json.isNull("positionTargetUrl")) {
            entity.positionTargetUrl = json.optString("positionTargetUrl");
        }
        if (!json.isNull("routeCode")) {
            entity.routeCode = json.optString("routeCode");
        }
        return entity;
    }
}
