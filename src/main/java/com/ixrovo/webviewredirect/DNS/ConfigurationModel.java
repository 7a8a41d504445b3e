/*
 * Holds redirect DNS settings that arrive as JSON with comma-separated string fields.
 * parseModelFromJson converts the JSON through BLGsonUtil and then splits each non-empty string
 * into its matching list. parseJsonByDefaultValue builds a model holding only preResolveDomains
 * and leaves every list empty.
 */
package com.ixrovo.webviewredirect.DNS;

import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

class ConfigurationModel {
    /**
     * Raw comma-joined text from the JSON. parseModelFromJson derives the list fields from these
     * strings.
     */
    String httpsDnsServerUrls;
    String unsupportedDomains;
    String supportedDomains;
    String unsupportedExtensions;
    /**
     * Has no list counterpart and is kept as raw text.
     */
    String preResolveDomains;
    /**
     * Starts as an empty list, so when its source string is empty, parsing leaves it empty rather
     * than null.
     */
    List<String> m_listHttpsDnsServerUrls = new ArrayList<>();
    List<String> m_listUnsupportedDomains = new ArrayList<>();
    List<String> m_listUnsupportedExtensions = new ArrayList<>();
    List<String> m_listSupportedDomains = new ArrayList<>();
    int refreshInterval = 3660;

    public ConfigurationModel() {}

    /**
     * Returns null when the conversion yields null. Otherwise it fills each list whose source
     * string is non-empty.
     */
    public static ConfigurationModel parseModelFromJson(String strConfigurationModel){
        ConfigurationModel model = BLGsonUtil.convert2JsonObject(strConfigurationModel, ConfigurationModel.class);
        if (model == null) {
            return null;
        }
        if (!TextUtils.isEmpty(model.httpsDnsServerUrls)) {
            // Arrays.asList returns a fixed-size list, so add or remove on these lists throws
            // UnsupportedOperationException. Splitting does not trim: "a.com, b.com" gives "a.com"
            // and " b.com", and "a,b," gives just "a" and "b".
            model.m_listHttpsDnsServerUrls = Arrays.asList(model.httpsDnsServerUrls.split(","));
        }
        if (!TextUtils.isEmpty(model.unsupportedDomains)) {
            model.m_listUnsupportedDomains = Arrays.asList(model.unsupportedDomains.split(","));
        }
        if (!TextUtils.isEmpty(model.supportedDomains)) {
            model.m_listSupportedDomains = Arrays.asList(model.supportedDomains.split(","));
        }
        if (!TextUtils.isEmpty(model.unsupportedExtensions)) {
            model.m_listUnsupportedExtensions = Arrays.asList(model.unsupportedExtensions.split(","));
        }
        return model;
    }

    /**
     * Builds a model from a JSON object holding preResolveDomains. The lists stay empty because
     * nothing splits them here.
     */
    static ConfigurationModel parseJsonByDefaultValue(String strDefaultValue) {
        String strPreResolveDomains;
        try {
           JSONObject  jsonObject = new JSONObject(strDefaultValue);
           // With org.json, a missing key or malformed JSON throws an exception, and the catch
           // below turns that into a null result.
           strPreResolveDomains = jsonObject.getString("preResolveDomains");
            if(strPreResolveDomains != null){
                ConfigurationModel configurationModel = new ConfigurationModel();
                configurationModel.preResolveDomains = strPreResolveDomains;
                return configurationModel;
            }
        } catch (Exception e) {
            // Every failure is printed and falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
