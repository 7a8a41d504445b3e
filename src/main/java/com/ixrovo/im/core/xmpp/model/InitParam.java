/*
 * Holds the options passed when the im library is set up: two lists of Activity classes, a
 * provider for extension settings and a log level. Instances come only from the nested Builder,
 * whose setters write straight into a single InitParam that build() hands out.
 */
package com.ixrovo.im.core.xmpp.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ixrovo.im.core.xmpp.ext.DefaultExtentsConfigProvider;
import com.ixrovo.im.core.xmpp.ext.ExtentsConfigProvider;

import java.util.List;

/**
 * im库初始化对外需要暴露出去的一些参数
 */
public class InitParam {
    private List<Class<? extends Activity>> mActivityClazzList;

    /**
     * 对拓展属性的配置进行提供者
     */
    private ExtentsConfigProvider mExtentsConfigProvider;

    private List<Class<? extends Activity>> mLazyActivityClazzList;

    /**
     * xmpp日志打印级别rank
     */
    private int mLogRank = 0;

    public List<Class<? extends Activity>> getActivityClazzList() {
        return mActivityClazzList;
    }

    public ExtentsConfigProvider getExtentsConfigProvider() {
        return mExtentsConfigProvider;
    }

    public List<Class<? extends Activity>> getLazyActivityClazzList() {
        return mLazyActivityClazzList;
    }

    public int getLogRank() {
        return mLogRank;
    }

    /**
     * The private constructor forces use of the Builder and puts a DefaultExtentsConfigProvider in
     * place, so the provider is set even if setExtentsConfigProvider is never called. Both lists
     * stay null and the log rank stays 0 until set.
     */
    private InitParam() {
        mExtentsConfigProvider = new DefaultExtentsConfigProvider();
    }

    public static class Builder {
        private InitParam mParam;

        public Builder() {
            mParam = new InitParam();
        }

        /**
         * Returns the same object on every call, so setters called after build() still change a
         * param that was already handed out.
         */
        public InitParam build() {
            return mParam;
        }

        /**
         * The list is stored by reference, not copied, so later changes to the caller's list show
         * up here.
         */
        public Builder setActivityClazzList(List<Class<? extends Activity>> activityClazzList) {
            mParam.mActivityClazzList = activityClazzList;
            return this;
        }

        public Builder setExtentsConfigProvider(@NonNull ExtentsConfigProvider provider) {
            mParam.mExtentsConfigProvider = provider;
            return this;
        }

        public Builder setLazyActivityClazzList(List<Class<? extends Activity>> lazyActivityClazzList) {
            mParam.mLazyActivityClazzList = lazyActivityClazzList;
            return this;
        }

        /**
         * @param logRank 日志打印级别rank
         */
        public Builder setLogRank(int logRank) {
            mParam.mLogRank = logRank;
            return this;
        }
    }
}
