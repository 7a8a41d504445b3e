package com.ixrovo.consult.im.internal.store;

import com.ixrovo.consult.im.UploadFileResponse;

import io.reactivex.Observable;

/**
 * 文件上传监听器
 */
public interface TFSUploadFinishListener {

    /**
     * 上传完成
     * @param result 上传结果
     */
    void finish(Observable<UploadFileResponse> result);

}
