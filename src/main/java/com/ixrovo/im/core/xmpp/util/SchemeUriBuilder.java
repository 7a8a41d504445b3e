package com.ixrovo.im.core.xmpp.util;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SchemeUriBuilder{

    private static final String SCHEME = "pajk://";
    private static final String CONTENT = "content";

    /**
     * Holds the URI built so far; builder appends to it in place, so each call to builder adds the
     * parameters again.
     */
    private StringBuilder sb = new StringBuilder();
    private Map<String ,String> mPathParam = new HashMap<>();
    private JSONObject mContentParam = new JSONObject();

    private SchemeUriBuilder(String uriPath){
        sb.append(SCHEME).append(uriPath);
    }

    private void buildContentParam(){
        if(mContentParam.length() > 0){
            // For example {"id":5} appends "?content={"id":5}"; the JSON text is appended without
            // escaping.
            sb.append("?").append(CONTENT).append("=").append(JSONObjectInstrumentation.toString(mContentParam));
        }
    }

    private void buildPathParam(){
        if(!mPathParam.isEmpty()){
            // The "?" may come from the content parameter or from uriPath itself; either way the
            // path parameters then join with "&".
            if(sb.indexOf("?") < 0){
                sb.append("?");
            }else{
                sb.append("&");
            }
            // HashMap order is unspecified, so parameter order in the URI can vary; values are
            // appended exactly as given.
            for(String key : mPathParam.keySet()){
                sb.append(key).append("=").append(mPathParam.get(key)).append("&");
            }
            // Drops the trailing "&" left by the loop.
            sb.deleteCharAt(sb.length()-1);
        }
    }

    public static SchemeUriBuilder create(String uriPath){
        return new SchemeUriBuilder(uriPath);
    }

    public String builder(){
        buildContentParam();//先拼参数
        buildPathParam();//再拼path
        return encodeSchemeUrl(sb.toString());
    }

    public SchemeUriBuilder withContentParam(String key, double val){
        try {
            // putOpt skips the entry when key or value is null; a NaN or infinite double throws
            // JSONException, which is printed and ignored.
            mContentParam.putOpt(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SchemeUriBuilder withPathParam(String key, String val){
        mPathParam.put(key, val);
        return this;
    }

    public SchemeUriBuilder withContentParam(String key, int val){
        try {
            mContentParam.putOpt(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SchemeUriBuilder withContentParam(String key, long val){
        try {
            mContentParam.putOpt(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SchemeUriBuilder withContentParam(String key, boolean val){
        try {
            mContentParam.putOpt(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SchemeUriBuilder withContentParam(String key, Object val){
        try {
            mContentParam.putOpt(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns the URL unchanged.
     */
    private String encodeSchemeUrl(String url){
        return url;
    }
}
