/*
 * Holds image-loading options that are set through chained setters and read back through plain
 * getters. Each setter stores one value and returns the same instance. No value is checked or
 * converted, so every getter returns exactly what was last set, or the field's initial value.
 */
package com.ixrovo.healthmodulebridge.model;

import android.graphics.Bitmap;

/**
 * 图片加载设置类
 */
public class DisplayImageConfig {

    /**
     * The flags and the bitmap config stay unset unless their setters are called, so Java's
     * defaults apply: false for the booleans and null for bitmapConfig.
     */
    private boolean resetViewBeforeLoading;

    /**
     * Resource ids start at 0. For example, new
     * DisplayImageConfig().imageResOnFail(r).adjustScreenSize(true) leaves imageResForEmptyUri and
     * imageResOnLoading at 0, while getImageResOnFail returns r.
     */
    private int imageResForEmptyUri = 0;

    private int imageResOnFail = 0;

    private int imageResOnLoading = 0;

    private Bitmap.Config bitmapConfig;

    private boolean adjustScreenSize;

    /**
     * 加载图片时是否需要重置view
     *
     * @return 返回this，可直接继续链式调用其他方法
     */
    public DisplayImageConfig resetViewBeforeLoading(boolean resetViewBeforeLoading) {
        this.resetViewBeforeLoading = resetViewBeforeLoading;
        return this;
    }

    /**
     * Sets bitmap config
     *
     * @param bitmapConfig {@link android.graphics.Bitmap.Config}
     * @return 返回this，可直接继续链式调用其他方法
     */
    public DisplayImageConfig bitmapConfig(Bitmap.Config bitmapConfig) {
        // Null is stored as given, and getBitmapConfig then returns null.
        this.bitmapConfig = bitmapConfig;
        return this;
    }

    /**
     * 设置默认的图片
     *
     * @return 返回this，可直接继续链式调用其他方法
     */
    public DisplayImageConfig imageResForEmptyUri(int imageRes) {
        imageResForEmptyUri = imageRes;
        return this;
    }

    /**
     * 设置图片加载失败后的图片
     *
     * @return 返回this，可直接继续链式调用其他方法
     */
    public DisplayImageConfig imageResOnFail(int imageRes) {
        imageResOnFail = imageRes;
        return this;
    }

    /**
     * 设置图片在加载过程中的图片
     *
     * @return 返回this，可直接继续链式调用其他方法
     */
    public DisplayImageConfig imageResOnLoading(int imageRes) {
        imageResOnLoading = imageRes;
        return this;
    }

    /**
     * 设置是否按屏幕大小处理图片
     *
     * @return 返回this，可直接继续链式调用其他方法
     */
    public DisplayImageConfig adjustScreenSize(boolean adjustScreenSize) {
        this.adjustScreenSize = adjustScreenSize;
        return this;
    }

    public boolean getResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    public boolean getAdjustScreenSize() {
        return adjustScreenSize;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public int getImageResForEmptyUri() {
        return imageResForEmptyUri;
    }

    public int getImageResOnFail() {
        return imageResOnFail;
    }

    public int getImageResOnLoading() {
        return imageResOnLoading;
    }
}
