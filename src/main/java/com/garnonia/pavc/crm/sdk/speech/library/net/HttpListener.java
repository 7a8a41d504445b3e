package com.garnonia.pavc.crm.sdk.speech.library.net;

/**
 * Callback for one HTTP request: progress events while running, then onSuccess or onFailure with
 * an error code.
 */
public interface HttpListener<T> {

    /**
     * 索引 偏移量
     * @param packageIndex
     */
    void onPackageIndex(int packageIndex);

    /**
     * 语音合成流进度 - index =音频流下标
     * @param index
     */
    void onSttsProgress(long index,float Progress);

    /**
     * 下载进度
     * @param Progress
     */
    default void onDownloadingProgress(float Progress) {
    }

    /**
     * 请求成功。
     *
     * @param t 响应的结果。
     */
    void onSuccess(T t);

    /**
     * 请求失败。
     *
     * @param responseCode 错误码。
     * @param massage 失败的原因。
     * @param tr 异常。
     */
    void onFailure(int responseCode, String massage, Throwable tr);
}
