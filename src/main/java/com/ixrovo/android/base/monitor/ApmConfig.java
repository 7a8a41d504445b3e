/*
 * Holds the APM settings that the agent reads during init: the upload URL, the external folder for
 * log files, the splash screen name, the buffer size, and switches for debug output, Logan and the
 * tracer. Builder copies its fields onto a new instance through the package-private setters.
 * Values not set on the Builder keep the Builder defaults: buffer 64, debug off, Logan and tracer
 * on. The agent rejects any config whose isValid returns false.
 */
package com.ixrovo.android.base.monitor;

import android.text.TextUtils;

/**
 * APM相关配置类
 */
public final class ApmConfig {

    //url地址
    private String mUrl;
    //外存路径地址
    private String mExternalFolder;
    //启动页路径
    private String mSplashScreenName;
    //最大缓存
    private int mMaxBuffer;
    //debug模式
    private volatile boolean mEnableDebug = false;
    //是否启用logan
    private volatile boolean mEnableLogan = true;
    //是否启用tracer
    private volatile boolean mEnableTracer = true;

    //私有构造器，通过Builder创建
    private ApmConfig() {
    }

    /**
     * apm配置内容是否合法
     * @return
     */
    boolean isValid() {
        // Valid only when both the external folder and the URL are non-empty. Null counts as
        // empty, so a Builder with neither setter called yields an invalid config.
        return !(TextUtils.isEmpty(mExternalFolder) || TextUtils.isEmpty(mUrl));
    }


    /**
     * 使用Builder构造者模式实现对象内容赋值
     */
    public static final class Builder {
        private String mUrl;
        private String mExternalFolder;

        private String mSplashScreenName;
        /**
         * Default buffer size; build copies it unchanged, since no Builder method assigns it.
         */
        private int mMaxBuffer = 64;

        private boolean mEnableDebug = false;
        private boolean mEnableLogan = true;
        private boolean mEnableTracer = true;

        public Builder(){
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        /**
         * Sets the base folder; the agent appends apmlog_v3 or apmlog_v4 subfolders to it for
         * stored log files.
         */
        public Builder setPathPath(String pathPath) {
            mExternalFolder = pathPath;
            return this;
        }

        /**
         * Each call creates a new ApmConfig, so later Builder changes don't affect configs already
         * built.
         */
        public ApmConfig build() {
            ApmConfig config = new ApmConfig();
            config.setUrl(mUrl);
            config.setPathPath(mExternalFolder);
            config.setSplashScreenName(mSplashScreenName);
            config.setMaxBuffer(mMaxBuffer);
            config.setEnableDebug(mEnableDebug);
            config.setEnableLogan(mEnableLogan);
            config.setEnableTracer(mEnableTracer);
            return config;
        }
    }

    void setUrl(String url) {
        mUrl = url;
    }

    void setPathPath(String pathPath) {
        mExternalFolder = pathPath;
    }

    void setSplashScreenName(String name) {
        mSplashScreenName = name;
    }

    void setMaxBuffer(int maxBuf) {
        mMaxBuffer = maxBuf;
    }

    public void setEnableDebug(boolean enableDebug) {
        mEnableDebug = enableDebug;
    }

    void setEnableLogan(boolean enableLogan) {
        mEnableLogan = enableLogan;
    }

    void setEnableTracer(boolean enableTracer) {
        mEnableTracer = enableTracer;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getExternalFolder() {
        return mExternalFolder;
    }

    public String getSplashScreenName() {
        return mSplashScreenName;
    }

    public int getMaxBuffer() {
        return mMaxBuffer;
    }

    public boolean isEnableDebug() {
        return mEnableDebug;
    }

    public boolean isEnableLogan() {
        return mEnableLogan;
    }

    public boolean isEnableTracer() {
        return mEnableTracer;
    }
}
