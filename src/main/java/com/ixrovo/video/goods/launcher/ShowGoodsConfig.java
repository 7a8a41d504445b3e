/*
 * Process-wide holder for one goods response listener, created lazily by getInstance and shared by
 * every caller; each setResponseListener call replaces the previous listener.
 */
package com.ixrovo.video.goods.launcher;

import java.lang.ref.WeakReference;

public class ShowGoodsConfig {
    private static ShowGoodsConfig instance;
    /**
     * Held weakly, so the listener can be garbage collected once nothing else references it.
     */
    private WeakReference<OnShowGoodsResponseListener> mDefaultRespondListener = null;

    public static ShowGoodsConfig getInstance() {
        if (instance == null) {
            instance = new ShowGoodsConfig();
        }
        return instance;
    }

    public OnShowGoodsResponseListener getDefaultRespondListener() {
        // Returns null both when no listener was ever set and when the listener has been
        // collected.
        return mDefaultRespondListener == null ? null : mDefaultRespondListener.get();
    }

    /**
     * 设置监听，带来的弊端是：只能有一个监听
     */
    public ShowGoodsConfig setResponseListener(OnShowGoodsResponseListener defaultRespondListener) {
        if (defaultRespondListener == null) {
            mDefaultRespondListener = new WeakReference<>(null);
        } else {
            mDefaultRespondListener = new WeakReference<>(defaultRespondListener);
        }

        return this;
    }
}
