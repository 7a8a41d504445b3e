/*
 * Handler that holds its callback only weakly, so queued messages do not keep the callback's owner
 * alive. Messages are dropped once the owner is collected or after setValid(false).
 */
package com.ixrovo.video.goods.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 这里主要用于消除handler的内存泄露
 */
public class NoLeakHandler extends Handler {
    /**
     * 为false时不再把消息转发给回调
     *
     */
    private boolean isValid = true;

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    /**
     * 引用消息处理器中执行业务的类
     */
    private WeakReference<HandlerCallback> mCallback;

    public NoLeakHandler(HandlerCallback callback) {
        // The no-arg Handler constructor runs messages on the creating thread's Looper.
        mCallback = new WeakReference<HandlerCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback callback = mCallback != null ? mCallback.get() : null;
        if (callback != null && isValid) {
            callback.handleMessage(msg);
        }
    }

    /**
     * 后期可根据这个变量判断是否要返回引用类中处理
     *
     */
    public void setValid(boolean valid) {
        isValid = valid;
    }
}
