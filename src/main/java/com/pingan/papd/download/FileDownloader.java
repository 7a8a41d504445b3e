/*
 * Runs each DownloadTask on a fixed pool of three threads, so at most three downloads run at once
 * and later ones wait in the pool's queue. getInstance creates the single instance on its first
 * call and returns it afterwards.
 */
package com.pingan.papd.download;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Desc:
 * 文件下载管理类
 */
public class FileDownloader {

    private static FileDownloader mInstance;

    private ThreadPoolExecutor mThreadPool = (ThreadPoolExecutor)Executors.newFixedThreadPool(3);

    /**
     * 获取实例
     */
    public static FileDownloader getInstance(){

        mInstance = mInstance == null ? new FileDownloader() : mInstance;

        return mInstance;
    }

    /**
     * 下载文件
     * @param fileUrl
     */
    public void download(String fileUrl, String path, String name, IOnDownloadLisenter onDownloadLisenter){


        // The listener is called on the pool thread that runs the task.
        mThreadPool.submit(new DownloadTask(fileUrl, path, name, onDownloadLisenter));
    }

}
