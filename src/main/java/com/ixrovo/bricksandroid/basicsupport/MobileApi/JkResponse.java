package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A gateway reply: {"stat":{"code","systime","stateList":[{"code","msg"}]},"content":["json"]}.
 * A transport failure gives a response with no text and code ApiErrorCode NETWORK_ERROR.
 */
public class JkResponse {
    private final JkRequest mRequest;
    private final int mHttpCode;
    private final String mResponseString;
    private int mGatewayCode;
    private int mApiCode;
    private String mApiMessage;
    private long mSysTime;
    private String mContent;

    JkResponse(JkRequest request, int httpCode, String responseString, int failCode) {
        mRequest = request;
        mHttpCode = httpCode;
        mResponseString = responseString;
        mGatewayCode = failCode;
        mApiCode = failCode;
        if (failCode != 0 || responseString == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(responseString);
            JSONObject stat = json.getJSONObject("stat");
            mGatewayCode = stat.optInt("code");
            mSysTime = stat.optLong("systime");
            mApiCode = mGatewayCode;
            JSONArray states = stat.optJSONArray("stateList");
            if (mGatewayCode == 0 && states != null && states.length() > 0) {
                mApiCode = states.getJSONObject(0).optInt("code");
                mApiMessage = states.getJSONObject(0).optString("msg", null);
            }
            JSONArray content = json.optJSONArray("content");
            if (content != null && content.length() > 0 && !content.isNull(0)) {
                mContent = content.getString(0);
            }
        } catch (Exception e) {
            mGatewayCode = ApiErrorCode.UNKNOWN;
            mApiCode = ApiErrorCode.UNKNOWN;
        }
    }

    public JkRequest getRequest() {
        return mRequest;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public String getResponseString() {
        return mResponseString;
    }

    /** stat.code: 0, or a gateway error (session, device key, signature, network). */
    public int getGatewayCode() {
        return mGatewayCode;
    }

    /** The gateway error if any, else the API's own code from stateList. */
    public int getApiCode() {
        return mApiCode;
    }

    public String getApiMessage() {
        return mApiMessage;
    }

    public long getSysTime() {
        return mSysTime;
    }

    /** The first entry of content: the API's reply as JSON text. */
    public String getContent() {
        return mContent;
    }

    public static String getContent(JkResponse response) {
        return response.getContent();
    }

    /** The content as a JSON object, or null when there is none or it is not an object. */
    public JSONObject getContentJson() {
        if (mContent == null) {
            return null;
        }
        try {
            return new JSONObject(mContent);
        } catch (Exception e) {
            return null;
        }
    }
}
