package com.pingan.papd.download;

/**
 * 文件下载监听
 */
public interface IOnDownloadLisenter {


    /**
     * 下载进度
     * @param progress 0-100
     */
    void onProgress(int progress);


    /**
     * 下载成功
     * @param filePath 本地保存路径
     */
    void onFinish(String filePath);
}
