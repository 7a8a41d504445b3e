/*
 * Holds only the nested callback through which a sync reports whether messages arrived.
 */
package com.pingan.im.core.sync;

public interface IMessageSyncable<T> {

    //异步返回接口
    public interface ISyncCallBack {
        void onComplete(boolean hasMessage);
    }
}
