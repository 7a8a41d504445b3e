/*
 * Describes an authority badge as description, picture and type strings. It can be built from
 * URL-encoded JSON or from a string map, and written back as a JSONObject. Both factories return
 * null instead of throwing on bad input.
 */
package com.ixrovo.imcore.model;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageAuthority {

    public String authorityDes;

    public String authorityPic;

    public String authorityType;

    public LiveMessageAuthority(String authorityDes, String authorityPic, String authorityType){
        this.authorityDes = authorityDes;
        this.authorityPic = authorityPic;
        this.authorityType = authorityType;
    }

    public static LiveMessageAuthority forJson(String json){
        try{
            // Percent-decoding as ISO-8859-1 maps each escaped byte to one char, and re-encoding
            // then reading as UTF-8 rebuilds multi-byte text; for example, %C3%A9 yields bytes C3
            // A9, which become one character.
            String ans = new String(URLDecoder.decode(json, "iso8859-1").getBytes("iso8859-1"),"utf-8");
            return new Gson().fromJson(ans, LiveMessageAuthority.class);
        }
        catch (Exception ignore){
            return null;
        }
    }

    public JSONObject toJson(){
        JSONObject jo = new JSONObject();
        try {
            // org.json removes the key when the value is null, so null fields are absent from the
            // output rather than written as JSON null.
            jo.put("authorityDes",authorityDes);
        } catch (JSONException ignored) {

        }
        try {
            jo.put("authorityPic",authorityPic);
        } catch (JSONException ignored) {

        }
        try {
            jo.put("authorityType",authorityType);
        } catch (JSONException ignored) {

        }
        return jo;
    }

    /**
     * A null map throws NullPointerException and returns null; missing keys simply leave fields
     * null.
     */
    public static LiveMessageAuthority forJson(Map<String, String> map){
        try{
            String authorityDes = map.get("authorityDes");
            String authorityPic = map.get("authorityPic");
            String authorityType = map.get("authorityType");
            return new LiveMessageAuthority(authorityDes,authorityPic,authorityType);
        }
        catch (Exception ignore){
            return null;
        }
    }
}
