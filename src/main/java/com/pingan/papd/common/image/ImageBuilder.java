/*
 * Holds the settings for one image load: URL, target view, error, loading and default background
 * resources, and a circle flag. The nested Builder collects the values and copies each field into
 * a new instance on build(). The instance has no setters, and ImageLoaderWrapper.load reads it
 * through the getters.
 */
package com.pingan.papd.common.image;

import android.widget.ImageView;

/**
 * 构造加载图片的ImageBulder
 */
public class ImageBuilder {
    private String imageUrl;
    private ImageView imageView;
    /**
     * Resource shown when the URI is empty or loading fails; 0 makes ImageLoaderWrapper use
     * ImImageViewUtil's error background.
     */
    private int errorBGRes;
    private int loadingBGRes;
    /**
     * ImageLoaderWrapper uses this as the loading placeholder; 0 selects ImImageViewUtil's default
     * background.
     */
    private int defaultBGRes;
    private boolean isCircle;

    /**
     * The private constructor copies every value from the builder, so later changes to the builder
     * do not alter an instance that is already built.
     */
    private ImageBuilder(Builder builder) {
        imageUrl = builder.imageUrl;
        imageView = builder.imageView;
        errorBGRes = builder.errorBGRes;
        loadingBGRes = builder.loadingBGRes;
        defaultBGRes = builder.defaultBGRes;
        isCircle = builder.isCircle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getErrorBGRes() {
        return errorBGRes;
    }

    public int getDefaultBGRes() {
        return defaultBGRes;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public static final class Builder {
        private String imageUrl;
        private ImageView imageView;
        private int errorBGRes;
        private int loadingBGRes;
        private int defaultBGRes;
        private boolean isCircle;

        public Builder() {
        }

        public Builder imageUrl(String val) {
            imageUrl = val;
            return this;
        }

        public Builder imageView(ImageView val) {
            imageView = val;
            return this;
        }

        public Builder errorBGRes(int val) {
            errorBGRes = val;
            return this;
        }

        public Builder loadingBGRes(int val) {
            loadingBGRes = val;
            return this;
        }

        public Builder defaultBGRes(int val) {
            defaultBGRes = val;
            return this;
        }


        /**
         * Each call returns a new instance, so one Builder can produce several configurations in
         * turn.
         */
        public ImageBuilder build() {
            return new ImageBuilder(this);
        }
    }
}
