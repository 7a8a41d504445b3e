/*
 * Immutable-style request description, an API name and string parameters, assembled through
 * Builder and then handed on by callers.
 */
package com.ixrovo.mobileapi.api.request;

import java.util.HashMap;
import java.util.Map;

public class Request {
    public String apiName;
    public Map<String, String> params;

    /**
     * The Request keeps the builder's map itself, so parameters added through the same Builder
     * after build() also show up in the built Request.
     */
    private Request(Builder builder) {
        this.apiName = builder.apiName;
        this.params = builder.params;
    }

    public static final class Builder {
        private String apiName;
        private Map<String, String> params;

        public Builder() {
            this.params = new HashMap<String, String>();
        }

        public Builder apiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        /**
         * A repeated key replaces the earlier value, so the last call wins.
         */
        public Builder params(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        /**
         * A null map is ignored. Entries are copied one by one, and keys already present are
         * overwritten by otherMap's values.
         */
        public Builder params(Map<String, String> otherMap) {
            if (otherMap != null) {
                for (String key : otherMap.keySet()) {
                    this.params.put(key, otherMap.get(key));
                }
            }

            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }

    @Override
    public String toString() {
        return "Request{" +
                "apiName='" + apiName + '\'' +
                ", params=" + params +
                '}';
    }
}
