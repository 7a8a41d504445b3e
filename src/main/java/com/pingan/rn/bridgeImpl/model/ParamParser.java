/*
 * Wraps a React Native options map and, once parse() runs, exposes the API name from "_mt", the
 * parameter map from "_params" and a string copy of it, and an integer from "_st". Each read sits
 * in its own try block, so a failure only leaves that field at its default while the others still
 * parse. isValidParam is meaningful only after parse(), and it reports whether a non-empty API
 * name was read.
 */
package com.pingan.rn.bridgeImpl.model;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;

import framework.infra.platform.helper.CrossingBridgeNotifier;

import java.util.HashMap;

public class ParamParser {
    public static final String VALUE_MT = "_mt";
    public static final String VALUE_PARAMS = "_params";
    public static final String VALUE_ST = "_st";
    public String apiName = null;
    public ReadableMap originalParams = null;
    public HashMap<String,String> javaParams = null;
    public int securityType = 0;
    public ReadableMap options;

    /**
     * The constructor is package-private, so code outside this package creates instances through
     * newInstance.
     */
    ParamParser(ReadableMap param){
        options = param;
    }

    public static ParamParser newInstance(ReadableMap param) {
        return new ParamParser(param);
    }

    public boolean isValidParam() {
        if (TextUtils.isEmpty(apiName)) {
            return false;
        }
        return true;
    }

    public ParamParser parse() {
        try {
            apiName = options.getString(VALUE_MT);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            originalParams = options.getMap(VALUE_PARAMS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This can run with originalParams still null if the previous read failed. Any
            // exception from the conversion is caught and leaves javaParams null.
            javaParams = CrossingBridgeNotifier.toStringMap(originalParams);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            securityType = options.getInt(VALUE_ST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

}
