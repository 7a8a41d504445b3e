/*
 * Carries one gateway call: its API name, string parameters and signing mode, all set through the
 * nested Builder. Every alias setter ends in apiName, params or setSecurityType. The built request
 * keeps the builder's own map rather than a copy, so params added to the builder after build also
 * appear in that request.
 */
package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import java.util.HashMap;
import java.util.Map;

/**
 * One gateway call: the API name and its string parameters. Built in any of the forms callers
 * use: apiName/params, apiName/param, setApiName/addParam, setApiName/setParams, setMethod,
 * setVersion, setSecurityType.
 */
public class JkRequest {
    public String apiName;
    public Map<String, String> params;
    /** TTSignature's signing mode: 0 by API name, 1 tp (md5 with the seed key), 2 sha256. */
    public int securityType;

    private JkRequest(Builder builder) {
        this.apiName = builder.apiName;
        this.params = builder.params;
        this.securityType = builder.securityType;
    }

    public String getApiName() {
        return apiName;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static final class Builder {
        private String apiName;
        private Map<String, String> params;
        /**
         * Stays 0, the by-API-name signing mode, unless setSecurityType is called.
         */
        private int securityType;

        public Builder() {
            this.params = new HashMap<String, String>();
        }

        public Builder apiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder setApiName(String apiName) {
            return apiName(apiName);
        }

        public Builder setMethod(String apiName) {
            return apiName(apiName);
        }

        public Builder setSecurityType(int securityType) {
            this.securityType = securityType;
            return this;
        }

        /** The API version, sent as _ver. */
        public Builder setVersion(int version) {
            // Stored as an ordinary param, so calling setVersion(2) and then setVersion(3) leaves
            // only "_ver" = "3".
            return params("_ver", String.valueOf(version));
        }

        public Builder params(String key, String value) {
            // A repeated key replaces the earlier value, because the map holds one value per key.
            this.params.put(key, value);
            return this;
        }

        public Builder param(String key, String value) {
            return params(key, value);
        }

        public Builder addParam(String key, String value) {
            return params(key, value);
        }

        public Builder params(Map<String, String> otherMap) {
            // A null map is skipped. Keys already set are overwritten: merging {"a":"2","b":"3"}
            // into {"a":"1"} gives {"a":"2","b":"3"}.
            if (otherMap != null) {
                for (String key : otherMap.keySet()) {
                    this.params.put(key, otherMap.get(key));
                }
            }

            return this;
        }

        public Builder setParams(Map<String, String> otherMap) {
            return params(otherMap);
        }

        public JkRequest build() {
            return new JkRequest(this);
        }
    }

    @Override
    public String toString() {
        // securityType is left out of this text.
        return "JkRequest{" +
                "apiName='" + apiName + '\'' +
                ", params=" + params +
                '}';
    }
}
