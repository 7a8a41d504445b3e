package com.pingan.rn.tfs;

/**
 * What a TFS file address is made of: the base URL of the store, the file key, the size wanted
 * for images (0 for the original) and, for private files, the user token.
 */
public class TFSUrl {
    private final String baseUrl;
    private final String tfsKey;
    private final int imageWidth;
    private final int imageHeight;
    private final String userToken;
    private final long timestamp;

    private TFSUrl(Builder builder) {
        baseUrl = builder.baseUrl;
        tfsKey = builder.tfsKey;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        userToken = builder.userToken;
        timestamp = System.currentTimeMillis();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getTfsKey() {
        return tfsKey;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * The time the address was made, as the query part that private addresses end with.
     */
    public String getTsAndSign() {
        return "_ts=" + timestamp;
    }

    public static class Builder {
        private String baseUrl;
        private String tfsKey;
        private int imageWidth;
        private int imageHeight;
        private String userToken;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder tfsKey(String tfsKey) {
            this.tfsKey = tfsKey;
            return this;
        }

        public Builder imageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public Builder imageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Builder userToken(String userToken) {
            this.userToken = userToken;
            return this;
        }

        public TFSUrl build() {
            return new TFSUrl(this);
        }
    }
}
